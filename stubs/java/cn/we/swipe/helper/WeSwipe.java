// Stand-in for WeSwipe (cn.we.swipe.helper.WeSwipe): lets the rows of a RecyclerView be swiped left to reveal what lies under them.
package cn.we.swipe.helper;

import androidx.recyclerview.widget.RecyclerView;

public class WeSwipe {

    private final WeSwipeHelper helper;

    private WeSwipe(RecyclerView recyclerView) {
        helper = new WeSwipeHelper(recyclerView);
    }

    /** Starts handling swipes on the rows of recyclerView whose holders implement SwipeLayoutTypeCallBack. */
    public static WeSwipe attach(RecyclerView recyclerView) {
        return new WeSwipe(recyclerView);
    }

    /**
     * 2: only one row stays open, touching any other row closes it. Any other value: each row
     * stays open or closed as it was last swiped.
     */
    public WeSwipe setType(int type) {
        helper.type = type;
        return this;
    }

    /** Puts a (re)bound row back in its closed place. */
    void recover(WeSwipeHelper.SwipeLayoutTypeCallBack row) {
        helper.close(row);
    }
}
