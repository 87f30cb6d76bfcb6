/*
 * load carries @CheckNet in the test class itself, so the aspect wraps it directly, and the test
 * switches the shadow ConnectivityManager's active network between none and Wi-Fi. Offline, the
 * call is skipped and a toast is shown; once connected, the body runs.
 */
package me.garnovan.eduandroid.aop

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import com.hjq.toast.ToastUtils
import com.hjq.toast.style.ToastBlackStyle
import me.garnovan.eduandroid.manager.AppManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CheckNetAspectTest {

    private var loads = 0

    @CheckNet
    fun load() {
        loads++
    }

    @Test
    fun methodIsSkippedWithAHintWhileOffline() {
        val app = RuntimeEnvironment.getApplication()
        // AppManager and ToastUtils are initialised because the offline branch shows a toast.
        AppManager.getInstance().init(app)
        ToastUtils.init(app, ToastBlackStyle(app))
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))

        connectivity.setActiveNetworkInfo(null)
        load()
        // The toast is posted to the main looper, so it is counted only after idle.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, loads)
        assertEquals(1, ShadowToast.shownToastCount())

        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        load()
        assertEquals(1, loads)
    }
}
