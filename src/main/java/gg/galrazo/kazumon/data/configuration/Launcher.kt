/*
 * A downloadable launcher entry; its JSON sha1 field maps to checksum.
 */
package gg.galrazo.kazumon.data.configuration

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Launcher(
    val downloadURL: String,
    @SerialName("sha1")
    val checksum: String,
    val size: Int,
)
