/*
 * Tests the personal data screen for a demo user logged in before each test, against a stub server
 * stopped after each one. The first test picks an image through the image selection screen's
 * result, waits until the uploaded avatar URL is stored in the application's user info, and then
 * opens that avatar in the preview screen. The second test edits nickname, age, grade and name
 * through their dialogs. For each edit it checks the shown text, the local user info or the
 * server's copy of the profile, and it also checks the toasts raised when a nickname is refused.
 */
package me.garnovan.eduandroid.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.allusiontech.ydt.R
import com.hjq.widget.layout.SettingBar
import me.garnovan.eduandroid.app.AppApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.StubServer
import testutil.MetabSupport
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PersonalDataActivityTest {

    @Before
    fun login() = MetabSupport.loginDemo()

    @After
    fun stop() = StubServer.stop()

    private fun screen() = Robolectric.buildActivity(PersonalDataActivity::class.java).setup().get()

    @Test
    fun aPickedImageIsUploadedShownAndThenPreviewed() {
        val screen = screen()
        screen.findViewById<View>(R.id.fl_person_data_avatar).performClick()
        // The avatar click starts the image selection screen for a result, and that request is
        // answered below.
        val select = shadowOf(screen).nextStartedActivityForResult
        assertEquals(ImageSelectActivity::class.java.name, select.intent.component!!.className)

        val image = File(screen.cacheDir, "avatar.png")
        // An 8 by 8 ARGB PNG written to the cache directory serves as the picked file.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, image.outputStream())
        // No crop app here: the picked image goes up as it is
        shadowOf(screen).receiveResult(select.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra("pictures", arrayListOf(image.path)))
        // The upload is done once the stored avatar URL contains "/img/avatar-", the path the stub
        // server gives uploaded avatars.
        MetabSupport.await("the upload") { AppApplication.getMeInfo()!!.avatar.contains("/img/avatar-") }

        screen.findViewById<View>(R.id.iv_person_data_avatar).performClick()
        val preview = shadowOf(screen).nextStartedActivity
        assertEquals(ImagePreviewActivity::class.java.name, preview.component!!.className)
        // The preview receives exactly one image, the uploaded avatar's URL, so its pager has a
        // single page.
        assertEquals(listOf(AppApplication.getMeInfo()!!.avatar), preview.getStringArrayListExtra("images"))
        val shown = Robolectric.buildActivity(ImagePreviewActivity::class.java, preview).setup().get()
        assertEquals(1, shown.findViewById<ViewPager>(R.id.vp_image_preview_pager).adapter!!.count)
    }

    @Test
    fun nicknameAgeGradeAndNameEditsAreCheckedSentAndShown() {
        val screen = screen()
        val nickname = screen.findViewById<SettingBar>(R.id.sb_person_data_nick_name)
        nickname.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val input = dialog.findViewById<EditText>(R.id.tv_input_message)
        val confirm = dialog.findViewById<View>(R.id.tv_ui_confirm)
        input.setText("")
        confirm.performClick()
        // An empty nickname is refused with a toast and nothing is sent.
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast())
        // One second passes on the main looper between attempts, so the next toast read is the one
        // from the next attempt.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        input.setText("abc")
        confirm.performClick()
        // Three ASCII letters fail the length rule, while the three CJK characters below pass it.
        assertEquals("昵称长度限制为6-18字符", ShadowToast.getTextOfLatestToast())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        input.setText("小明明")
        confirm.performClick()
        MetabSupport.await("the nickname") { nickname.getRightText() == "小明明" }
        assertEquals("小明明", AppApplication.getMeInfo()!!.nickname)

        screen.findViewById<View>(R.id.sb_person_data_age).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val ages = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rv_menu_list)
        // Age row 2 shows "8岁" and stores "8" locally at once; the grade is read first to prove
        // the age update leaves it untouched on the server.
        ages.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals("8岁", screen.findViewById<SettingBar>(R.id.sb_person_data_age).getRightText())
        val grade = AppApplication.getMeInfo()!!.profile.grade
        assertEquals("8", AppApplication.getMeInfo()!!.profile.age)
        MetabSupport.await("the age on the server") { MetabSupport.userInfo().profile.age == "8" }
        assertEquals(grade, MetabSupport.userInfo().profile.grade)

        screen.findViewById<View>(R.id.sb_person_data_grade).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val grades = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rv_menu_list)
        grades.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The picked grade is read back from the bar instead of hard-coded, so the server check
        // follows whatever row 1 holds.
        val picked = screen.findViewById<SettingBar>(R.id.sb_person_data_grade).getRightText().toString()
        MetabSupport.await("the grade on the server") { MetabSupport.userInfo().profile.grade == picked }

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        screen.findViewById<View>(R.id.sb_person_data_name).performClick()
        val nameDialog = ShadowDialog.getLatestDialog()
        nameDialog.findViewById<EditText>(R.id.tv_input_message).setText("王小明")
        nameDialog.findViewById<View>(R.id.tv_ui_confirm).performClick()
        // The name dialog is already closed before the server confirms the new name.
        assertFalse(nameDialog.isShowing)
        MetabSupport.await("the name on the server") { MetabSupport.userInfo().profile.name == "王小明" }
    }
}
