/*
 * Lowercases the os.arch property and maps known names to x64 or aarch64, with anything else
 * becoming Unknown.
 */
package shared.system.os

val currentDesktopArchitecture by lazy {
    when (System.getProperty("os.arch").lowercase()) {
        "x86_64", "x64", "amd64" -> DesktopArchitecture.x64
        "aarch64" -> DesktopArchitecture.aarch64
        else -> DesktopArchitecture.Unknown
    }
}

enum class DesktopArchitecture { x64, aarch64, Unknown }
