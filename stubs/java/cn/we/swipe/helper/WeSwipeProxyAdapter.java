// Stand-in for WeSwipe (cn.we.swipe.helper.WeSwipeProxyAdapter): a RecyclerView adapter whose rows come back closed whenever they are bound.
package cn.we.swipe.helper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class WeSwipeProxyAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private WeSwipe weSwipe;

    public void setWeSwipe(WeSwipe weSwipe) {
        this.weSwipe = weSwipe;
    }

    /** A bound row shows new data, so a swipe left on the holder's last row is undone first. */
    @Override
    public void onBindViewHolder(@NonNull VH holder, int position, @NonNull List<Object> payloads) {
        if (weSwipe != null && holder instanceof WeSwipeHelper.SwipeLayoutTypeCallBack) {
            weSwipe.recover((WeSwipeHelper.SwipeLayoutTypeCallBack) holder);
        }
        super.onBindViewHolder(holder, position, payloads);
    }
}
