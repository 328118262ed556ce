/*
 * Binds a live list of notifications into one row layout, with a loading footer at the last
 * position. Every row draws its image, title and text from the item's MessageResponse. Taps on a
 * type 0 item call onFansItemClick with no position, and taps on any other type call onItemClick
 * with the adapter position. showLoadingView and hideLoadingView toggle the footer's spinner.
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
import com.galneria.app.data.model.NotificationItem;
import com.galneria.app.data.remote.response.MessageResponse;

import java.util.List;

/**
 * Lists notifications (type 0: the new-fans summary, type 1: a message) in one row layout,
 * followed by one footer row at the last position, which shows a loading indicator.
 */
public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<NotificationItem> mList;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Read only when the footer binds. hideLoadingView rebinds the footer only when refresh is
     * true.
     */
    private boolean mIsShowLoading = false;

    public NotificationAdapter(Context context, List<NotificationItem> objects) {
        mContext = context;
        mList = objects;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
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
            // The footer id selects the loading layout, and every other view type selects the
            // notification row.
            return new LoadingMoreViewHolder(LayoutInflater.from(mContext).inflate(R.layout.view_loading_more, parent, false));
        }
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == R.id.item_loading_more) {
            ((LoadingMoreViewHolder) viewHolder).progressView.setVisibility(mIsShowLoading ? View.VISIBLE : View.GONE);
            // The footer has no item and no click handler, so binding stops here.
            return;
        }
        // item is final so the click listener uses the item bound here and checks its type at
        // click time.
        final NotificationItem item = mList.get(position);
        // Every item, type 0 included, must carry a message, because the image, title and text all
        // come from it.
        MessageResponse message = item.getMessage();
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.draweeImage.setImageURI(message.getImage());
        holder.tvTitle.setText(message.getTitle());
        holder.tvText.setText(message.getText());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener == null) {
                    return;
                }
                // Only type 0 takes the fans path. Any other type value, not just 1, goes to
                // onItemClick.
                if (item.getType() == 0) {
                    mOnItemClickListener.onFansItemClick(v);
                } else {
                    // The position is read from the holder at click time, so it follows the row if
                    // items are inserted above it.
                    mOnItemClickListener.onItemClick(v, viewHolder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer, so with an empty list, position 0 is the footer.
        return position == getItemCount() - 1 ? R.id.item_loading_more : R.id.item_default;
    }

    @Override
    public int getItemCount() {
        // The extra row is the loading footer.
        return mList.size() + 1;
    }

    /**
     * Implemented by the host. onFansItemClick carries no position because the fans summary is
     * handled as a whole.
     */
    public interface OnItemClickListener {
        void onFansItemClick(View v);

        void onItemClick(View v, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView draweeImage;
        TextView tvTitle;
        TextView tvText;

        ViewHolder(View view) {
            super(view);
            draweeImage = view.findViewById(R.id.drawee_image);
            tvTitle = view.findViewById(R.id.tv_title);
            tvText = view.findViewById(R.id.tv_text);
        }
    }
}
