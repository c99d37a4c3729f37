/*
 * Returns settings backed by a properties file in the configuration directory, loading any saved
 * values once at creation and rewriting the whole file after each change.
 */
package shared.system.settings

import com.russhwolf.settings.PropertiesSettings
import com.russhwolf.settings.Settings
import java.io.File
import java.util.Properties
import shared.system.files.ApplicationDirectories
import shared.system.files.withOwnerOnlyPermissions

fun createDesktopSettings(
    applicationDirectories: ApplicationDirectories,
    propertiesFileName: String,
): Settings {
    val settingsPropertiesFile = File(
        applicationDirectories.configurationDirectory
            .resolve("$propertiesFileName.properties")
            .toString()
    )
    val properties = Properties()

    // A missing file, such as on first run, leaves the settings empty; a directory at that path is
    // also skipped.
    if (settingsPropertiesFile.isFile) {
        settingsPropertiesFile.inputStream().buffered().use { inputStream ->
            properties.load(inputStream)
        }
    }

    // Each change passes the full updated Properties, so the file is overwritten rather than
    // appended to.
    return PropertiesSettings(properties) { newState ->
        settingsPropertiesFile.outputStream().buffered().use { outputStream ->
            newState.store(outputStream, null)
        }
        // Owner-only permissions are applied again after every write.
        settingsPropertiesFile.withOwnerOnlyPermissions()
    }
}
