/*
 * A confirm-only alert dialog whose title, message and click listener are set by chained calls.
 * onCreate reads the stored title and message once and hides each view whose text is null or
 * empty. The OK button dismisses the dialog before calling the listener.
 */
package com.galneria.app.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galneria.app.R;

public class MAlertDialog extends AppCompatDialog {

    CharSequence mTitle;

    CharSequence mMessage;

    View.OnClickListener mOnConfirmClickListener;

    TextView tvTitle;

    TextView tvMessage;

    Button btnOk;

    public MAlertDialog(@NonNull Context context) {
        // Uses the app's dialog theme unless a theme is passed in.
        this(context, R.style.AppTheme_Dialog);
    }

    public MAlertDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public MAlertDialog setOnConfirmClickListener(View.OnClickListener listener) {
        this.mOnConfirmClickListener = listener;
        return this;
    }

    /**
     * Dialog.onCreate runs once, when the dialog is first created. Title and message therefore
     * have to be set before the first show; later changes are stored but not displayed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_alert_dialog);
        tvTitle = findViewById(R.id.tv_title);
        tvMessage = findViewById(R.id.tv_message);
        btnOk = findViewById(R.id.btn_ok);
        if (TextUtils.isEmpty(mTitle)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(mTitle);
        }
        if (TextUtils.isEmpty(mMessage)) {
            tvMessage.setVisibility(View.GONE);
        } else {
            tvMessage.setVisibility(View.VISIBLE);
            tvMessage.setText(mMessage);
        }
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal comes first, so the listener runs with the dialog already closing and
                // is free to open another dialog.
                MAlertDialog.this.dismiss();
                if (mOnConfirmClickListener != null) {
                    mOnConfirmClickListener.onClick(v);
                }
            }
        });
    }

    /**
     * Stores the title only; it is applied to the view in onCreate.
     */
    public MAlertDialog setAlertTitle(CharSequence title) {
        this.mTitle = title;
        return this;
    }

    public MAlertDialog setAlertMessage(CharSequence message) {
        this.mMessage = message;
        return this;
    }
}
