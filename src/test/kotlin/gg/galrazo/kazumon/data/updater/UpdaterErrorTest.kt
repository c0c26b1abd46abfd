package gg.galrazo.kazumon.data.updater

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer

import gg.galrazo.kazumon.ui.main.MainPanel
import gg.galrazo.kazumon.waitUntil

import java.net.InetSocketAddress
import java.nio.file.Files

import kotlin.io.path.createParentDirectories

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

// ConfigurationManager keeps its first list for the life of the JVM: each class runs in its own JVM.

private fun HttpExchange.answer(status: Int, body: ByteArray) {
    sendResponseHeaders(status, if (body.isEmpty()) -1 else body.size.toLong())
    responseBody.use { it.write(body) }
}

/**
 * Runs the update check against a server that answers the launchers list (PORT in it replaced by
 * its port) and the Linux launcher jar as given, and waits for the ERROR step.
 */
private fun checkForUpdateAgainst(launchersStatus: Int, launchersJson: String, jar: ByteArray = ByteArray(0)) {
    val server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
    val port = server.address.port
    server.createContext("/launchers.php") { it.answer(launchersStatus, launchersJson.replace("PORT", "$port").toByteArray()) }
    server.createContext("/kazumon-launcher-linux.jar") { it.answer(200, jar) }
    server.start()
    try {
        System.setProperty("kazumon.launchersUrl", "http://localhost:$port/launchers.php")
        val panel = MainPanel()
        Updater(panel).checkForUpdate()
        waitUntil { panel.okButton.isVisible }
    } finally {
        server.stop(0)
    }
}

class UpdaterListErrorTest {
    @Test
    fun `a non-200 launchers answer ends on ERROR`() {
        checkForUpdateAgainst(500, "")
    }
}

class UpdaterChecksumErrorTest {
    @Test
    fun `a download whose SHA-1 differs ends on ERROR and keeps the installed launcher`() {
        Files.writeString(PathConstant.LAUNCHER_PATH.createParentDirectories(), "installed launcher")
        val sha1 = "0".repeat(40)
        checkForUpdateAgainst(
            200,
            """{"launchers":[{"downloadURL":"http://localhost:PORT/kazumon-launcher-linux.jar","sha1":"$sha1","size":9}]}""",
            "corrupted".toByteArray(),
        )
        assertEquals("installed launcher", Files.readString(PathConstant.LAUNCHER_PATH))
    }
}
