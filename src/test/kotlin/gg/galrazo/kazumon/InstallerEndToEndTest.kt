/*
 * Builds a launcher jar from stubs/KazumonLauncher.java with the JDK's javac and jar tools, starts
 * stubs/LaunchersServer.java as a second process on a free port, then runs the installer three
 * times with user.home inside target/e2e. Every run must exit 0, leave runtime/launcher.jar
 * byte-equal to the served jar, and add one line to launcher-runs.txt. The server's log counts jar
 * downloads: the second run must download nothing, and the third, after the jar's content changes,
 * must download once.
 */
package gg.galrazo.kazumon

import java.net.ServerSocket
import java.nio.file.Files
import java.nio.file.Path
import java.util.spi.ToolProvider

import kotlin.io.path.ExperimentalPathApi
import kotlin.io.path.deleteRecursively

import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

/**
 * Runs the installer as users start it, from main() in its own JVM, against the stand-in launchers
 * server of stubs/ serving the stand-in launcher.
 */
@OptIn(ExperimentalPathApi::class)
class InstallerEndToEndTest {

    private val work = Path.of("target", "e2e").toAbsolutePath()
    private val home = work.resolve("home")
    private val classes = work.resolve("classes")
    private val served = work.resolve("served")
    private val servedJar = served.resolve("kazumon-launcher-linux.jar")
    private val serverLog = work.resolve("server.log")
    private val application = home.resolve(".Kazumon")

    /**
     * Runs a JDK tool in this JVM and fails the test when the tool is absent or exits with a
     * nonzero code.
     */
    private fun tool(name: String, vararg args: String) =
        assertEquals(0, ToolProvider.findFirst(name).orElseThrow().run(System.out, System.err, *args))

    /**
     * Packs everything under classes, so a file added there changes the jar's bytes and thus the
     * SHA-1 and size the server lists.
     */
    private fun makeLauncherJar() =
        tool("jar", "--create", "--file", servedJar.toString(), "--main-class", "KazumonLauncher", "-C", classes.toString(), ".")

    /**
     * Uses the java binary of the JVM running the test, so both child processes get its version.
     */
    private fun java(vararg args: String) = ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), *args)

    /**
     * Counts every jar download since the server started, across all runs, from the request lines
     * it prints.
     */
    private fun jarRequests() = Files.readAllLines(serverLog).count { it.startsWith("GET /kazumon-launcher-linux.jar") }

    private fun runInstaller(port: Int, launches: Int) {
        // user.home moves the .Kazumon folder into target/e2e, and the test classpath supplies the
        // installer's classes.
        val installer = java(
            "-Duser.home=$home",
            "-Dkazumon.launchersUrl=http://localhost:$port/launchers.php",
            "-cp", System.getProperty("java.class.path"),
            "gg.galrazo.kazumon.KazumonInstallerKt",
        ).inheritIO().start()
        assertEquals(0, installer.waitFor())
        assertArrayEquals(Files.readAllBytes(servedJar), Files.readAllBytes(application.resolve("runtime/launcher.jar")))
        val runs = application.resolve("launcher-runs.txt")
        // The launcher can finish after the installer exits, so this polls until its appended file
        // holds one line per run so far.
        waitUntil { Files.exists(runs) && Files.readAllLines(runs).size == launches }
    }

    @Test
    fun `installs, launches an up-to-date launcher without a download, and updates a changed one`() {
        // Clears the install, jar and log of earlier runs, which would otherwise change the
        // counts.
        work.deleteRecursively()
        Files.createDirectories(served)
        tool("javac", "-d", classes.toString(), "stubs/KazumonLauncher.java")
        makeLauncherJar()
        // The socket is closed here and the server binds the port later, so the port is only known
        // to be free at this moment.
        val port = ServerSocket(0).use { it.localPort }
        val server = java("stubs/LaunchersServer.java", served.toString(), port.toString())
            .redirectErrorStream(true).redirectOutput(serverLog.toFile()).start()
        try {
            // The server prints this line only after start(), so the installer cannot run before
            // the port is bound.
            waitUntil { Files.readString(serverLog).contains("Serving") }

            runInstaller(port, launches = 1)
            assertEquals(1, jarRequests())

            runInstaller(port, launches = 2)
            // Still one: the installed jar matches the listed one, so the launcher starts without
            // a download.
            assertEquals(1, jarRequests())

            // The new entry changes the jar's SHA-1, so the installed launcher is out of date.
            Files.writeString(classes.resolve("version.txt"), "2")
            makeLauncherJar()
            runInstaller(port, launches = 3)
            assertEquals(2, jarRequests())
        } finally {
            // Stops the server even when an assertion fails.
            server.destroy()
        }
    }
}
