package com.daltania.sleeproom.utils.ui.custom;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for a grid of spanCount columns, all sizes in dp: top and bottom around each item, and
 * horizontal space between neighbouring columns, shared out so every column gets the same width.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int top;
    private final int bottom;
    private final int horizontal;
    private final int spanCount;

    public SpacesItemDecoration(int top, int bottom, int horizontal, int spanCount, Context context) {
        // Sizes are converted to pixels once and truncated.
        this.top = dp2px(top, context);
        this.bottom = dp2px(bottom, context);
        this.horizontal = dp2px(horizontal, context);
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // This assumes every item takes one column and items fill rows left to right.
        int column = parent.getChildAdapterPosition(view) % spanCount;
        // Column c gives up c/spanCount of the space on its left and the rest on its right.
        outRect.left = column * horizontal / spanCount;
        // With 12 px and 3 columns, the left/right space per column is 0/8, 4/4 and 8/0. Each
        // column loses 8 px, and neighbours end 12 px apart.
        outRect.right = horizontal - (column + 1) * horizontal / spanCount;
        outRect.top = top;
        outRect.bottom = bottom;
    }

    private static int dp2px(int dp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
