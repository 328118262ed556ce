/*
 * Callback for a long-pressed row with its view and position, returning a boolean result.
 */
package com.galneria.app.ui.adapters;

import android.view.View;

public interface OnItemLongClickListener {

    boolean onItemLongClick(View v, int position);
}
