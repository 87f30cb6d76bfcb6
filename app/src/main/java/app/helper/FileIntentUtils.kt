/*
 * Builds ACTION_VIEW intents that hand a local file to another app for one fixed MIME type. Every
 * public method goes through viewIntent and differs only in the type. From Android N onward, the
 * file is exposed as a content URI through the app's FileProvider with read access granted; older
 * versions get a plain file URI.
 */
package app.helper

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import java.io.File
import me.garnovan.eduandroid.helper.AppConfig

/**
 * 用其他应用打开本地文件的 Intent (Android 7.0 起经由应用的 FileProvider 授权)
 */
object FileIntentUtils {

    fun getWordFileIntent(context: Context, path: String): Intent = viewIntent(context, path, "application/msword")

    fun getPdfFileIntent(context: Context, path: String): Intent = viewIntent(context, path, "application/pdf")

    fun getExcelFileIntent(context: Context, path: String): Intent = viewIntent(context, path, "application/vnd.ms-excel")

    fun getArchiveFileIntent(context: Context, path: String): Intent = viewIntent(context, path, "application/zip")

    fun getTextFileIntent(context: Context, path: String): Intent = viewIntent(context, path, "text/plain")

    fun getImageFileIntent(context: Context, path: String): Intent = viewIntent(context, path, "image/*")

    fun getPptFileIntent(context: Context, path: String): Intent = viewIntent(context, path, "application/vnd.ms-powerpoint")

    private fun viewIntent(context: Context, path: String, type: String): Intent {
        val file = File(path)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        // NEW_TASK lets the intent be started from a non-activity context, such as the application
        // context that openMaterial passes.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val uri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Without this grant, the receiving app could not read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // The authority must match a provider declared as the app id plus ".provider", and the
            // file must sit under one of that provider's paths, or getUriForFile throws
            // IllegalArgumentException.
            FileProvider.getUriForFile(context, "${AppConfig.getAppId()}.provider", file)
        } else {
            Uri.fromFile(file)
        }
        intent.setDataAndType(uri, type)
        return intent
    }
}
