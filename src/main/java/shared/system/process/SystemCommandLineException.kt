/*
 * Builds a message that shows the exit code when present and indents each captured output line by
 * two spaces under the header.
 */
package shared.system.process

class SystemCommandLineException(
    output: String,
    exitValue: Int? = null,
    cause: Exception? = null
) :
    Exception(
        buildString {
            append("System command line execution failed")
            if (exitValue != null) {
                append(" (exit: ").append(exitValue).append(")")
            }
            append('\n').append("  ")
            append(output.lines().joinToString(separator = "\n  "))
        }, cause
    )
