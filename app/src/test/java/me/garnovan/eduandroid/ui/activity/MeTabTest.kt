package me.garnovan.eduandroid.ui.activity

import android.os.Looper
import android.view.View
import com.allusiontech.ydt.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer
import testutil.MetabSupport
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MeTabTest {

    @After
    fun stop() = StubServer.stop()

    @Test
    fun theMeTabOpensProfileAccountOrdersAndSettings() {
        MetabSupport.loginDemo()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<BottomNavigationView>(R.id.bv_home_navigation).selectedItemId = 2
        shadowOf(Looper.getMainLooper()).idle()
        for ((row, screen) in listOf(R.id.sb_my_info to PersonalDataActivity::class.java, R.id.sb_my_account to AccountDataActivity::class.java,
                R.id.sb_my_indent to MyIndentActivity::class.java, R.id.sb_my_setting to SettingActivity::class.java)) {
            home.findViewById<View>(row).performClick()
            assertEquals(screen.name, shadowOf(home).nextStartedActivity.component!!.className)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
    }
}
