/*
 * Builds the item decoration for lists: it reserves a strip under every item and paints that strip
 * in one flat colour.
 */
package app.helper

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils

/**
 * 列表的分隔线
 */
object DecorationSupport {

    /** 每一项下方 1dp 的浅灰分隔线 */
    fun create(): RecyclerView.ItemDecoration = DividerDecoration(SizeUtils.dp2px(1f), 0xFFEEEEEE.toInt())

    private class DividerDecoration(private val height: Int, color: Int) : RecyclerView.ItemDecoration() {

        private val paint = Paint().apply { this.color = color }

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Reserves height pixels below every item; onDraw paints into that gap.
            outRect.set(0, 0, 0, height)
        }

        override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                // The strip runs from the child's bottom edge down by height, across the child's
                // width, so it fills exactly the space reserved above.
                val top = child.bottom.toFloat()
                canvas.drawRect(child.left.toFloat(), top, child.right.toFloat(), top + height, paint)
            }
        }
    }
}
