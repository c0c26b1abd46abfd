/*
 * Holds the decoded launcher list and selects the entry whose download URL matches the running OS
 * and, on macOS, the CPU architecture.
 */
package gg.galrazo.kazumon.data.configuration

import gg.galrazo.kazumon.data.os.OS
import gg.galrazo.kazumon.data.os.OSHelper
import kotlinx.serialization.Serializable

@Serializable
data class LaunchersConfiguration(
    val launchers: List<Launcher> = emptyList(),
) {

    // Not part of equals/hashCode/toString/copy, but still serialized
    val currentOS: OS = OSHelper.getCurrentOS()
    val architecture: String? = OSHelper.architecture

    val launcherForCurrentOS: Launcher
        get() {
            // The first match in list order wins, and any miss throws IllegalStateException.
            return launchers.firstOrNull {
                when (currentOS) {
                    OS.WINDOWS -> it.downloadURL.contains("windows")
                    OS.LINUX -> it.downloadURL.contains("linux")
                    // A null architecture matches no Mac entry.
                    OS.MAC -> {
                        architecture?.let { arch ->
                            when {
                                // On aarch64 the URL must contain "mac-arm"; otherwise any URL
                                // containing "mac", including "mac-arm" ones, matches.
                                arch.contains("aarch64") -> it.downloadURL.contains("mac-arm")
                                else -> it.downloadURL.contains("mac")
                            }
                        } ?: false
                    }
                }
            } ?: throw IllegalStateException("No launcher found for current OS: $currentOS")
        }

}
