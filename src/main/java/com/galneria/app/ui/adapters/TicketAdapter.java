/*
 * Lists TicketResponse entries in a RecyclerView, followed by one footer row that shows or hides a
 * loading-more progress view. Positions 0 to size-1 bind list entries, and the last position is
 * always the footer, even when the list is empty. showLoadingView and hideLoadingView set
 * mIsShowLoading and rebind the footer, and bindLoadingMoreHolder reads that flag to set the
 * footer's visibility. Each ticket row shows the coin value, the minimum spend with its number
 * enlarged, a usage text, and the expiry date.
 */
package com.galneria.app.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galneria.app.R;
import com.galneria.app.data.remote.response.TicketResponse;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class TicketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<TicketResponse> mList;

    /**
     * The formatter is built once and reused for every row's expiry text, giving a year年month月day日
     * pattern.
     */
    private final DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy年MM月dd日");
    /**
     * The flag is read only when the footer is bound, so changing it alone does not update the
     * screen.
     */
    private boolean mIsShowLoading = false;

    public TicketAdapter(Context context, List<TicketResponse> objects) {
        mContext = context;
        mList = objects;
    }

    public void showLoadingView() {
        mIsShowLoading = true;
        // The footer is the last position, so only it is rebound; with an empty list that is
        // position 0.
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * Passing false only clears the flag, so the progress view stays visible until the footer is
     * next bound.
     */
    public void hideLoadingView(boolean refresh) {
        mIsShowLoading = false;
        if (refresh) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // View types are resource ids; any other value leaves holder null.
        if (viewType == R.id.item_default) {
            View view = LayoutInflater
                    .from(mContext)
                    .inflate(R.layout.adapter_ticket, parent, false);
            holder = new ViewHolder(view);
        } else if (viewType == R.id.item_loading_more) {
            View footer = LayoutInflater.from(mContext).inflate(R.layout.view_loading_more, parent, false);
            holder = new LoadingMoreViewHolder(footer);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == R.id.item_default) {
            bindNormalHolder(holder, position);
        } else if (getItemViewType(position) == R.id.item_loading_more) {
            bindLoadingMoreHolder(holder);
        }
    }

    private void bindNormalHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // The position equals the list index because the footer comes after the entries, not
        // before them.
        TicketResponse ticketData = mList.get(position);

        holder.mTvTicketCount.setText(String.valueOf(ticketData.getCoin()));
        // Example: a minimum of 100 yields 满 100 可用, with 100 drawn at 1.5 times the text size.
        holder.mTvTicketUserMin.setText(getDiffSizeText("满 ", String.valueOf(ticketData.getUseMinCoin()), " 可用"));
        holder.mTvUseCondition.setText(String.format("单笔交易满%s棒棒糖可用；", ticketData.getUseMinCoin()));
        // getExpireAt is treated as epoch milliseconds and rendered in the device's default time
        // zone.
        holder.mTvExpirationTime.setText(String.format("有效期至%s；", new DateTime().withMillis(ticketData.getExpireAt()).toString(formatter)));
    }

    private void bindLoadingMoreHolder(RecyclerView.ViewHolder viewHolder) {
        LoadingMoreViewHolder holder = (LoadingMoreViewHolder) viewHolder;
        holder.progressView.setVisibility(mIsShowLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 tickets getItemCount is 4, positions 0 to 2 are tickets, and position 3
        // is the footer.
        return position == getItemCount() - 1 ? R.id.item_loading_more : R.id.item_default;
    }

    @Override
    public int getItemCount() {
        return mList.size() + 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_ticket_count)
        TextView mTvTicketCount;
        @BindView(R.id.tv_ticket_user_min)
        TextView mTvTicketUserMin;
        @BindView(R.id.tv_use_condition)
        TextView mTvUseCondition;
        @BindView(R.id.tv_expiration_time)
        TextView mTvExpirationTime;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Builds start, center and end, scaling only center by 1.5; SPAN_EXCLUSIVE_EXCLUSIVE keeps the
     * end text, appended afterwards, from joining the span.
     */
    private SpannableStringBuilder getDiffSizeText(String start, String center, String end) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(start);
        int startIndex = ssb.length();
        ssb.append(center);
        RelativeSizeSpan rss = new RelativeSizeSpan(1.5f);
        ssb.setSpan(rss, startIndex, ssb.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(end);
        return ssb;
    }

}
