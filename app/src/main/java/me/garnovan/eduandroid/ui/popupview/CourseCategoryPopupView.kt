/*
 * Shows a shadow popup of course categories and broadcasts the chosen one on the
 * "category_sort_refresh" bus tag as a CategoryRefreshBean. onCreate fills the first-level list
 * from mList and loads the first category's children into a second list, which is visible only
 * when mSubStatus is true. A first-level click in two-column mode on a category with children only
 * swaps the second list's contents. Every other click posts the choice through postCategoryRefresh
 * and dismisses the popup.
 */
package me.garnovan.eduandroid.ui.popupview

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.helper.DecorationSupport
import app.homework.adapter.CategoryListAdapter
import com.allusiontech.ydt.R
import com.lxj.xpopup.impl.PartShadowPopupView
import com.blankj.utilcode.util.BusUtils
import com.hjq.base.BaseAdapter
import me.garnovan.eduandroid.http.response.CategoryRefreshBean
import me.garnovan.eduandroid.http.response.CategotyTree

/**
 * 课程分类选择弹窗
 */
class CourseCategoryPopupView(
    context: Context,
    val mList: ArrayList<CategotyTree>,
    val mSubStatus: Boolean
) : PartShadowPopupView(context) {



    /**
     * Resolved on first access, which happens in onCreate after super.onCreate().
     */
    private val categoryListView : RecyclerView by lazy {
        findViewById<RecyclerView>(R.id.rv_category_list)
    }

    private val subCategoryListView : RecyclerView by lazy {
        findViewById<RecyclerView>(R.id.rv_category_list_sub)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_course_category
    }

    //mSubStatus 为 true 时显示两列（含子分类列表），否则只显示一列
    override fun onCreate() {
        super.onCreate()
        if (!mSubStatus){
            subCategoryListView.visibility = GONE
        }else{
            subCategoryListView.visibility = VISIBLE
        }


        categoryListView.visibility = VISIBLE

        categoryListView.layoutManager = LinearLayoutManager(context)

        categoryListView.addItemDecoration(DecorationSupport.create())
        val categoryListAdapter = CategoryListAdapter(context)
        categoryListAdapter.setData(mList)
        categoryListAdapter.setOnItemClickListener(CategoryItemClickListener(categoryListAdapter,mList,this))//item 点击回调
        categoryListView.adapter = categoryListAdapter//添加适配器

        // Requires mList to be non-empty, since get(0) on an empty list throws while the popup
        // opens.
        bindSubCategories(categoryListAdapter.getData()?.get(0)!!)
    }
    /**
     * Stays null until the first bindSubCategories call, which onCreate always makes.
     */
    var mSubAdapter: CategoryListAdapter? = null
    /**
     * The type tells receivers which mode made the choice: 0 for two-column, 1 for single-column.
     */
    private fun postCategoryRefresh(title: String, category: String, type: Int) {
        BusUtils.post(
            "category_sort_refresh",
            CategoryRefreshBean(
                title,
                category,
                type
            )
        )
    }

    private fun bindSubCategories(category: CategotyTree) {
        // Setup runs once. Later calls reuse the adapter and only swap its data.
        if (mSubAdapter == null) {
            if (mSubStatus) {
                subCategoryListView.visibility = VISIBLE
            }
            subCategoryListView.layoutManager = LinearLayoutManager(context)
            subCategoryListView.addItemDecoration(DecorationSupport.create())
            mSubAdapter = CategoryListAdapter(context)
            mSubAdapter?.setOnItemClickListener(BaseAdapter.OnItemClickListener { _, _, position ->
                val item = mSubAdapter?.getData()?.get(position) ?: return@OnItemClickListener
                if (mSubStatus) {
                    postCategoryRefresh(item.title, item.category, 0)
                } else {
                    postCategoryRefresh(item.title, item.category, 1)
                }
                dismiss()
            })
            subCategoryListView.adapter = mSubAdapter
        }
        // Cleared before the new children are set, so tapping another parent does not leave the
        // previous parent's children in the list.
        mSubAdapter?.clearData()
        mSubAdapter?.setData(category.children)
    }

    // 一级分类点击：有子分类时展开子分类，否则直接提交所选分类
    internal class CategoryItemClickListener(
        private val adapter: CategoryListAdapter,
        private val items: ArrayList<*>?,
        private val popupView: CourseCategoryPopupView,

    ) : BaseAdapter.OnItemClickListener {
        override fun onItemClick(
            recyclerView: RecyclerView?,
            itemView: View?,
            position: Int
        ) {
            val item =
                adapter.getData()?.get(position) ?: return
            // For example, in two-column mode a parent with children [A, B] shows A and B and
            // keeps the popup open. A category with no children, or any item in single-column
            // mode, is posted directly.
            if (popupView.mSubStatus && !item.children.isNullOrEmpty()) {
                popupView.bindSubCategories(item)
                return
            }
            if (popupView.mSubStatus) {
                // Empties the second list so it no longer shows the previous parent's children.
                popupView.mSubAdapter?.clearData()
                popupView.postCategoryRefresh(item.title, item.category, 0)
            }else{
                popupView.postCategoryRefresh(item.title, item.category, 1)
            }
            popupView.dismiss()
        }
    }
}
