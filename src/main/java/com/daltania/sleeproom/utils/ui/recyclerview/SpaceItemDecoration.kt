package com.daltania.sleeproom.utils.ui.recyclerview

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves space (in px) between the rows of a vertical list, above every row but the first.
 */
class SpaceItemDecoration(context: Context?, private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Position 0 gets no top space. A view with no adapter position (NO_POSITION, -1) gets
        // none either.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = space
        }
    }
}
