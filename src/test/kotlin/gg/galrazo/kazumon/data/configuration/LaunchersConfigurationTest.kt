/*
 * Decodes configurations from JSON built in this class and checks which URL launcherForCurrentOS
 * picks for each currentOS and architecture.
 */
package gg.galrazo.kazumon.data.configuration

import kotlinx.serialization.json.Json

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class LaunchersConfigurationTest {

    /**
     * Indices 0 to 3 are windows, mac, mac-arm and linux, and the assertions below refer to them
     * by these indices.
     */
    private val allLaunchers = listOf("windows", "mac", "mac-arm", "linux").map { "https://downloads.example/kazumon-launcher-$it.jar" }

    private fun configuration(os: String, architecture: String?, launchers: List<String> = allLaunchers): LaunchersConfiguration {
        // Every entry has an empty sha1 and size 0, so only downloadURL can tell the entries
        // apart.
        val list = launchers.joinToString(",") { """{"downloadURL":"$it","sha1":"","size":0}""" }
        // A null architecture becomes the JSON literal null, giving "architecture":null.
        val arch = architecture?.let { "\"$it\"" }
        return Json.decodeFromString<LaunchersConfiguration>("""{"launchers":[$list],"currentOS":"$os","architecture":$arch}""")
    }

    private fun launcherFor(os: String, architecture: String?) = configuration(os, architecture).launcherForCurrentOS.downloadURL

    @Test
    fun `picks the launcher for the OS and architecture, and throws when none matches`() {
        assertEquals(allLaunchers[0], launcherFor("WINDOWS", "amd64"))
        assertEquals(allLaunchers[3], launcherFor("LINUX", "amd64"))
        assertEquals(allLaunchers[2], launcherFor("MAC", "aarch64"))
        assertEquals(allLaunchers[1], launcherFor("MAC", "x86_64"))
        assertThrows<IllegalStateException> { configuration("MAC", null).launcherForCurrentOS }
        // An empty launchers list also throws, even for an OS and architecture that match in the
        // case above.
        assertThrows<IllegalStateException> { configuration("LINUX", "amd64", emptyList()).launcherForCurrentOS }
    }
}
