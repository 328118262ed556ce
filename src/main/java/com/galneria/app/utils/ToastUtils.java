/*
 * Shows a short toast with a custom yellow layout, placed at the top centre of the screen.
 */
package com.galneria.app.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.galneria.app.R;

public class ToastUtils {

	@SuppressLint("InflateParams")
	public static void showYellowToast(Context context, CharSequence message) {
		final Toast toast = new Toast(context);
		// A toast view has no parent, so it is inflated with a null root; that is why the lint
		// warning is suppressed.
		final View toastView = LayoutInflater.from(context).inflate(R.layout.view_yellow_toast, null);
		final TextView tvMessage = toastView.findViewById(R.id.message);
		tvMessage.setText(message);
		toast.setView(toastView);
		// The offset is 20 dp, converted to pixels, down from the top edge.
		toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, ViewUtils.dp2px(20));
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}
}
