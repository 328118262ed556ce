/*
 * Builds a labelled form row that shows either an editable field or a read-only text view in the
 * same slot, together with an optional action button. init inflates the layout, reads the
 * MFormView attributes and applies them through the setters. mEnableEdit decides which of the two
 * text views is visible and which one getTextView returns. Callers therefore reach the text
 * through getTextView rather than through a fixed child.
 */
package com.galneria.app.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galneria.app.R;

public class MFormView extends LinearLayout {

    /**
     * mHint, mActionName and mShowAction hold only the values read from XML. Their setters write
     * to the views and leave these fields as they were.
     */
    CharSequence mHint;
    CharSequence mActionName;
    boolean mShowAction;
    boolean mEnableEdit;

    TextView mHintView;
    EditText mEditTextView;
    TextView mTextView;
    Button mActionView;

    public MFormView(Context context) {
        this(context, null);
    }

    public MFormView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MFormView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    @TargetApi(21)
    public MFormView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context,attrs);
    }

    private void init(Context context,AttributeSet attrs){
        inflate(context, R.layout.view_edittext_view, this);
        mHintView = findViewById(R.id.hint_view);
        mEditTextView = findViewById(R.id.edit_text_view);
        mTextView = findViewById(R.id.text_view);
        mActionView = findViewById(R.id.action_view);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MFormView);
        mHint = a.getString(R.styleable.MFormView_mfv_hint);
        mActionName = a.getString(R.styleable.MFormView_mfv_actionName);
        mShowAction = a.getBoolean(R.styleable.MFormView_mfv_showAction, false);
        // By default the row is editable and the action button is hidden.
        mEnableEdit = a.getBoolean(R.styleable.MFormView_mfv_enableEdit, true);
        a.recycle();

        setActionName(mActionName);
        setHint(mHint);
        setActionVisible(mShowAction);
        setEditEnabled(mEnableEdit);
    }

    public void setHint(CharSequence hint){
        mHintView.setText(hint);
    }

    public void setActionName(CharSequence actionName){
        mActionView.setText(actionName);
    }

    public void setActionVisible(boolean visible){
        mActionView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Both views are switched together, so exactly one of them is visible. The flag is stored so
     * that getTextView returns the visible one.
     */
    public void setEditEnabled(boolean enabled){
        mEnableEdit=enabled;
        mEditTextView.setVisibility(enabled ? VISIBLE : GONE);
        mTextView.setVisibility(enabled ? GONE : VISIBLE);
    }

    public TextView getTextView() {
        // Switching modes only changes visibility, so text typed into one view is not copied into
        // the other.
        return mEnableEdit ? mEditTextView : mTextView;
    }

    public Button getActionView() {
        return mActionView;
    }
}
