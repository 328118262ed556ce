package com.galneria.app.widget.citypicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Scroll wheel over a list of texts, built on the framework NumberPicker. Every change of the
 * selected index is reported to the listener, and so is setDefault.
 */
public class ScrollerNumberPicker extends NumberPicker {

	private List<String> mData = new ArrayList<String>();
	private OnSelectedListener mListener;

	public ScrollerNumberPicker(Context context) {
		this(context, null);
	}

	public ScrollerNumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Picking only: no keyboard for the wheel's text field.
		setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
		setOnValueChangedListener(new OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				notifySelected(newVal);
			}
		});
	}

	public void setData(List<String> data) {
		mData = new ArrayList<String>(data);
		// The old texts are dropped first, as NumberPicker checks them against the new range.
		setDisplayedValues(null);
		setMinValue(0);
		setMaxValue(Math.max(mData.size() - 1, 0));
		setDisplayedValues(mData.isEmpty() ? null : mData.toArray(new String[mData.size()]));
	}

	public void setDefault(int index) {
		setValue(index);
		notifySelected(getValue());
	}

	public String getSelectedText() {
		return getValue() < mData.size() ? mData.get(getValue()) : "";
	}

	public int getListSize() {
		return mData.size();
	}

	public void setOnSelectListener(OnSelectedListener listener) {
		mListener = listener;
	}

	private void notifySelected(int index) {
		if (mListener != null) {
			mListener.selecting(index, getSelectedText());
			mListener.endSelect(index, getSelectedText());
		}
	}

	public interface OnSelectedListener {
		void selecting(int id, String text);

		void endSelect(int id, String text);
	}
}
