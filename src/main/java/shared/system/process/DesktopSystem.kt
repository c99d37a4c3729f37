/*
 * Runs an external command, collects its combined output and hands the trimmed text to a
 * caller-supplied transform. Failures to start, read or wait, and any nonzero exit, become
 * SystemCommandLineException carrying the output read so far.
 */
package shared.system.process

import io.github.oshai.kotlinlogging.KotlinLogging
import java.io.IOException

fun <T> systemCommandLineOutputOf(
    commandLine: Array<String>,
    outputTransform: (String) -> T
): T =
    systemCommandLineOutputOf(commandLine.asList(), outputTransform)


fun <T> systemCommandLineOutputOf(
    commandLine: List<String>,
    outputTransform: (String) -> T
): T {
    logger.trace { commandLine.joinToString(" ") }

    val output = StringBuilder()
    val exitValue: Int = try {
        val p = ProcessBuilder().apply {
            command(commandLine)
            // With stderr merged into stdout, a single reader drains both, so the child cannot
            // stall on an unread error pipe.
            redirectErrorStream(true)
        }.start()

        for (line in p.inputReader().lines()) {
            output.append(line).append('\n')
        }

        p.waitFor()
        p.exitValue()
    } catch (ex: IllegalArgumentException) {
        throw SystemCommandLineException(output = output.toString(), cause = ex)
    } catch (ex: IOException) {
        throw SystemCommandLineException(output = output.toString(), cause = ex)
    } catch (ex: InterruptedException) {
        throw SystemCommandLineException(output = output.toString(), cause = ex)
    }

    if (exitValue != 0) {
        throw SystemCommandLineException(output = output.toString(), exitValue = exitValue)
    }

    // Trimming drops the newline appended after each line, so "a\nb\n" becomes "a\nb".
    return outputTransform(output.toString().trim())
}

private val logger = KotlinLogging.logger { }
