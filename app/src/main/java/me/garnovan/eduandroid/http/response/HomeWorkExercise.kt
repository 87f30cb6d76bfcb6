/*
 * Mutable holders for one homework. HomeWorkExercise carries its questions, and each
 * HomeWorkQuestion lists its options, matches or choices and holds the student's answer, status
 * and score. ExerciseMark is the smaller answer to marking one question. Fields have defaults, so
 * a missing id or answer reads as an empty string and a missing status as zero.
 */
package me.garnovan.eduandroid.http.response

import app.core.common.model.data.ChoiceOption

/** A homework as the student answers it: studentHomeworkStatus 1 once submitted, showResult 1 when keys and analysis come with it. */
class HomeWorkExercise {
    var examId: String = ""
    var name: String? = null
    var studentHomeworkStatus: Int = 0
    var showResult: Int = 0
    var orientation: Int = 0
    var list: List<HomeWorkQuestion>? = null
}

/** One question; type and answerStatus take the values of HomeworkConstants. */
class HomeWorkQuestion {
    var id: String = ""
    var type: Int = 0
    var title: String? = null
    var audio: String? = null
    var options: List<QuestionOption>? = null
    var matches: List<QuestionOption>? = null
    var choices: List<ChoiceOption>? = null
    var userAnswer: String = ""
    var answerStatus: Int = 0
    var recordPosition: Int = 0
    var score: Float? = null
    var rightAnswer: String? = null
    var analysis: String? = null
}

class QuestionOption {
    var key: String = ""
    var text: String = ""
}

/** The answer to marking one question: its status, and for a voice question its score. */
class ExerciseMark {
    var answerStatus: Int = 0
    var score: Float? = null
}
