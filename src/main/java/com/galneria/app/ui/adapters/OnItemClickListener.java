/*
 * Callback for a tapped list row, passing the row's view and adapter position.
 */
package com.galneria.app.ui.adapters;

import android.view.View;

public interface OnItemClickListener {

    void onItemClick(View v, int position);
}
