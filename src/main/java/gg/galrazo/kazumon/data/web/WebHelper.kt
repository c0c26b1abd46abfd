/*
 * Sends blocking HTTP GET requests through one shared client and lets the caller's body handler
 * decide how the response body is read.
 */
package gg.galrazo.kazumon.data.web

import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.time.Duration

object WebHelper {
    private val httpClient: HttpClient = HttpClient.newBuilder()
        .connectTimeout(Duration.ofMillis(20000))
        .build()

    fun <T> request(url: String, handler: HttpResponse.BodyHandler<T>): HttpResponse<T> {
        val request = HttpRequest.newBuilder()
            .uri(URI.create(url))
            .build()

        // send blocks the calling thread until the response arrives; the 20-second limit covers
        // only connecting.
        return httpClient.send(request, handler)
    }
}
