/*
 * Wraps an already built view without binding any fields; HotUserRvAdapter uses it for its header
 * row.
 */
package com.galneria.app.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class PlaceHolderViewHolder extends RecyclerView.ViewHolder {

    public PlaceHolderViewHolder(View itemView) {
        super(itemView);
    }

}
