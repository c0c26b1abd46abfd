/*
 * Fetches the launcher list as JSON over HTTP on first access and caches the decoded result for
 * every later read.
 */
package gg.galrazo.kazumon.data.configuration

import gg.galrazo.kazumon.data.web.WebConstant
import gg.galrazo.kazumon.data.web.WebHelper
import java.net.http.HttpResponse
import kotlinx.serialization.json.Json

object ConfigurationManager {

    /**
     * Unknown keys and lenient syntax are tolerated, so extra JSON fields don't fail decoding.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
        prettyPrint = true
    }

    private var _launchersConfig: LaunchersConfiguration? = null

    val launchersConfig: LaunchersConfiguration
        get() {
            if (_launchersConfig == null) {
                _launchersConfig = loadLaunchersConfig()
            }
            return _launchersConfig!!
        }

    private fun loadLaunchersConfig(): LaunchersConfiguration {
        // The kazumon.launchersUrl system property overrides the default URL constant.
        val response = WebHelper.request(
            System.getProperty("kazumon.launchersUrl", WebConstant.LAUNCHERS_URL),
            HttpResponse.BodyHandlers.ofString(),
        )

        // Any non-200 status yields an empty configuration, which is cached too, so later lookups
        // of a launcher throw.
        if (response.statusCode() != 200) {
            return LaunchersConfiguration()
        }

        return json.decodeFromString<LaunchersConfiguration>(response.body())
    }
}
