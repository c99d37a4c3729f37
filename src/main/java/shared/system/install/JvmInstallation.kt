package shared.system.install

import java.io.File
import shared.system.files.getResolvedSymlink
import shared.system.os.currentDesktopOS

/**
 * Resolves the running process's own binary; command() is empty for some processes, in which case
 * get() throws during initialization.
 */
val ownExecutable: File = File(ProcessHandle.current().info().command().get())
    .getResolvedSymlink()
    .canonicalFile
    .run {
        // On Windows, a UNC path may belong to a share that is also mapped as a drive:
        // prefer the file under a local root that has the same relative path and size.
        if (currentDesktopOS.isWindows && path.startsWith("\\\\")) {
            // Drop the leading "\\", the server and the share name.
            val pathWithoutServer = path.drop(2).substringAfter("\\").substringAfter("\\")
            File.listRoots()
                ?.asSequence()
                ?.mapNotNull { fileRoot ->
                    // The file counts as a match only when it exists as a regular file with the
                    // same length as the UNC file; the first root that matches wins.
                    val other = fileRoot.resolve(pathWithoutServer)
                    if (!other.isFile || length() != other.length())
                        null
                    else
                        other
                }
                ?.firstOrNull()
                ?: this
        } else {
            this
        }
    }

/**
 * A plain JVM launch runs a binary named "java", so any other name means a packaged launcher.
 */
val isRunningFromDistributable: Boolean = ownExecutable.nameWithoutExtension != "java"
