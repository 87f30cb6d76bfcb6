/*
 * Lists MaterialInfoBean items, showing each one's name and size text in a row built from
 * item_material_layout. Holders come from onCreateViewHolder and are filled through onBindView.
 */
package app.homework.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.allusiontech.ydt.R
import app.base.BaseListAdapter
import me.garnovan.eduandroid.http.response.MaterialInfoBean

class MaterialListAdapter(context: Context) : BaseListAdapter<MaterialInfoBean>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        MaterialViewHolder(R.layout.item_material_layout)

    inner class MaterialViewHolder(id: Int) : ViewHolder(id) {

        private val mIvMaterialDownload by lazy {
            findViewById<AppCompatImageView>(R.id.iv_material_download)
        }
        private val mTvMaterialName by lazy {
            findViewById<TextView>(R.id.tv_material_name)
        }
        // Each view reference is found on first access and kept for the holder's life, so later
        // binds reuse it without searching the layout again.
        private val mTvSize by lazy {
            findViewById<TextView>(R.id.tv_size)
        }

        // Binds the material at the given position: name and size.
        override fun onBindView(position: Int) {
            val item = getItem(position)
            mTvMaterialName.text = item.name
            // The size is assigned as given, with no unit formatting applied here.
            mTvSize.text = item.size
        }
    }
}
