package com.galneria.app.ui.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public abstract class ItemViewProvider<I extends Item, V extends RecyclerView.ViewHolder> {

    @NonNull
    protected abstract V onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup);

    /**
     * Receives the base Item type, so implementations cast it to their own item class.
     */
    protected abstract void onBindViewHolder(@NonNull V holder, @NonNull Item item);

}
