package com.galneria.app.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.galneria.app.R;

class LoadingMoreViewHolder extends RecyclerView.ViewHolder {

    LinearLayout progressView;

    public LoadingMoreViewHolder(View itemView) {
        super(itemView);
        // The layout must hold progress_layout as a LinearLayout, or this lookup fails.
        progressView = itemView.findViewById(R.id.progress_layout);
    }
}
