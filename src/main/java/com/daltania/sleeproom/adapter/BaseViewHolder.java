/*
 * Plain RecyclerView holder that wraps an item view and adds no behaviour of its own.
 */
package com.daltania.sleeproom.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
