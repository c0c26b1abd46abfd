/*
 * Lists the supported operating systems, each with the lowercase name fragments that OSHelper
 * matches.
 */
package gg.galrazo.kazumon.data.os

enum class OS(val possibleNames: List<String>) {

    MAC(listOf("mac", "osx", "macos", "darwin")),
    WINDOWS(listOf("windows", "win")),
    LINUX(listOf("linux", "unix"))
}
