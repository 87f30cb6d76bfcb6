/*
 * Gives every item the same inset on all four sides, split from one space value.
 */
package me.garnovan.eduandroid.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts [space] pixels between neighbouring items (half on each side of every item), in lists and grids.
 */
class SpaceItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val half = space / 2
        // Left and top get the floor of half, and right and bottom get the rest. With space 5 that
        // is 2 and 3, so two neighbours end up 3 + 2 = 5 apart, while the outer edges get 2 or 3.
        outRect.set(half, half, space - half, space - half)
    }
}
