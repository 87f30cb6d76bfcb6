/*
 * Declares seven string constants whose values are snake_case score names.
 */
package me.garnovan.eduandroid.http.response

const val ACCURACY_SCORE = "accuracy_score"
const val FLUENCY_SCORE = "fluency_score"
const val INTEGRITY_SCORE = "integrity_score";
const val EMOTION_SCORE = "emotion_score";
const val STANDARD_SCORE = "standard_score";
const val TONE_SCORE = "tone_score";
const val PHONE_SCORE = "phone_score";
