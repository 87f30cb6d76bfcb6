/*
 * Queries the device's image store on a background task, shows the files in a three-column grid
 * and returns the chosen file paths as the activity result. The shared selected list is both the
 * answer and the source of every cell's tick. onItemClick edits the list and notifies the cell,
 * and Holder redraws the checkbox from it. maxSelect, read from the extras, decides whether a tap
 * answers at once or toggles a tick. Callers go through start, which routes a RESULT_OK result to
 * ImageSelectOptions.
 */
package me.garnovan.eduandroid.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import app.base.BaseListAdapter
import com.allusiontech.ydt.R
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.hjq.base.BaseAdapter
import com.hjq.widget.view.ScaleImageView
import me.garnovan.eduandroid.action.StatusAction
import me.garnovan.eduandroid.aop.DebugLog
import me.garnovan.eduandroid.aop.Permissions
import me.garnovan.eduandroid.aop.SingleClick
import me.garnovan.eduandroid.http.glide.GlideApp
import me.garnovan.eduandroid.manager.TaskExecutor
import me.garnovan.eduandroid.widget.StatusLayout
import java.io.File

/**
 * Picks up to a given number of the device's images, newest first. With one to pick, a tap
 * answers at once; otherwise taps tick images and the button answers with the ticked ones. With
 * nothing ticked the button takes a photo instead, which is the answer.
 */
class ImageSelectActivity : BaseActivity(), StatusAction, BaseAdapter.OnItemClickListener {

    private val hintLayout: StatusLayout by lazy { findViewById(R.id.hl_image_select_hint) }
    private val listView: RecyclerView by lazy { findViewById(R.id.rv_image_select_list) }
    private val floatingView: FloatingActionButton by lazy { findViewById(R.id.fab_image_select_floating) }

    private val adapter by lazy { ImageAdapter() }
    /**
     * Paths ticked so far, in the order they were added. onItemClick keeps the count at or below
     * maxSelect.
     */
    private val selected = ArrayList<String>()
    /**
     * A value of 1 means single-pick mode. initData overwrites it from the extras, and a missing
     * extra again gives 1.
     */
    private var maxSelect = 1

    override fun getLayoutId(): Int = R.layout.activity_image_select

    override fun getStatusLayout(): StatusLayout = hintLayout

    override fun initView() {
        listView.layoutManager = GridLayoutManager(this, 3)
        adapter.setOnItemClickListener(this)
        listView.adapter = adapter
        setOnClickListener(floatingView)
    }

    override fun initData() {
        maxSelect = getInt(INTENT_KEY_MAX_SELECT, 1)
        // Until the storage permission lets the load start, the page offers to ask again
        showError { loadImages() }
        loadImages()
    }

    @Permissions(Manifest.permission.READ_EXTERNAL_STORAGE)
    private fun loadImages() {
        showLoading()
        // The query runs off the main thread. post hands the list back to the main thread before
        // the adapter and the status views are touched.
        TaskExecutor.getInstance().execute {
            val images = ArrayList<String>()
            // Only the file path column is read, newest modification first. Rows with a null path,
            // or a path that is not an existing plain file, are dropped.
            contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Images.Media.DATA),
                null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC")?.use {
                while (it.moveToNext()) {
                    val path = it.getString(0)
                    if (path != null && File(path).isFile) images.add(path)
                }
            }
            post {
                adapter.setData(images)
                // If no image survives the filter, the empty state replaces the grid.
                if (images.isEmpty()) showEmpty() else showComplete()
            }
        }
    }

    override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {
        val path = adapter.getItem(position)
        // The order of these branches matters. remove returns true only for a path that was
        // already ticked, so a second tap unticks it before the limit is checked. With maxSelect 3
        // and three paths ticked, tapping a fourth shows the limit hint, while tapping a ticked
        // one drops the count to 2.
        when {
            maxSelect == 1 -> answer(arrayListOf(path))
            selected.remove(path) -> adapter.notifyItemChanged(position)
            selected.size < maxSelect -> {
                selected.add(path)
                adapter.notifyItemChanged(position)
            }
            else -> toast(getString(R.string.image_select_max_hint, maxSelect))
        }
    }

    @SingleClick
    override fun onClick(view: View) {
        // With ticked paths the button answers with them; with none it opens the camera instead.
        if (selected.isNotEmpty()) {
            answer(selected)
            return
        }
        CameraActivity.finishCapture(this, false, object : CameraActivity.Callback {
            override fun onSelected(file: File) {
                // The photo's path is set as a one-item list under the same extra a grid pick
                // uses, so the caller reads both the same way.
                setResult(RESULT_OK, Intent().putStringArrayListExtra(INTENT_KEY_PICTURES, arrayListOf(file.path)))
            }
        })
    }

    private fun answer(paths: ArrayList<String>) {
        setResult(RESULT_OK, Intent().putStringArrayListExtra(INTENT_KEY_PICTURES, paths))
        finish()
    }

    private inner class ImageAdapter : BaseListAdapter<String>(this@ImageSelectActivity) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseAdapter<*>.ViewHolder = Holder()

        inner class Holder : ViewHolder(R.layout.image_select_item) {
            private val imageView: ScaleImageView by lazy { findViewById(R.id.iv_image_select_image) }
            private val checkBox: AppCompatCheckBox by lazy { findViewById(R.id.iv_image_select_check) }

            override fun onBindView(position: Int) {
                val path = getItem(position)
                GlideApp.with(context).load(path).into(imageView)
                // In single-pick mode the tick box is hidden, since a tap answers immediately.
                checkBox.visibility = if (maxSelect == 1) View.GONE else View.VISIBLE
                checkBox.isChecked = selected.contains(path)
            }
        }
    }

    /** The picked images' paths; not called when the screen is left without a pick. */
    interface ImageSelectOptions {
        /**
         * data is null when the result intent or its paths extra is missing.
         */
        fun onImagesSelected(data: List<String>?)
    }

    companion object {
        private const val INTENT_KEY_MAX_SELECT = "maxSelect"
        private const val INTENT_KEY_PICTURES = "pictures"

        fun start(activity: com.hjq.base.BaseActivity, options: ImageSelectOptions) {
            start(activity, 1, options)
        }

        @DebugLog
        fun start(activity: com.hjq.base.BaseActivity, maxSelect: Int, options: ImageSelectOptions) {
            val intent = Intent(activity, ImageSelectActivity::class.java).putExtra(INTENT_KEY_MAX_SELECT, maxSelect)
            // The paths are read back under INTENT_KEY_PICTURES, the key answer() writes. Any
            // result code other than RESULT_OK is dropped here.
            activity.startActivityForResult(intent) { resultCode, data ->
                if (resultCode == Activity.RESULT_OK) {
                    options.onImagesSelected(data?.getStringArrayListExtra(INTENT_KEY_PICTURES))
                }
            }
        }
    }
}
