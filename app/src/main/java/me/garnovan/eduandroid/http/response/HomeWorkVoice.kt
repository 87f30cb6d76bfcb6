/*
 * Every score defaults to 0, so a score the evaluation leaves out reads as zero rather than
 * failing.
 */
package me.garnovan.eduandroid.http.response

/** The seven scores of a voice answer, as `parseXmlToJson` reads them from a speech evaluation. */
class HomeWorkVoice {
    var fluencyScore: Float = 0f
    var integrityScore: Float = 0f
    var phoneScore: Float = 0f
    var toneScore: Float = 0f
    var emotionScore: Float = 0f
    var standardScore: Float = 0f
    var accuracyScore: Float = 0f
}
