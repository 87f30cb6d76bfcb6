/*
 * One option of a question, shown by its text; BlankJsonData uses lists of these for the choices
 * offered and the answers given.
 */
package app.core.common.model.data

data class ChoiceOption(
        val text: String
)
