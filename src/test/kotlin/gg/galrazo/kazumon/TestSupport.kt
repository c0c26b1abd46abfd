/*
 * Polls every 100 ms and throws IllegalStateException after 30 seconds.
 */
package gg.galrazo.kazumon

fun waitUntil(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 30_000
    while (!condition()) {
        check(System.currentTimeMillis() < deadline) { "Timed out waiting" }
        Thread.sleep(100)
    }
}
