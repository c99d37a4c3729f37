/*
 * Pairs a desktop OS with a CPU architecture as a value.
 */
package shared.system.runtime

import shared.system.os.DesktopArchitecture
import shared.system.os.DesktopOS

data class DesktopRuntime(val os: DesktopOS, val arch: DesktopArchitecture)
