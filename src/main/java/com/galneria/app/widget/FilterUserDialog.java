/*
 * A dialog that lists filter options, lets the user pick one and reports it on confirm. The
 * caller's list is shared by reference between the dialog and its adapter. Tapping a row rewrites
 * the selected flags on those same entities and refreshes the adapter. The confirm button then
 * passes the entity at the last tapped position to the listener and dismisses the dialog.
 */
package com.galneria.app.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.galneria.app.R;
import com.galneria.app.data.model.FilterEntity;

import java.util.List;

public class FilterUserDialog extends AppCompatDialog {

    private Context context;

    private ListView listView;

    private Button btnConfirm;

    private List<FilterEntity> mList;

    private FilterAdapter mAdapter;

    /**
     * The index reported on confirm. onCreate resets it to 0, so confirming without a tap reports
     * the first entry even if another entity was already flagged as selected.
     */
    private int mSelectedPosition;

    private OnConfirmClickListener mOnConfirmClickListener;

    /**
     * The list is not copied, so the selection flags set by this dialog stay on the caller's
     * entities after it closes.
     */
    public FilterUserDialog(Context context, List<FilterEntity> objects) {
        super(context);
        this.context = context;
        this.mList = objects;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_filter_user_dialog);
        listView = findViewById(R.id.list_view);
        btnConfirm = findViewById(R.id.btn_ok);
        mSelectedPosition = 0;
        mAdapter = new FilterAdapter(context, mList);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing every flag before setting one leaves exactly one entity selected after
                // each tap.
                for (FilterEntity filterEntity : mList) {
                    filterEntity.setSelected(false);
                }
                mSelectedPosition = position;
                mList.get(position).setSelected(true);
                mAdapter.notifyDataSetChanged();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnConfirmClickListener != null) {
                    // Reads the entry at the stored position. On an empty list this get throws
                    // IndexOutOfBoundsException.
                    mOnConfirmClickListener.onClick(v, mList.get(mSelectedPosition));
                }
                // The dialog is dismissed whether or not a listener is set, and only after the
                // listener has run.
                dismiss();
            }
        });
    }

    private static class FilterAdapter extends BaseAdapter {

        private Context context;
        private List<FilterEntity> mList;

        public FilterAdapter(Context context, List<FilterEntity> mList) {
            this.context = context;
            this.mList = mList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public FilterEntity getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled row views are reused. Text and background are reset on every bind, so a
            // reused row never keeps another row's highlight.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_filter_user, parent, false);
            }
            final TextView tvOption = convertView.findViewById(R.id.tv_filter_option);
            tvOption.setText(mList.get(position).getOptionName());
            // ARGB colours: opaque yellow for the selected row, light grey for the others.
            tvOption.setBackgroundColor(mList.get(position).isSelected() ? 0xFFFFED00 : 0xFFF7F9FA);
            return convertView;
        }
    }

    /**
     * Returns this for chaining. The listener is read at click time, so it can be set before or
     * after show().
     */
    public FilterUserDialog setOnConfirmClickListener(OnConfirmClickListener listener) {
        mOnConfirmClickListener = listener;
        return this;
    }

    public interface OnConfirmClickListener {
        void onClick(View v, FilterEntity filterEntity);
    }
}
