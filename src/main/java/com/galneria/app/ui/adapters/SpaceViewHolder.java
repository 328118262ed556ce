/*
 * Wraps a given view with no fields or binding, for rows that need no data bound.
 */
package com.galneria.app.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceViewHolder extends RecyclerView.ViewHolder {

    public SpaceViewHolder(View itemView) {
        super(itemView);
    }

}
