/*
 * A downloadable course material.
 */
package me.garnovan.eduandroid.http.response

/** id is numeric; localPath is set on this device when the file is downloaded. */
data class MaterialInfoBean(
        val id: String,
        val name: String,
        val title: String,
        val size: String,
        val fileName: String,
        val url: String
) {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it; a copy starts
     * null.
     */
    var localPath: String? = null
}
