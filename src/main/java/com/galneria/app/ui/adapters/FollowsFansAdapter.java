/*
 * Binds a live list of users into rows showing avatar and nick, with a footer row at the last
 * position. The footer's spinner follows mIsShowLoading, which showLoadingView and hideLoadingView
 * set. A tap on a user row calls onItemClick with the row's adapter position; the footer gets no
 * tap handler.
 */
package com.galneria.app.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galneria.app.R;
import com.galneria.app.data.remote.response.BaseUserResponse;

import java.util.List;

/**
 * Lists users (avatar and nick) followed by one loading footer at the last position.
 */
public class FollowsFansAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<BaseUserResponse> mList;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Read only when the footer binds. showLoadingView always rebinds the footer, while
     * hideLoadingView rebinds it only when refresh is true.
     */
    private boolean mIsShowLoading = false;

    public FollowsFansAdapter(Context context, List<BaseUserResponse> objects) {
        mContext = context;
        mList = objects;
    }

    public void setOnItemListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void showLoadingView() {
        mIsShowLoading = true;
        // The count includes the footer, so getItemCount() - 1 always addresses it.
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
        // The listener is attached once per holder rather than on every bind. It reads the
        // position at click time, so the reported index matches the row's current place.
        final ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_follows_fans, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == R.id.item_loading_more) {
            ((LoadingMoreViewHolder) viewHolder).progressView.setVisibility(mIsShowLoading ? View.VISIBLE : View.GONE);
        } else {
            ViewHolder holder = (ViewHolder) viewHolder;
            // Only positions below the footer reach here, so the index is always within mList.
            BaseUserResponse user = mList.get(position);
            holder.draweeAvatar.setImageURI(user.getAvatar());
            holder.tvNick.setText(user.getNick());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With an empty list, the count is 1 and position 0 is the footer.
        return position == getItemCount() - 1 ? R.id.item_loading_more : R.id.item_default;
    }

    @Override
    public int getItemCount() {
        // The extra row is the loading footer.
        return mList.size() + 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView draweeAvatar;
        TextView tvNick;

        ViewHolder(View view) {
            super(view);
            draweeAvatar = view.findViewById(R.id.drawee_avatar);
            tvNick = view.findViewById(R.id.tv_nick);
        }
    }
}
