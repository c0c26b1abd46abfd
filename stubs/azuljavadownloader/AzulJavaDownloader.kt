// Stand-in for the fr.flowarg:azuljavadownloader library, which Maven Central does not serve, and for
// Azul's download service behind it, which can't be reached from here. Written from JavaChecker's calls:
// it "installs" the Java runtime that runs it, as a symbolic link to java.home named like a Zulu build.
package fr.flowarg.azuljavadownloader

import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths

enum class AzulJavaOS { WINDOWS, MACOS, LINUX }

enum class AzulJavaArch { X64, AARCH64 }

enum class AzulJavaType { JRE }

class RequestedJavaInfo(
    val version: String,
    val type: AzulJavaType,
    val os: AzulJavaOS,
    val arch: AzulJavaArch,
) {
    var javaFxBundled: Boolean = false
        private set

    fun setJavaFxBundled(javaFxBundled: Boolean): RequestedJavaInfo {
        this.javaFxBundled = javaFxBundled
        return this
    }
}

class AzulJavaBuildInfo(val name: String)

class AzulJavaDownloader {

    /**
     * Throws when the Java that runs this is older than the requested version, since that runtime is
     * the only build this stand-in can install.
     */
    fun getBuildInfo(info: RequestedJavaInfo): AzulJavaBuildInfo {
        val version = info.version.toInt()
        check(Runtime.version().feature() >= version) { "No Java $version build available: running Java ${Runtime.version()}" }
        val fx = if (info.javaFxBundled) "-fx" else ""
        return AzulJavaBuildInfo("zulu$version-${info.type}$fx-${info.os}-${info.arch}".lowercase())
    }

    /**
     * Puts the build into path/<build name>, so that its bin/java runs.
     */
    fun downloadAndInstall(buildInfo: AzulJavaBuildInfo, path: Path) {
        Files.createDirectories(path)
        Files.createSymbolicLink(path.resolve(buildInfo.name), Paths.get(System.getProperty("java.home")))
    }
}
