/*
 * Looks up a name for a place id by fetching a page whose address is built from the id and
 * pull-parsing it as XML. The name is the keywords meta value found by parseXML. Any error during
 * fetching or parsing gives a null name. The published result is always Success, carrying the id
 * and that name.
 */
package jp.co.weltalin.android.haas.debug.domain

import java.io.InputStreamReader
import java.net.URL
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

internal class LoadPoiInfoUseCase : DebugAppUseCase<LoadPoiInfoUseCase.Params, LoadPoiInfoUseCase.Result>() {
    data class Params(val gid: String)
    data class Result(val gid: String, val name: String?)

    // Returns the first entry of the page's <meta name="keywords"> content, or null if there is none.
    private fun parseXML(url: URL): String? {
        val posts = XmlPullParserFactory.newInstance().newPullParser()
        posts.setInput(InputStreamReader(url.openStream()))
        var eventType = posts.eventType

        /**
         * Scans tags in document order and stops at the first matching meta tag, so any later
         * keywords tags are ignored.
         */
        while (eventType != XmlPullParser.END_DOCUMENT) {
            when (eventType) {
                XmlPullParser.START_TAG -> {
                    if (posts.name == TAG_META &&
                        posts.getAttributeValue(null, KEY_NAME) == VALUE_KEYWORDS
                    ) {
                        // For example, content "Cafe A,coffee" gives "Cafe A". If content is
                        // missing, the !! throws, and execute turns that into a null name.
                        return posts.getAttributeValue(null, KEY_CONTENT)!!.split(",").first()
                    }
                }
            }
            eventType = posts.next()
        }

        return null
    }

    override suspend fun execute(parameter: Params) {
        // runCatching turns network, address and parse failures into null instead of throwing, so
        // they never produce an Error result.
        val name = runCatching {
            // The gid replaces %s, so gid 123 gives a path ending in g-123.
            parseXML(URL(String.format(POI_URL, parameter.gid)))
        }.getOrNull()

        result.set(DebugAppUseCaseResult.Success(Result(parameter.gid, name)))
    }

    companion object {
        private const val POI_URL = "https://places.example/place/g-%s"
        private const val TAG_META = "meta"
        private const val KEY_NAME = "name"
        private const val KEY_CONTENT = "content"
        private const val VALUE_KEYWORDS = "keywords"
    }
}
