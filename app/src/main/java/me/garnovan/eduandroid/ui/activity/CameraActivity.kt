/*
 * Launches the device's camera app for a photo or a video, written straight into a timestamped
 * file under the app's external Pictures or Movies folder, and returns that file's path as the
 * result. startCapture and finishCapture start this activity with a video flag. onCreate builds
 * the file, gives the camera a FileProvider URI for it, and after a good capture scans the file
 * into the media store and sets the path extra. The companion's result handler turns that path
 * into a File for the Callback. A failed or cancelled capture deletes the file and sets no result.
 */
package me.garnovan.eduandroid.ui.activity

import android.Manifest
import android.content.Intent
import android.media.MediaScannerConnection
import android.os.Bundle
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.allusiontech.ydt.R
import com.hjq.base.BaseActivity
import com.hjq.toast.ToastUtils
import me.garnovan.eduandroid.aop.DebugLog
import me.garnovan.eduandroid.aop.Permissions
import me.garnovan.eduandroid.helper.AppConfig
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Takes a photo or a video with the device's camera app into a new file of the app's pictures or
 * movies folder, and answers with that file. It has no screen of its own.
 */
class CameraActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val video = intent.getBooleanExtra(INTENT_KEY_VIDEO, false)
        val folder = getExternalFilesDir(if (video) "Movies" else "Pictures")
        // The name is precise only to the second, so two captures started within the same second
        // get the same file name.
        val name = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date()) + if (video) ".mp4" else ".jpg"
        val file = File(folder, name)
        val capture = Intent(if (video) MediaStore.ACTION_VIDEO_CAPTURE else MediaStore.ACTION_IMAGE_CAPTURE)
        // If no app handles the capture action, the user sees a toast and the screen closes
        // without setResult, so the caller receives the default cancelled result.
        if (capture.resolveActivity(packageManager) == null) {
            ToastUtils.show(R.string.camera_launch_fail)
            finish()
            return
        }
        // The authority is the app id plus ".provider" and must match the app's FileProvider
        // declaration; getUriForFile throws IllegalArgumentException for a file outside the
        // provider's configured paths.
        capture.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, AppConfig.getAppId() + ".provider", file))
        // These grants let the camera app write the capture into the URI it was handed.
        capture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        // A capture counts only when the camera answers RESULT_OK and the file really exists.
        startActivityForResult(capture) { resultCode, _ ->
            if (resultCode == RESULT_OK && file.isFile) {
                // Other apps' galleries see the new file too
                MediaScannerConnection.scanFile(this, arrayOf(file.path), null, null)
                setResult(RESULT_OK, Intent().putExtra(INTENT_KEY_FILE, file.path))
            } else {
                // Removes a partial file left by a cancelled capture; when the file was never
                // created, delete just returns false.
                file.delete()
            }
            finish()
        }
    }

    /** The captured file; not called when the capture is cancelled. */
    interface Callback {
        fun onSelected(file: File)
    }

    companion object {
        private const val INTENT_KEY_VIDEO = "video"
        private const val INTENT_KEY_FILE = "file"

        /** Captures a photo (or a video) and hands the file to the callback. */
        @DebugLog
        @Permissions(Manifest.permission.CAMERA)
        fun startCapture(activity: BaseActivity, video: Boolean, callback: Callback) {
            capture(activity, video, callback, false)
        }

        /** As startCapture, and the calling screen finishes once the callback has the file. */
        @DebugLog
        @Permissions(Manifest.permission.CAMERA)
        fun finishCapture(activity: BaseActivity, video: Boolean, callback: Callback) {
            capture(activity, video, callback, true)
        }

        /**
         * Shared by both entry points; finish decides whether the calling screen closes once the
         * callback has the file.
         */
        private fun capture(activity: BaseActivity, video: Boolean, callback: Callback, finish: Boolean) {
            val intent = Intent(activity, CameraActivity::class.java).putExtra(INTENT_KEY_VIDEO, video)
            activity.startActivityForResult(intent) { resultCode, data ->
                val path = data?.getStringExtra(INTENT_KEY_FILE)
                // A cancel or a missing path skips both the callback and finishing, so the calling
                // screen stays open.
                if (resultCode == RESULT_OK && path != null) {
                    callback.onSelected(File(path))
                    if (finish) activity.finish()
                }
            }
        }
    }
}
