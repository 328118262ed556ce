/*
 * Binds a user's status thumbnails, each cell a SimpleDraweeView, plus an optional trailing "more"
 * cell that is a TextView. View types are layout ids, so onCreateViewHolder inflates the type
 * directly and onBindViewHolder casts the root view. Item taps report the adapter position, and
 * the more cell reports only its view. setShowMore and setThumbnailCount do not notify, so the
 * caller refreshes the adapter afterwards.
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
import com.galneria.app.data.remote.response.BaseStatusResponse;

import java.util.List;

/**
 * Thumbnails of a user's statuses, followed by one "more" cell showing the total count when
 * setShowMore(true) was called.
 */
public class PersonalThumbnailRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<BaseStatusResponse> mList;
    private boolean mShowMore = false;
    /**
     * Shown in the more cell and independent of mList.size(). For example, 9 loaded thumbnails
     * with a count of 42 show "更多" and "42" on two lines.
     */
    private int mThumbnailCount;
    private OnItemClickListener mOnItemClickListener;
    private OnMoreClickListener mOnMoreClickListener;

    public PersonalThumbnailRvAdapter(Context context, List<BaseStatusResponse> objects) {
        mContext = context;
        mList = objects;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setOnMoreClickListener(OnMoreClickListener onMoreClickListener) {
        mOnMoreClickListener = onMoreClickListener;
    }

    /**
     * Adds or removes the trailing cell from getItemCount, but notifies nothing.
     */
    public void setShowMore(boolean showMore) {
        mShowMore = showMore;
    }

    /**
     * Changes only the number drawn the next time the more cell binds.
     */
    public void setThumbnailCount(int thumbnailCount) {
        mThumbnailCount = thumbnailCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is the layout of the cell.
        View view = LayoutInflater.from(mContext).inflate(viewType, parent, false);
        // The anonymous holder has no fields, because the cell's root view is itself the TextView
        // or SimpleDraweeView that is cast on bind.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == R.layout.adapter_personal_thumbnail_more) {
            ((TextView) holder.itemView).setText(String.format("更多\n%s", mThumbnailCount));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnMoreClickListener != null) mOnMoreClickListener.onMoreClick(v);
                }
            });
        } else {
            ((SimpleDraweeView) holder.itemView).setImageURI(mList.get(position).getThumb());
            // The listener is replaced on each bind and reads the position at click time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The position just past the list is the more cell. It is only ever asked for when
        // mShowMore adds that extra position.
        return position == mList.size() ? R.layout.adapter_personal_thumbnail_more : R.layout.adapter_personal_thumbnail;
    }

    @Override
    public int getItemCount() {
        // For 9 thumbnails, the count is 10 with the more cell and 9 without it.
        return mList.size() + (mShowMore ? 1 : 0);
    }

    public interface OnMoreClickListener {
        void onMoreClick(View view);
    }
}
