/*
 * Turns a speech-evaluation XML string into JSON for one HomeWorkVoice. parseXmlToJson walks
 * pull-parser events, and at each start tag of the listed kinds it reads seven score attributes
 * into a single shared voice object. It returns early at the first such tag with a nonzero score
 * other than fluency. Otherwise later matching tags overwrite earlier scores, and the last values
 * read, or the object's initial values, are serialized, including after a parse or read error.
 */
package app.xml.parser

import android.util.Xml
import com.hjq.gson.factory.GsonFactory
import me.garnovan.eduandroid.http.response.HomeWorkVoice
import java.io.IOException
import java.io.InputStream
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * A missing attribute gives 0f, while a value that is not a number throws NumberFormatException,
 * which neither catch clause in parseXmlToJson handles, so it reaches the caller.
 */
private fun parseFloatAttribute(parser: XmlPullParser, attrName: String): Float {
    val attributeValue = parser.getAttributeValue(null, attrName)
    return attributeValue?.toFloat() ?: 0.0f
}

fun parseXmlToJson(xml: String): String {
    val parser = Xml.newPullParser()
    val voice = HomeWorkVoice()

    try {
        // 将字符串转换为 InputStream 来解析
        val inputStream: InputStream = xml.toByteArray().inputStream()
        parser.setInput(inputStream, "utf-8")

        var eventType = parser.eventType
        while (eventType != XmlPullParser.END_DOCUMENT) {
            // Only start tags named in this list are scored, and every match writes into the same
            // voice object.
            if (eventType == XmlPullParser.START_TAG && listOf(
                    "read_syllable",
                    "read_word",
                    "free_choice",
                    "rec_paper",
                    "read_chapter",
                    "read_sentence"
                ).contains(parser.name)
            ) {
                voice.apply {
                    fluencyScore = parseFloatAttribute(parser, "fluency_score")
                    integrityScore = parseFloatAttribute(parser, "integrity_score")
                    phoneScore = parseFloatAttribute(parser, "phone_score")
                    toneScore = parseFloatAttribute(parser, "tone_score")
                    emotionScore = parseFloatAttribute(parser, "emotion_score")
                    standardScore = parseFloatAttribute(parser, "standard_score")
                    accuracyScore = parseFloatAttribute(parser, "accuracy_score")
                }

                // 验证语音属性
                if (voice.integrityScore!=0f
                    || voice.phoneScore!=0f
                    || voice.toneScore!=0f
                    || voice.emotionScore!=0f
                    || voice.standardScore!=0f
                    || voice.accuracyScore!=0f){
                    // fluencyScore is not part of this check, so a tag with fluency 80 and all
                    // other scores 0 keeps the scan going to the next matching tag.
                    return GsonFactory.getSingletonGson().toJson(voice)
                }

            }
            eventType = parser.next()
        }
    } catch (e: XmlPullParserException) {
        e.printStackTrace()
    } catch (e: IOException) {
        e.printStackTrace()
    }

    // Reached at END_DOCUMENT or after a caught exception, with the scores of the last matching
    // tag, or the initial values if no tag matched.
    return GsonFactory.getSingletonGson().toJson(voice)
}
