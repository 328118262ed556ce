/*
 * Shows a list of HotUserResponse entries in a RecyclerView below a single header row. Adapter
 * position 0 is always the header, a vertical LinearLayout that callers fill through
 * addHeaderView, and position n shows list entry n-1. getItemViewType picks the type from the
 * position, onCreateViewHolder builds a PlaceHolderViewHolder or an inflated ViewHolder for that
 * type, and onBindViewHolder fills only the normal rows. Call setOnItemClickListener before
 * holders are created, because each ViewHolder takes the listener once, in its constructor.
 */
package com.galneria.app.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galneria.app.R;
import com.galneria.app.data.remote.response.HotUserResponse;
import com.galneria.app.utils.StringUtils;

import java.util.List;

public class HotUserRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<HotUserResponse> mList;
    /**
     * The header container is built in the constructor; views added later stack vertically inside
     * row 0.
     */
    private LinearLayout mHeaderLayout;

    private OnItemClickListener mOnItemClickListener;

    public HotUserRvAdapter(Context context, List<HotUserResponse> objects) {
        mContext = context;
        mList = objects;
        mHeaderLayout = new LinearLayout(context);
        mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Added views go into the same container that row 0 displays, so no separate header holder is
     * needed per view.
     */
    public void addHeaderView(View view) {
        if (mHeaderLayout != null) {
            mHeaderLayout.addView(view);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            // View type values are resource ids rather than small integers; R.id.item_header is
            // returned only for position 0.
            case R.id.item_header:
                if (mHeaderLayout != null) {
                    holder = new PlaceHolderViewHolder(mHeaderLayout);
                    break;
                }
                // without a header layout, fall through to a normal item
            case R.id.item_default: {
                View view = LayoutInflater
                        .from(mContext)
                        .inflate(R.layout.adapter_hot_user, parent, false);
                // The holder keeps the listener that was current when it was created; a listener
                // set later does not reach existing holders.
                holder = new ViewHolder(view, mOnItemClickListener);
                break;
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header needs no binding, since its content is whatever addHeaderView put into the
        // container.
        if (getItemViewType(position) == R.id.item_default) {
            bindNormalHolder(holder, position);
        }
    }

    private void bindNormalHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // position 0 is the header
        HotUserResponse user = mList.get(position - 1);
        holder.draweeAvatar.setImageURI(user.getAvatar());
        holder.tvStatusCount.setText(String.valueOf(user.getStatusCount()));
        holder.tvNick.setText(user.getNick());
        // StringUtils.getFormatTime formats the last-online time, and the result is followed by
        // the suffix 在线.
        holder.tvLastOnlineTime.setText(String.format("%s在线", StringUtils.getFormatTime(user.getLastAt())));
        // GONE rather than INVISIBLE, so the badge takes no space when the user is not new.
        holder.ivNew.setVisibility(user.isNew() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? R.id.item_header : R.id.item_default;
    }

    @Override
    public int getItemCount() {
        // Example: 4 users give 5 rows, the header plus positions 1 to 4; an empty list shows only
        // the header.
        return mList.size() + 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.drawee_avatar)
        SimpleDraweeView draweeAvatar;
        @BindView(R.id.tv_status_count)
        TextView tvStatusCount;
        @BindView(R.id.tv_nick)
        TextView tvNick;
        @BindView(R.id.tv_last_online_time)
        TextView tvLastOnlineTime;
        @BindView(R.id.iv_new)
        ImageView ivNew;

        public ViewHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            if (onItemClickListener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition counts the header, so the first user arrives as
                        // position 1 and the listener must subtract 1 to index the list; during
                        // removal the value can be RecyclerView.NO_POSITION.
                        onItemClickListener.onItemClick(v, ViewHolder.this.getAdapterPosition());
                    }
                });
            }
        }

    }

}
