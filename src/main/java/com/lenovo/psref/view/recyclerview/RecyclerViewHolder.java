/*
 * Keeps the inflated item view and returns it through getView, where the adapter attaches its
 * click listener.
 */
package com.lenovo.psref.view.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewHolder extends RecyclerView.ViewHolder{

    private View view;

    public RecyclerViewHolder(View itemView) {
        super(itemView);
        this.view = itemView;
    }

    public View getView(){
        return view;
    }
}
