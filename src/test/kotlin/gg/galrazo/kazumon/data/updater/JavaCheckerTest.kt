/*
 * Runs JavaChecker on the real PathConstant.JAVA_PATH folder, deleted before each case, and checks
 * the path it leaves in javaCommand.
 */
package gg.galrazo.kazumon.data.updater

import java.nio.file.Files

import kotlin.io.path.ExperimentalPathApi
import kotlin.io.path.createDirectories
import kotlin.io.path.deleteRecursively
import kotlin.io.path.listDirectoryEntries

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

@OptIn(ExperimentalPathApi::class)
class JavaCheckerTest {

    private val javaPath = PathConstant.JAVA_PATH

    private fun assertJavaRuns() {
        // java -version writes to stderr, so the streams are merged and read in full before
        // waitFor.
        val process = ProcessBuilder(JavaChecker.javaCommand, "-version").redirectErrorStream(true).start()
        process.inputStream.readAllBytes()
        assertEquals(0, process.waitFor())
    }

    @Test
    fun `installs a missing runtime, then reinstalls an empty one`() {
        javaPath.deleteRecursively()
        JavaChecker.checkJavaVersion()
        assertJavaRuns()

        javaPath.deleteRecursively()
        javaPath.createDirectories()
        // Clears the command set by the first install, so the check below passes only if
        // checkJavaVersion sets it again.
        JavaChecker.javaCommand = ""
        JavaChecker.checkJavaVersion()
        // The existing empty folder must end up holding exactly one entry, the new runtime.
        assertEquals(1, javaPath.listDirectoryEntries().size)
        assertJavaRuns()
    }

    @Test
    fun `reuses an installed runtime`() {
        javaPath.deleteRecursively()
        // This folder has no java binary, so the check below compares only the chosen path and
        // does not run it.
        val installed = Files.createDirectories(javaPath.resolve("zulu17-own"))
        JavaChecker.checkJavaVersion()
        assertEquals(installed.resolve("bin/java").toAbsolutePath().toString(), JavaChecker.javaCommand)
    }
}
