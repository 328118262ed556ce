/*
 * Fills a list of recharge options from RuleResponse entries and recycles rows through the
 * convertView and tag pattern. Each row shows an icon loaded by Glide, the coin count in the given
 * typeface, the bonus ticket count, a marker for first-time entries, and a price derived from the
 * stored amount. An entry's availability decides whether its price text is enabled and whether the
 * row can be selected.
 */
package com.galneria.app.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galneria.app.R;
import com.galneria.app.data.remote.response.RuleResponse;

import java.util.List;

public class RechargeAdapter extends BaseAdapter {

    private Context mContext;
    private List<RuleResponse> mList;
    /**
     * When true, every row gets the bg_recharge_item background; the flag is final, so all rows
     * are treated the same.
     */
    private final boolean isDialog;
    private final Typeface mTypeface;

    public RechargeAdapter(Context context, List<RuleResponse> objects, boolean isDialog, Typeface typeface) {
        mContext = context;
        mList = objects;
        mTypeface = typeface;
        this.isDialog = isDialog;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public RuleResponse getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its holder stored as the tag; a recycled convertView already
        // carries its holder, so getTag returns it without a fresh view lookup.
        if (convertView == null) {
            convertView = LayoutInflater
                    .from(mContext)
                    .inflate(R.layout.adapter_wallet_recharge, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (isDialog) {
            convertView.setBackgroundResource(R.drawable.bg_recharge_item);
        }

        Glide.with(mContext)
                .load(mList.get(position).getIcon())
                .into(holder.ivLollipop);

        holder.tvLollipopCount
                .setText(String.valueOf(mList.get(position).getCoin()));

        holder.tvLollipopCount.setTypeface(mTypeface);

        // Example: a ticket count of 5 shows as +5.
        holder.tvExtra
                .setText(String.format("+%s", mList.get(position).getTicketCount()));

        // Both branches set visibility, so a recycled row that showed a first-time entry does not
        // keep the marker.
        if (mList.get(position).isFirst()) {
            holder.tvNewUsersExclusive.setVisibility(View.VISIBLE);
        } else {
            holder.tvNewUsersExclusive.setVisibility(View.GONE);
        }

        // The amount is divided by 100 as a float and printed through %s, so 600 shows as 6.0元 and
        // 650 as 6.5元.
        float amount = mList.get(position).getAmount();
        holder.tvMoney.setText(String.format("%s元", (amount / 100)));

        holder.tvMoney.setEnabled(mList.get(position).isAvailable());
        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        // Unavailable entries cannot be clicked or selected; getView only marks their price text
        // disabled.
        return mList.get(position).isAvailable();
    }

    /**
     * A plain holder object, not a RecyclerView holder, kept in the row view's tag; ButterKnife
     * fills its fields in the constructor.
     */
    static class ViewHolder {
        @BindView(R.id.iv_lollipop)
        ImageView ivLollipop;
        @BindView(R.id.tv_lollipop_count)
        TextView tvLollipopCount;
        @BindView(R.id.tv_extra)
        TextView tvExtra;
        @BindView(R.id.tv_new_users_exclusive)
        TextView tvNewUsersExclusive;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.iv_ticket)
        ImageView ivTicket;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
