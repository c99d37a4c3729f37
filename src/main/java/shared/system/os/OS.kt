/*
 * Exposes the current OS, computed lazily through platformCurrentOs on first access.
 */
package shared.system.os

internal val desktopOses = listOf(OS.Linux, OS.Mac, OS.Windows)

val currentOS by lazy { platformCurrentOs() }

enum class OS { Linux, Mac, Windows }
