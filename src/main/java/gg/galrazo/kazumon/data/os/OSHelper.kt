/*
 * Detects the host OS from the os.name system property and exposes the raw os.arch value.
 */
package gg.galrazo.kazumon.data.os

import java.util.Locale

object OSHelper {

    private val osName = System.getProperty("os.name").lowercase(Locale.ROOT)

    fun getCurrentOS(): OS {
        // The first entry with an exact or substring match wins, so "darwin" maps to MAC even
        // though it contains "win"; any unmatched name falls back to LINUX.
        return OS.entries.firstOrNull { it.possibleNames.any { name -> name.equals(osName, ignoreCase = true) || osName.contains(name) } } ?: OS.LINUX
    }

    val architecture: String?
        get() = System.getProperty("os.arch")
}
