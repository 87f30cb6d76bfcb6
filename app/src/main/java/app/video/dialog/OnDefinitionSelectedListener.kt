package app.video.dialog

interface OnDefinitionSelectedListener {
    fun onSelected(name: String, definition: Int)
}
