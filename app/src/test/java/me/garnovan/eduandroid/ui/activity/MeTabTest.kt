/*
 * Drives the app from a password login on LoginActivity into HomeActivity and then exercises its
 * last navigation tab against a server started before each test and stopped after it. The tab
 * first shows the seeded user's nickname and grade. An edit dialog then changes the nickname, and
 * each of six setting rows is clicked in turn to check which activity it starts. Every step reads
 * the views of the activity it acted on, so the order of calls matters: each screen is opened from
 * the intent the previous one started.
 */
package me.garnovan.eduandroid.ui.activity

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.allusiontech.ydt.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testutil.StartSupport.click
import testutil.StartSupport.nextStarted
import testutil.StartSupport.open
import testutil.StartSupport.startServer
import testutil.StartSupport.stopServer
import testutil.StartSupport.type
import testutil.StartSupport.until

@RunWith(RobolectricTestRunner::class)
class MeTabTest {

    @Before
    fun setUp() = startServer()

    @After
    fun tearDown() = stopServer()

    @Test
    fun meTabShowsTheUserEditsTheNicknameAndOpensEachOfItsScreens() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The privacy box is ticked and the title bar's right action is taken before the
        // credentials are typed; the submit click comes last.
        click(login, R.id.iv_privacy_status)
        login.onRightClick(login.findViewById(R.id.tb_login_bar))
        type(login, R.id.edit_password_login_account, "13800000000")
        type(login, R.id.edit_password_login_pwd, "12345678")
        click(login, R.id.btn_login_commit)
        val home = open(nextStarted(login), HomeActivity::class.java)

        val navigation = home.findViewById<BottomNavigationView>(R.id.bv_home_navigation)
        // The selected item is set to the menu size minus one, and the nickname check below
        // confirms that the tab's views have appeared.
        navigation.selectedItemId = navigation.menu.size() - 1
        // The nickname is checked through until because the text arrives after the tab is shown,
        // and the view may not exist yet, hence the safe call.
        until { home.findViewById<TextView>(R.id.tv_me_top_nickname)?.text == "小明同学" }
        assertEquals("四年级", home.findViewById<TextView>(R.id.tv_me_grade).text)

        click(home, R.id.iv_edit_nickname)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.tv_input_message).setText("新的昵称")
        dialog.findViewById<View>(R.id.tv_ui_confirm).performClick()
        // The new nickname must reach the tab's header, not just the dialog, for this wait to end.
        until { home.findViewById<TextView>(R.id.tv_me_top_nickname).text == "新的昵称" }

        val screens = listOf<Pair<Int, Class<out Activity>>>(R.id.sb_my_info to PersonalDataActivity::class.java,
                R.id.sb_my_account to AccountDataActivity::class.java, R.id.sb_my_course to MyCourseActivity::class.java,
                R.id.sb_my_classroom to MyClassroomActivity::class.java, R.id.sb_my_indent to MyIndentActivity::class.java,
                R.id.sb_my_setting to SettingActivity::class.java)
        // nextStarted takes one started intent per click, so each assertion sees only the screen
        // its own row opened.
        for ((id, screen) in screens) {
            click(home, id)
            assertEquals(screen.name, nextStarted(home).component!!.className)
        }
    }
}
