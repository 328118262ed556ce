/*
 * Binds a live list of bills into rows showing title, creation time, signed coin change and state
 * text, with a loading footer at the last position. showLoadingView always rebinds the footer,
 * while hideLoadingView rebinds it only when asked. There are no click listeners.
 */
package com.galneria.app.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galneria.app.R;
import com.galneria.app.data.model.BillState;
import com.galneria.app.data.remote.response.BillResponse;

import java.util.List;

import org.joda.time.DateTime;

/**
 * Lists coin bills (title, time, signed coin change, state) followed by one loading footer at the
 * last position.
 */
public class TransactionRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<BillResponse> mList;
    /**
     * Read only when the footer binds, to show or hide its progress view.
     */
    private boolean mIsShowLoading = false;

    public TransactionRecordAdapter(Context context, List<BillResponse> objects) {
        mContext = context;
        mList = objects;
    }

    public void showLoadingView() {
        mIsShowLoading = true;
        notifyItemChanged(getItemCount() - 1);
    }

    public void hideLoadingView(boolean refresh) {
        mIsShowLoading = false;
        if (refresh) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == R.id.item_loading_more) {
            return new LoadingMoreViewHolder(LayoutInflater.from(mContext).inflate(R.layout.view_loading_more, parent, false));
        }
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_transaction_record, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The footer binds only the spinner's visibility and uses no bill.
        if (getItemViewType(position) == R.id.item_loading_more) {
            ((LoadingMoreViewHolder) viewHolder).progressView.setVisibility(mIsShowLoading ? View.VISIBLE : View.GONE);
        } else {
            ViewHolder holder = (ViewHolder) viewHolder;
            BillResponse bill = mList.get(position);
            holder.tvTitle.setText(bill.getTitle());
            // Joda DateTime converts createdAt in the default time zone, and the pattern gives a
            // dotted year.month.day, then hour:minute on a 24-hour clock.
            holder.tvTime.setText(new DateTime(bill.getCreatedAt()).toString("yyyy.MM.dd HH:mm"));
            // %+d always prints a sign: 5 gives "+5", -3 gives "-3" and 0 gives "+0". getCoin must
            // return an integral type for %d.
            holder.tvCoin.setText(String.format("%+d", bill.getCoin()));
            // SUCCESS shows "成功" and FAILURE shows "失败". Any other state, including null, shows
            // "待确认".
            holder.tvState.setText(bill.getState() == BillState.SUCCESS ? "成功"
                    : bill.getState() == BillState.FAILURE ? "失败" : "待确认");
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer, so with no bills, position 0 is the footer.
        return position == getItemCount() - 1 ? R.id.item_loading_more : R.id.item_default;
    }

    @Override
    public int getItemCount() {
        // The extra row is the loading footer.
        return mList.size() + 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvTime;
        TextView tvCoin;
        TextView tvState;

        ViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_bill_title);
            tvTime = view.findViewById(R.id.tv_bill_time);
            tvCoin = view.findViewById(R.id.tv_bill_coin);
            tvState = view.findViewById(R.id.tv_bill_state);
        }
    }
}
