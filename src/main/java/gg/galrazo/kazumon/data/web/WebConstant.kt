/*
 * Holds the launchers download address as a compile-time constant string.
 */
package gg.galrazo.kazumon.data.web

class WebConstant {
    companion object {
        const val LAUNCHERS_URL: String = "https://downloads.example/launchers.php"
    }
}
