/*
 * Tests the image picker against a media store served by the test's own content provider. A denied
 * storage prompt leaves a retry hint. A granted prompt lists the device images, opens the camera
 * after a camera prompt and returns the tapped path to the caller. Permission prompts are answered
 * by calling the result method on the fragment the screen adds for its request. Each test
 * registers its provider and initialises the app's libraries first.
 */
package me.garnovan.eduandroid.ui.activity

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.allusiontech.ydt.R
import me.garnovan.eduandroid.app.AppApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import testutil.MetabSupport
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ImageSelectActivityTest {

    /** The device's media store, holding the given image files. */
    class Images(private val paths: List<String>) : ContentProvider() {
        override fun onCreate() = true
        /**
         * Ignores the query's arguments and returns one DATA row per given path, in order; an
         * empty list yields an empty cursor.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply { paths.forEach { addRow(arrayOf(it)) } }
        /**
         * The remaining operations do nothing: they give no type, insert nothing and report zero
         * rows deleted or updated.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    /** Answers the prompt the screen shows (the permission request's fragment). */
    private fun answerPrompt(screen: Activity, permission: String, granted: Boolean) {
        // Runs pending main-thread work so the request's fragment is attached before it is fetched
        // as the last fragment.
        shadowOf(Looper.getMainLooper()).idle()
        // Granting in the shadow application makes later permission checks pass, while a denial
        // leaves the permission missing.
        if (granted) shadowOf(screen.application).grantPermissions(permission)
        screen.fragmentManager.fragments.last().onRequestPermissionsResult(1, arrayOf(permission),
            intArrayOf(if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun withoutTheStoragePermissionThePageOffersToAskAgain() {
        AppApplication.initLibraries(RuntimeEnvironment.getApplication())
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, Images(emptyList()))
        val select = Robolectric.buildActivity(ImageSelectActivity::class.java).setup().get()
        answerPrompt(select, Manifest.permission.READ_EXTERNAL_STORAGE, false)
        val hint = select.findViewById<TextView>(R.id.iv_status_text)
        // After a denial the status layout shows the request-error text; tapping its parent asks
        // again.
        assertEquals(select.getString(R.string.status_layout_error_request), hint.text)

        (hint.parent as View).performClick()
        answerPrompt(select, Manifest.permission.READ_EXTERNAL_STORAGE, true)
        // With access granted, the empty store loads to the no-data text, and await polls until it
        // does.
        MetabSupport.await("the load") { hint.text == select.getString(R.string.status_layout_no_data) }
    }

    @Test
    fun aDeviceImageIsPickedOrElseThePhotoButtonOpensTheCameraOnceAllowed() {
        val app = RuntimeEnvironment.getApplication()
        AppApplication.initLibraries(app)
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE) // the camera is asked at the tap
        val image = File(app.cacheDir, "photo.jpg").apply { writeBytes(ByteArray(16)) }
        // Two rows: a real 16-byte file in the cache and a path with no file behind it. Only the
        // first is expected in the list.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, Images(listOf(image.path, "/gone.jpg")))

        val caller = Robolectric.buildActivity(PersonalDataActivity::class.java).setup().get()
        var picked: List<String>? = null
        ImageSelectActivity.start(caller, object : ImageSelectActivity.ImageSelectOptions {
            override fun onImagesSelected(data: List<String>?) { picked = data }
        })
        // The picker is built from the intent the caller started for a result, so its result can
        // be handed back below.
        val request = shadowOf(caller).nextStartedActivityForResult
        val select = Robolectric.buildActivity(ImageSelectActivity::class.java, request.intent).setup().get()
        val list = select.findViewById<RecyclerView>(R.id.rv_image_select_list)
        MetabSupport.await("the images") { list.adapter!!.itemCount == 1 }

        select.findViewById<View>(R.id.fab_image_select_floating).performClick()
        answerPrompt(select, Manifest.permission.CAMERA, true)
        assertEquals(CameraActivity::class.java.name, shadowOf(select).nextStartedActivityForResult.intent.component!!.className)

        // Measuring and laying out the list makes it bind view holders; without a layout,
        // findViewHolderForAdapterPosition finds none.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(select).resultCode)
        // Feeds the picker's result code and intent back to the caller, which passes the chosen
        // paths to the callback.
        shadowOf(caller).receiveResult(request.intent, shadowOf(select).resultCode, shadowOf(select).resultIntent)
        assertEquals(listOf(image.path), picked)
    }
}
