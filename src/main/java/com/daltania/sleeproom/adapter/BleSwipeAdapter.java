/*
 * Shows Bluetooth devices in rows that swipe open to reveal a delete button. Each row gets its
 * name, an icon and a label chosen by device type, and a connect button. The button switches to an
 * in-use state when the row's address matches the device stored in the default MMKV under
 * "currentDevice". Taps on the connect and delete buttons go to the registered listener along with
 * the row position. The owner then calls deleteByPosition to drop a row. The holder's callbacks
 * tell the WeSwipe helper how wide the swipe is and which view moves.
 */
package com.daltania.sleeproom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.we.swipe.helper.WeSwipeHelper;
import cn.we.swipe.helper.WeSwipeProxyAdapter;

import com.tencent.mmkv.MMKV;
import com.daltania.sleeproom.R;
import com.daltania.sleeproom.model.bean.ble.BleDevice;
import com.daltania.sleeproom.utils.ui.screenmatch.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class BleSwipeAdapter extends WeSwipeProxyAdapter<BleSwipeAdapter.BleSwipeViewHolder> {
    private MMKV mmkv;
    private final Context context;
    private List<BleDevice> dataList;
    private OnItemClickListener mOnItemClickListener;

    public BleSwipeAdapter(Context context) {
        this.context = context;
        this.dataList = new ArrayList<>();
    }

    @Override
    public BleSwipeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ble_list, parent, false);
        return new BleSwipeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BleSwipeViewHolder holder, int position) {
        // The stored current device is read again on every bind, so a change to it appears the
        // next time a row is rebound.
        mmkv = MMKV.defaultMMKV();
        BleDevice bean = dataList.get(position);
        holder.tvId.setText(bean.getName());
        // Type 0 maps to the mattress icon and label, type 1 to the pillow, and any other value
        // falls through to the airbag entry.
        holder.ivDevice.setImageResource(bean.getType() == 0 ? R.mipmap.ic_mattress : bean.getType() == 1 ? R.mipmap.ic_heat_pillow: R.mipmap.ic_airbag);
        holder.tvType.setText(bean.getType() == 0 ? "空调床垫" : bean.getType() == 1 ? "血流畅通肩颈枕" : "气囊床垫");

        // The default text and background are set before the match check because holders are
        // recycled, and a reused row would otherwise keep the in-use look.
        holder.tvBindOrNot.setText("连接");
        holder.tvBindOrNot.setBackground(context.getDrawable(R.drawable.bg_r_24_946dff));
        BleDevice currentDevice = mmkv.decodeParcelable("currentDevice", BleDevice.class, null);
        // Devices are matched by address only, and the stored device's address must be non-null
        // here.
        if (currentDevice!=null && currentDevice.getAddress().equals(bean.getAddress())){
            holder.tvBindOrNot.setText("使用中");
            holder.tvBindOrNot.setBackground(context.getDrawable(R.drawable.bg_r_24_828282));
        }
        holder.tvBindOrNot.setOnClickListener((view)->{
            if (mOnItemClickListener!=null){
                // The position is captured at bind time, so it stays right only while rows are
                // rebound after removals.
                mOnItemClickListener.onBindOrNot(position);
            }
        });

        holder.tvDelete.setOnClickListener((view)->{
            if (mOnItemClickListener!=null){
                mOnItemClickListener.onDelete(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list from setList shows as an empty list instead of throwing.
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * The caller's list itself is kept, not copied, so deleteByPosition later removes items from
     * that same list.
     */
    public void setList(List<BleDevice> macDevices) {
        dataList = macDevices;
        notifyDataSetChanged();
    }

    public class BleSwipeViewHolder extends RecyclerView.ViewHolder implements WeSwipeHelper.SwipeLayoutTypeCallBack{
        public RelativeLayout parent;
        public ImageView ivDevice;
        public TextView tvDelete,tvId,tvType;
        private TextView tvBindOrNot;

        public BleSwipeViewHolder(View inflate) {
            super(inflate);
            parent = inflate.findViewById(R.id.parent);
            ivDevice = inflate.findViewById(R.id.ivDevice);
            tvDelete = inflate.findViewById(R.id.tvDelete);
            tvId = inflate.findViewById(R.id.tvId);
            tvType = inflate.findViewById(R.id.tvType);
            tvBindOrNot = inflate.findViewById(R.id.tvBindOrNot);
        }

        @Override
        public float getSwipeWidth() {
            // Each row swipes open by 50dp, converted to pixels for the current screen.
            return ScreenUtils.INSTANCE.dp2px(50,context);
        }

        @Override
        public View onScreenView() {
            // The same parent layout is both the visible row and the view the helper slides.
            return parent;
        }

        @Override
        public View needSwipeLayout() {
            return parent;
        }
    }

    public void deleteByPosition(int deletePosition) {
        // The item is removed before notifying so the adapter count already matches the animation.
        dataList.remove(deletePosition);
        notifyItemRemoved(deletePosition);
        if (deletePosition != dataList.size()) {//如果删除的不是最后一个，后面的item要补位，所以有了这句刷新代码
            // Example: with 5 rows, deleting position 2 leaves size 4, so positions 2 and 3 (count
            // 2) are rebound and their click listeners capture the shifted positions.
            notifyItemRangeChanged(deletePosition, dataList.size() - deletePosition);//刷新被删除数据，以及其后面的数据
        }
    }

    public interface OnItemClickListener{
        /**
         * Both callbacks receive the adapter position that was captured when the row was bound.
         */
        void onBindOrNot(int pos);
        void onDelete(int pos);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }
}
