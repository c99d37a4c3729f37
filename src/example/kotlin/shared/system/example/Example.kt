/*
 * Shows the library working from the command line. It prints the current OS, the architecture, the
 * JVM runtime and the running executable. It then runs every argument after the first as a system
 * command and prints either the command's output or the failure message. Finally it opens settings
 * named "example" in the folder given as the first argument, prints the command line that the
 * previous run stored, and stores the current one.
 */
package shared.system.example

import java.nio.file.Path
import shared.system.files.ApplicationDirectories
import shared.system.install.isRunningFromDistributable
import shared.system.install.ownExecutable
import shared.system.os.currentDesktopArchitecture
import shared.system.os.currentDesktopOS
import shared.system.os.currentOS
import shared.system.process.SystemCommandLineException
import shared.system.process.systemCommandLineOutputOf
import shared.system.runtime.DesktopRuntime
import shared.system.runtime.currentJvmArchitecture
import shared.system.runtime.currentJvmRuntimeDisplayName
import shared.system.settings.createDesktopSettings

/**
 * Runs every job of the library: `<configuration folder> <command> [arguments...]`.
 */
fun main(args: Array<String>) {
    val commandLine = args.drop(1)
    println("OS: $currentOS, architecture: $currentDesktopArchitecture")
    println("Runtime: $currentJvmRuntimeDisplayName")
    println(DesktopRuntime(currentDesktopOS, currentJvmArchitecture))
    println("Own executable: $ownExecutable, distributable: $isRunningFromDistributable")

    try {
        println(systemCommandLineOutputOf(commandLine) { "Output:\n$it" })
    } catch (ex: SystemCommandLineException) {
        println(ex.message)
    }

    val settings = createDesktopSettings(ApplicationDirectories(Path.of(args[0])), "example")
    println("Previous command line: ${settings.getStringOrNull("commandLine") ?: "none stored yet"}")
    settings.putString("commandLine", commandLine.joinToString(" "))
}
