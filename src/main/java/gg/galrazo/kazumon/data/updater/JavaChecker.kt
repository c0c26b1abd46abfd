/*
 * Makes sure a Java 17 runtime exists under the application folder and records the path of its
 * java executable. It maps the detected OS and architecture to Azul download parameters. It
 * downloads and installs a JRE when the runtime folder is missing, and deletes and retries when
 * the folder exists but is empty. It then scans the folder's subdirectories to set javaCommand,
 * which callers read after checkJavaVersion returns.
 */
package gg.galrazo.kazumon.data.updater

import fr.flowarg.azuljavadownloader.AzulJavaArch
import fr.flowarg.azuljavadownloader.AzulJavaDownloader
import fr.flowarg.azuljavadownloader.AzulJavaOS
import fr.flowarg.azuljavadownloader.AzulJavaType
import fr.flowarg.azuljavadownloader.RequestedJavaInfo

import gg.galrazo.kazumon.data.os.OS
import gg.galrazo.kazumon.data.os.OSHelper

import java.nio.file.Files
import java.nio.file.Paths

import kotlin.io.path.ExperimentalPathApi
import kotlin.io.path.deleteRecursively
import kotlin.io.path.listDirectoryEntries
import kotlin.io.path.name

import org.slf4j.LoggerFactory

object JavaChecker {

    private val logger = LoggerFactory.getLogger(javaClass.simpleName)
    private val javaPath = PathConstant.JAVA_PATH

    /**
     * Stays empty until a matching runtime subfolder is found, so it should be read only after
     * checkJavaVersion.
     */
    var javaCommand: String = ""

    @OptIn(ExperimentalPathApi::class)
    fun checkJavaVersion() {
        val os = when (OSHelper.getCurrentOS()) {
            OS.WINDOWS -> AzulJavaOS.WINDOWS
            OS.MAC -> AzulJavaOS.MACOS
            OS.LINUX -> AzulJavaOS.LINUX
        }

        val arch = when (OSHelper.getCurrentOS()) {
            OS.WINDOWS -> AzulJavaArch.X64
            // Windows always gets X64; on other systems only an os.arch containing aarch64 selects
            // AARCH64, so for example amd64 maps to X64.
            OS.MAC, OS.LINUX -> if (OSHelper.architecture?.contains("aarch64") == true) AzulJavaArch.AARCH64 else AzulJavaArch.X64
        }

        if (Files.notExists(javaPath)) {
            val downloader = AzulJavaDownloader()

            // Get a java 17+ (17 included) for the current OS and architecture.
            val info = RequestedJavaInfo(
                "17",
                AzulJavaType.JRE,
                os,
                arch
            ).setJavaFxBundled(false)
            val buildInfo = downloader.getBuildInfo(info)

            try {
                // Download the java archive and install it.
                downloader.downloadAndInstall(buildInfo, javaPath)
            } catch (exception: Exception) {
                // The failure is only logged, not rethrown, so execution continues to the
                // directory scan below.
                logger.error("Failed to download and install java runtime", exception)
            }
        } else if (javaPath.listDirectoryEntries().isEmpty()) {
            // If the java runtime folder is empty, we delete the folder
            // and try again.
            javaPath.deleteRecursively()
            // The folder no longer exists, so the recursive call takes the download branch and
            // does its own scan; the return stops this call from scanning a second time.
            checkJavaVersion()
            return
        }

        // Browse the java path and get the java command path.
        Files.newDirectoryStream(javaPath, "*").use { directories ->
            for (directory in directories) {
                // Takes the first subdirectory whose name contains zulu or jre, and the directory
                // stream gives no defined order when there are several matches.
                if (Files.isDirectory(directory) && (directory.name.contains("zulu") || directory.name.contains("jre"))) {
                    javaCommand = directory.resolve(Paths.get("bin", "java")).toAbsolutePath().toString()
                    break
                }
            }
        }
    }
}
