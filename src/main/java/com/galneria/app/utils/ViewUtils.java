package com.galneria.app.utils;

import android.content.res.Resources;

public class ViewUtils {

    /**
     * Density-independent pixels to pixels at the screen's density, rounded.
     */
    public static int dp2px(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
