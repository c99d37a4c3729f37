/*
 * Finds the architecture the running JVM binary targets and formats a label from the Java version,
 * the JVM architecture, the OS and the OS architecture.
 */
package shared.system.runtime

import shared.system.install.ownExecutable
import shared.system.os.DesktopArchitecture
import shared.system.os.DesktopOS
import shared.system.os.currentDesktopArchitecture
import shared.system.os.currentDesktopOS
import shared.system.process.systemCommandLineOutputOf

val currentJvmArchitecture by lazy {
    when (currentDesktopOS) {
        DesktopOS.Linux -> currentDesktopArchitecture
        // Probe the JVM binary itself, since it may run under a different architecture than the OS.
        DesktopOS.Mac -> systemCommandLineOutputOf(arrayOf("file", "-b", ownExecutable.absolutePath)) { output ->
            if (listOf("aarch64", "arm64").any { output.contains(it, ignoreCase = true) }) {
                // Arm names are checked first, so output naming both arm64 and x86_64, as for a
                // universal binary, yields aarch64.
                DesktopArchitecture.aarch64
            } else {
                if (listOf("x64", "x86_64", "amd64").any { output.contains(it, ignoreCase = true) }) {
                    DesktopArchitecture.x64
                } else {
                    // A failing file command throws from systemCommandLineOutputOf instead of
                    // reaching this Unknown fallback.
                    DesktopArchitecture.Unknown
                }
            }
        }

        DesktopOS.Windows -> currentDesktopArchitecture
    }
}

val currentJvmRuntimeDisplayName by lazy {
    val javaVersion = System.getProperty("java.version")
    "Java $javaVersion/$currentJvmArchitecture - $currentDesktopOS/$currentDesktopArchitecture"
}
