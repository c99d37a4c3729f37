/*
 * Detects the desktop OS once from os.name and maps it onto the shared OS enum.
 */
package shared.system.os

val currentDesktopOS by lazy {
    val os = System.getProperty("os.name")!!
    // Names matching none of these three tests throw IllegalStateException when first read.
    when {
        os.startsWith("Linux", true) -> DesktopOS.Linux
        os.equals("Mac OS X", true) -> DesktopOS.Mac
        os.startsWith("Win", true) -> DesktopOS.Windows
        else -> error("Unknown OS name: $os")
    }
}

fun platformCurrentOs() =
    when (currentDesktopOS) {
        DesktopOS.Windows -> OS.Windows
        DesktopOS.Mac -> OS.Mac
        DesktopOS.Linux -> OS.Linux
    }

enum class DesktopOS {
    Linux, Mac, Windows;

    val isWindows: Boolean get() = this == Windows
}
