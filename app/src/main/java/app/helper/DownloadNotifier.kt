/*
 * Shows course material download progress in the notification shade. Every call for a material
 * uses that material's id as the notification id, so start, progress and completion replace one
 * another in a single notification. One shared instance creates the low-importance channel on
 * first use.
 */
package app.helper

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.blankj.utilcode.util.Utils
import me.garnovan.eduandroid.http.response.MaterialInfoBean

/**
 * 课程资料下载的通知栏进度, 每份资料一条通知 (以资料 id 为通知 id)
 */
class DownloadNotifier private constructor() {

    /**
     * Built on the application context, so the notifier does not hold on to any screen.
     */
    private val manager = NotificationManagerCompat.from(Utils.getApp())

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O onward, notifications need a channel; low importance shows them
            // without sound.
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, "资料下载", NotificationManager.IMPORTANCE_LOW))
        }
    }

    fun onStart(bean: MaterialInfoBean) {
        // Shows an indeterminate bar until the first progress update. bean.id must parse as an
        // int, and onProgress must be given the same number.
        manager.notify(Integer.parseInt(bean.id), builder(bean.title).setProgress(100, 0, true).build())
    }

    fun onProgress(id: Int, title: String, progress: Int) {
        // progress is a percentage out of 100. For example, 42 fills the bar to 42 and shows
        // "42%".
        manager.notify(id, builder(title).setProgress(100, progress, false).setContentText("$progress%").build())
    }

    fun onComplete(bean: MaterialInfoBean) {
        // Replaces the ongoing notification with one that can be swiped away and that is removed
        // when tapped.
        manager.notify(Integer.parseInt(bean.id), builder(bean.title)
            .setSmallIcon(android.R.drawable.stat_sys_download_done)
            .setContentText("下载完成")
            .setOngoing(false)
            .setAutoCancel(true)
            .build())
    }

    /**
     * Ongoing by default, so a download cannot be swiped away. Only the first post alerts; later
     * updates change the notification silently.
     */
    private fun builder(title: String): NotificationCompat.Builder =
        NotificationCompat.Builder(Utils.getApp(), CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setContentTitle(title)
            .setOnlyAlertOnce(true)
            .setOngoing(true)

    companion object {
        private const val CHANNEL_ID = "material_download"

        // Created on the first getInstance call, which is also when the channel is registered.
        private val INSTANCE by lazy { DownloadNotifier() }

        fun getInstance(): DownloadNotifier = INSTANCE
    }
}
