package app.core.common.model.data

/** A fill-in-the-blank question: the options offered and the answers already given. */
data class BlankJsonData(
        val answers: List<ChoiceOption>?,
        val choices: List<ChoiceOption>?
)
