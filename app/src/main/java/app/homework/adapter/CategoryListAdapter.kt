/*
 * Supplies a list adapter that shows one title line for each CategotyTree item. It builds each row
 * from item_category_list and fills it when the base adapter asks to bind a position.
 */
package app.homework.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.allusiontech.ydt.R
import app.base.BaseListAdapter
import me.garnovan.eduandroid.http.response.CategotyTree

class CategoryListAdapter(context: Context) : BaseListAdapter<CategotyTree>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return CategoryViewHolder(R.layout.item_category_list)
    }

    inner class CategoryViewHolder(id: Int) : ViewHolder(id) {
        /**
         * Resolved once, on first access in onBindView, then reused for each later bind of this
         * holder.
         */
        private val mRvCategoryTitle by lazy {
            findViewById<TextView>(R.id.rv_category_title)
        }

        // Binds the item at the given position to the title view.
        override fun onBindView(position: Int) {
            val item = getItem(position)
            mRvCategoryTitle.text = item.title
        }
    }
}
