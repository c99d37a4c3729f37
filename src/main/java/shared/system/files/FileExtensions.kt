package shared.system.files

import java.io.File
import java.nio.file.Files

/**
 * Follows a chain of symbolic links to the file where it ends; a relative link target is taken
 * against the link's own folder.
 */
fun File.getResolvedSymlink(): File {
    var path = toPath()
    while (Files.isSymbolicLink(path)) {
        // An absolute link target replaces the whole path.
        path = path.resolveSibling(Files.readSymbolicLink(path))
    }
    return path.toFile()
}

/**
 * Leaves the file readable and writable by its owner alone.
 */
fun File.withOwnerOnlyPermissions(): File = apply {
    // Clearing for everyone first, then granting the owner, drops group and other bits.
    setReadable(false, false)
    setReadable(true, true)
    setWritable(false, false)
    setWritable(true, true)
    setExecutable(false, false)
}
