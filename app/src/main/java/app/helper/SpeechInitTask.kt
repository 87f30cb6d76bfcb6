/*
 * Runnable queued by requestVoiceKey: it decrypts the key's appId and creates SpeechUtility on the
 * application context with an "appid=" parameter string.
 */
package app.helper

import me.garnovan.eduandroid.manager.AppManager
import com.iflytek.cloud.SpeechUtility
import me.garnovan.eduandroid.http.response.VoiceKey
import me.garnovan.eduandroid.http.response.decrypt

internal class SpeechInitTask(private val key: VoiceKey) : Runnable {
    override fun run() {
        val content = "appid=" + decrypt(key.appId)
        val context = AppManager.getInstance().getApplication()
        SpeechUtility.createUtility(context, content)
    }
}
