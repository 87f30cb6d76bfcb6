/*
 * parseXmlToJson turns a speech-scoring XML result into a JSON string with seven camelCase score
 * keys. The tests show three things: the first tag carrying scores supplies them; a tag with only
 * a fluency score does not stop the search, so a later tag's value replaces it; and unreadable
 * input leaves every key at 0.
 */
package app.xml.parser

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class XmlVoiceParserTest {

    @Test
    fun scoresOfTheFirstTagWithScoresAreReturned() {
        val json = JSONObject(parseXmlToJson(
            """<xml_result><read_sentence><rec_paper><read_chapter fluency_score="80" integrity_score="90"
               phone_score="70" tone_score="60" emotion_score="0" standard_score="50" accuracy_score="85"/>
               </rec_paper></read_sentence></xml_result>"""))
        assertEquals(80.0, json.getDouble("fluencyScore"), 0.001)
        assertEquals(90.0, json.getDouble("integrityScore"), 0.001)
        assertEquals(85.0, json.getDouble("accuracyScore"), 0.001)
    }

    @Test
    fun fluencyAloneFallsThroughToTheLastTag() {
        val json = JSONObject(parseXmlToJson(
            """<xml_result><read_word fluency_score="40"/><read_syllable fluency_score="55"/></xml_result>"""))
        assertEquals(55.0, json.getDouble("fluencyScore"), 0.001)
        // No tag had an accuracy score, so it stays at 0.
        assertEquals(0.0, json.getDouble("accuracyScore"), 0.001)
    }

    @Test
    fun unreadableDocumentGivesDefaults() {
        val json = JSONObject(parseXmlToJson("<xml_result><read_word"))
        for (key in listOf("fluencyScore", "integrityScore", "phoneScore", "toneScore",
                "emotionScore", "standardScore", "accuracyScore")) {
            assertEquals(0.0, json.getDouble(key), 0.0)
        }
    }
}
