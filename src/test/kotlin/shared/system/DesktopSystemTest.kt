/*
 * Checks the system helpers on a Linux host running a plain JVM, not a distributable. The tests
 * cover OS and architecture detection, finding the running java binary, and running shell commands
 * through both overloads of systemCommandLineOutputOf. They also check that settings persist in a
 * properties file that only its owner can read and write.
 */
package shared.system

import java.io.File
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.attribute.PosixFilePermissions
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.io.TempDir
import shared.system.files.ApplicationDirectories
import shared.system.install.isRunningFromDistributable
import shared.system.install.ownExecutable
import shared.system.os.DesktopArchitecture
import shared.system.os.DesktopOS
import shared.system.os.OS
import shared.system.os.currentDesktopArchitecture
import shared.system.os.currentDesktopOS
import shared.system.os.currentOS
import shared.system.os.platformCurrentOs
import shared.system.process.SystemCommandLineException
import shared.system.process.systemCommandLineOutputOf
import shared.system.runtime.currentJvmArchitecture
import shared.system.settings.createDesktopSettings

class DesktopSystemTest {
    @Test
    fun `tells the OS and architectures on Linux`() {
        assertEquals(DesktopOS.Linux, currentDesktopOS)
        assertEquals(OS.Linux, platformCurrentOs())
        assertEquals(OS.Linux, currentOS)
        // Any os.arch other than "aarch64", such as "amd64", is expected to map to x64.
        val expected = when (System.getProperty("os.arch")) {
            "aarch64" -> DesktopArchitecture.aarch64
            else -> DesktopArchitecture.x64
        }
        assertEquals(expected, currentDesktopArchitecture)
        assertEquals(expected, currentJvmArchitecture)
    }

    @Test
    fun `finds the running java binary`() {
        // The path is canonical, so ownExecutable is expected to have any symbolic links resolved.
        assertEquals(File(System.getProperty("java.home"), "bin/java").canonicalFile, ownExecutable)
        assertTrue(ownExecutable.isFile)
        assertFalse(isRunningFromDistributable)
    }

    @Test
    fun `returns trimmed output through the transform`() {
        // The script prints "  one\ntwo\n\n". The expected ["one", "two"] shows that the leading
        // spaces and trailing blank lines are trimmed before the transform sees the text.
        val script = "printf '  one\\ntwo\\n\\n'"
        assertEquals(listOf("one", "two"), systemCommandLineOutputOf(arrayOf("sh", "-c", script)) { it.lines() })
        assertEquals(2, systemCommandLineOutputOf(listOf("sh", "-c", script)) { it.lines().size })
    }

    @Test
    fun `throws with exit value and indented output, or with the cause`() {
        val failed = assertThrows<SystemCommandLineException> {
            systemCommandLineOutputOf(listOf("sh", "-c", "echo bad; echo worse; exit 3")) { it }
        }
        // The exit code goes in the header, and each output line is indented by two spaces. The
        // final newline after "worse" leaves an empty last line, which still gets its indent,
        // giving the trailing "  ".
        assertEquals("System command line execution failed (exit: 3)\n  bad\n  worse\n  ", failed.message)
        val notStarted = assertThrows<SystemCommandLineException> {
            // This program cannot start, so the failure is expected to carry the IOException as
            // its cause rather than an exit value.
            systemCommandLineOutputOf(listOf("/no/such/program")) { it }
        }
        assertInstanceOf(IOException::class.java, notStarted.cause)
    }

    @Test
    fun `keeps settings in an owner-only properties file`(@TempDir temp: Path) {
        // Neither folder exists yet, so ApplicationDirectories must create the whole path.
        val folder = temp.resolve("new/config")
        val settings = createDesktopSettings(ApplicationDirectories(folder), "app")
        assertTrue(settings.keys.isEmpty())
        settings.putString("name", "value")
        settings.putInt("count", 7)

        // A fresh instance reads back both values, showing that each put is written to the file
        // straight away.
        val reopened = createDesktopSettings(ApplicationDirectories(folder), "app")
        assertEquals("value", reopened.getString("name", ""))
        assertEquals(7, reopened.getInt("count", 0))
        val file = folder.resolve("app.properties")
        assertEquals("rw-------", PosixFilePermissions.toString(Files.getPosixFilePermissions(file)))
    }
}
