/*
 * Binds the paths of the picked local images into thumbnail cells, plus an "add" cell at the last
 * position, all using one layout. Binding toggles the add label and either loads the file through
 * Glide or clears the image. Taps and long taps report the adapter position, so a position equal
 * to the image count means the add cell.
 */
package com.galneria.app.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galneria.app.R;

import java.io.File;
import java.util.List;

/**
 * Thumbnails of the picked local images, followed by one "add" cell at the last position. Clicks
 * and long clicks report the adapter position.
 */
public class PostImageThumbnailRvAdapter extends RecyclerView.Adapter<PostImageThumbnailRvAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The caller's list is read live, and adding or removing paths shows after a notify call.
     */
    private List<String> mImages;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    public PostImageThumbnailRvAdapter(Context context, List<String> images) {
        mContext = context;
        mImages = images;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        mOnItemLongClickListener = onItemLongClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_post_image_thumbnail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The last position is always the add cell, so with no images, the only cell is add.
        boolean isAdd = position == getItemCount() - 1;
        holder.mTvAdd.setVisibility(isAdd ? View.VISIBLE : View.GONE);
        if (isAdd) {
            // Clearing cancels any Glide load still pending on a recycled holder, so an old
            // thumbnail cannot appear on the add cell.
            Glide.clear(holder.mIvThumbnail);
            holder.mIvThumbnail.setImageDrawable(null);
        } else {
            Glide.with(mContext).load(new File(mImages.get(position))).centerCrop().into(holder.mIvThumbnail);
        }
    }

    @Override
    public int getItemCount() {
        // The extra cell is the "add" cell.
        return mImages.size() + 1;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mIvThumbnail;
        View mTvAdd;

        ViewHolder(View itemView) {
            super(itemView);
            mIvThumbnail = itemView.findViewById(R.id.iv_thumbnail);
            mTvAdd = itemView.findViewById(R.id.tv_add);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For the add cell, the reported position equals mImages.size(), and the host
                    // must treat that index as the add action.
                    if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(v, getAdapterPosition());
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returns true only when a listener exists and reports the long click handled.
                    // Otherwise the long click is left unconsumed.
                    return mOnItemLongClickListener != null
                            && mOnItemLongClickListener.onItemLongClick(v, getAdapterPosition());
                }
            });
        }
    }
}
