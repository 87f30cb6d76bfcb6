package app.video.dialog

/** One row of VideoDefinitionDialog: a definition's name and value, and whether it is the current one. */
data class VideoDefinitionInfo(
        val name: String,
        val definition: Int,
        val isSelected: Boolean
)
