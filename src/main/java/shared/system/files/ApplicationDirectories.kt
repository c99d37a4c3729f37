package shared.system.files

import java.nio.file.Files
import java.nio.file.Path

/**
 * The application's folders, given by its caller; the configuration folder is created when absent.
 */
class ApplicationDirectories(val configurationDirectory: Path) {
    init {
        // Also creates missing parent folders; an existing folder is left untouched.
        Files.createDirectories(configurationDirectory)
    }
}
