package me.garnovan.eduandroid.ui.activity

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import android.view.View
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
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply { paths.forEach { addRow(arrayOf(it)) } }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Test
    fun aDeviceImageIsPickedOrElseThePhotoButtonOpensTheCamera() {
        val app = RuntimeEnvironment.getApplication()
        AppApplication.initLibraries(app)
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        val image = File(app.cacheDir, "photo.jpg").apply { writeBytes(ByteArray(16)) }
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, Images(listOf(image.path, "/gone.jpg")))

        val caller = Robolectric.buildActivity(PersonalDataActivity::class.java).setup().get()
        var picked: List<String>? = null
        ImageSelectActivity.start(caller, object : ImageSelectActivity.ImageSelectOptions {
            override fun onImagesSelected(data: List<String>?) { picked = data }
        })
        val request = shadowOf(caller).nextStartedActivityForResult
        val select = Robolectric.buildActivity(ImageSelectActivity::class.java, request.intent).setup().get()
        val list = select.findViewById<RecyclerView>(R.id.rv_image_select_list)
        MetabSupport.await("the images") { list.adapter!!.itemCount == 1 }

        select.findViewById<View>(R.id.fab_image_select_floating).performClick()
        assertEquals(CameraActivity::class.java.name, shadowOf(select).nextStartedActivityForResult.intent.component!!.className)

        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(select).resultCode)
        shadowOf(caller).receiveResult(request.intent, shadowOf(select).resultCode, shadowOf(select).resultIntent)
        assertEquals(listOf(image.path), picked)
    }
}
