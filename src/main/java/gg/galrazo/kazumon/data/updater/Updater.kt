package gg.galrazo.kazumon.data.updater

import gg.galrazo.kazumon.data.configuration.ConfigurationManager
import gg.galrazo.kazumon.data.os.OS
import gg.galrazo.kazumon.data.os.OSHelper
import gg.galrazo.kazumon.data.web.WebHelper
import gg.galrazo.kazumon.ui.main.MainPanel

import java.io.ByteArrayInputStream
import java.io.InputStream
import java.net.http.HttpResponse
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardOpenOption
import java.security.MessageDigest
import java.util.concurrent.TimeUnit

import kotlin.io.path.createParentDirectories
import kotlin.system.exitProcess

import org.slf4j.LoggerFactory

class Updater(
    private val mainPanel: MainPanel
) {

    private val logger = LoggerFactory.getLogger(this::class.java.simpleName)
    private val launcherPath: Path = PathConstant.LAUNCHER_PATH
    private val applicationPath: Path = PathConstant.APPLICATION_PATH

    /**
     * Runs synchronously until a download is needed; the download then continues on its own
     * thread.
     */
    fun checkForUpdate() {
        logger.info("Checking for launcher updates...")

        try {
            if (Files.notExists(applicationPath)) {
                Files.createDirectories(applicationPath)
            }
            val launcher = ConfigurationManager.launchersConfig.launcherForCurrentOS
            val downloadLink = launcher.downloadURL

            // Check if the launcher exists. If not, we download it.
            if (!Files.exists(launcherPath) || Files.size(launcherPath) <= 0) {
                downloadAndUpdateLauncher(downloadLink)
                return
            }

            // Check if the launcher checksum is the same as the remote one.
            // If not, we download the new launcher.
            val activeChecksum = getChecksum(launcherPath)
            // Plain string equality: the configured checksum must be lowercase SHA-1 hex to match.
            if (activeChecksum != launcher.checksum) {
                downloadAndUpdateLauncher(downloadLink)
                return
            }

            // If the launcher is up-to-date, we launch it.
            launchLauncher()
        } catch (exception: Exception) {
            handleError("Failed to check for update.", exception)
        }
    }

    private fun downloadAndUpdateLauncher(downloadURL: String) {
        // Errors here never reach checkForUpdate's catch, so they are handled inside the thread.
        Thread {
            try {
                mainPanel.updateStep(UpdaterStep.DOWNLOADING)
                val response = WebHelper.request(downloadURL, HttpResponse.BodyHandlers.ofByteArray())

                mainPanel.updateStep(UpdaterStep.INSTALLATION)

                // Verify the downloaded launcher against the expected checksum before installing it.
                val body = response.body()
                val expectedChecksum = ConfigurationManager.launchersConfig.launcherForCurrentOS.checksum
                val downloadedChecksum = ByteArrayInputStream(body).use { stream -> getChecksum(stream) }
                // Checked before writing, so a bad download never replaces the installed launcher.
                if (downloadedChecksum != expectedChecksum) {
                    throw IllegalStateException("Downloaded launcher checksum does not match the expected checksum.")
                }

                // If not exist, create the file.
                if (Files.notExists(launcherPath)) {
                    // Creates the runtime folder too, which the write below would not do.
                    launcherPath.createParentDirectories()
                    Files.createFile(launcherPath)
                }

                // TRUNCATE_EXISTING keeps a shorter new jar from leaving old trailing bytes.
                Files.write(launcherPath, body, StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING)

                launchLauncher()
            } catch (exception: Exception) {
                handleError("Failed to download and update launcher.", exception)
            }
        }.start()
    }

    private fun launchLauncher() {
        logger.info("Launching launcher...")

        try {
            mainPanel.updateStep(UpdaterStep.LAUNCHING)

            // Only Windows uses the downloaded runtime; other systems rely on "java" being on the
            // PATH.
            val command = if (OSHelper.getCurrentOS() == OS.WINDOWS) {
                JavaChecker.checkJavaVersion()
                JavaChecker.javaCommand
            } else  {
                "java"
            }

            ProcessBuilder(command, "-jar", launcherPath.toString())
                .directory(applicationPath.toFile())
                .start()

            // Wait 5 seconds to let the process start.
            TimeUnit.SECONDS.sleep(5)
            // Ends this process without waiting on the child launcher.
            exitProcess(0)
        } catch(exception: Exception) {
            handleError("Failed to load launcher.", exception)
        }
    }

    private fun handleError(message: String, exception: Exception) {
        logger.error(message, exception)
        mainPanel.updateStep(UpdaterStep.ERROR)
    }

    /**
     * Reads the stream to its end but does not close it; the caller owns it. SHA-1 gives 20 bytes,
     * so 40 hex characters.
     */
    private fun getChecksum(stream: InputStream): String {
        // Create a MessageDigest instance for SHA-1.
        val digest = MessageDigest.getInstance("SHA-1")

        // Create a buffer to read the file in chunks.
        val buffer = ByteArray(1024)
        var bytesRead: Int

        // Read the file and update the digest.
        while (stream.read(buffer).also { bytesRead = it } != -1) {
            digest.update(buffer, 0, bytesRead)
        }

        // Get the byte array representation of the hash.
        val hashBytes = digest.digest()

        // Convert the byte array to a hexadecimal string.
        val sb = StringBuilder()
        for (b in hashBytes) {
            // Negative bytes print unsigned and padded, e.g. -1 gives "ff", 10 gives "0a".
            sb.append(String.format("%02x", b))
        }

        return sb.toString()
    }

    private fun getChecksum(path: Path): String {
        return Files.newInputStream(path).use { stream ->
            getChecksum(stream)
        }
    }
}
