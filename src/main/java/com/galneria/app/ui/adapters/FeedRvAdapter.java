/*
 * Binds a live status list into a RecyclerView whose last row is always a loading footer. Each
 * status row shows the author, text, @-mentions as clickable spans, a grid of thumbnails, a video
 * marker and like and view counts. Every tap is forwarded to one OnItemClickListener, with the
 * adapter position read at click time. The owner drives the footer's spinner through
 * showLoadingView and hideLoadingView, which change a flag and rebind only the last position.
 */
package com.galneria.app.ui.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galneria.app.R;
import com.galneria.app.data.remote.entity.AtEntity;
import com.galneria.app.data.remote.entity.ImageEntity;
import com.galneria.app.data.remote.response.StatusResponse;
import com.galneria.app.utils.StringUtils;
import com.galneria.app.utils.ViewUtils;
import com.galneria.app.widget.HintImageView;
import com.galneria.app.widget.SimpleClickable;

import java.util.List;

/**
 * Lists statuses followed by one footer row at the last position, which shows a loading indicator.
 * A paid status's images that are not visible to the user carry the price as a pay mark.
 */
public class FeedRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A new row starts whenever the image index is a multiple of this value. For example, 7 images
     * give rows of 3, 3 and 1.
     */
    private static final int IMAGES_PER_ROW = 3;

    private Context mContext;
    private List<StatusResponse> mList;
    private OnItemClickListener mOnItemListener;
    /**
     * Read only when the footer binds, so a change shows only after the last position is rebound.
     */
    private boolean mIsShowLoading = false;

    public FeedRvAdapter(Context context, List<StatusResponse> objects) {
        mContext = context;
        mList = objects;
    }

    public void setOnItemListener(OnItemClickListener listener) {
        mOnItemListener = listener;
    }

    public void showLoadingView() {
        mIsShowLoading = true;
        // getItemCount includes the footer, so the index getItemCount() - 1 is always the footer
        // and only that row rebinds.
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * With refresh false, only the flag changes. The footer shows the new state the next time it
     * is bound by some other notification.
     */
    public void hideLoadingView(boolean refresh) {
        mIsShowLoading = false;
        if (refresh) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types are the resource ids returned by getItemViewType: the footer id gets the
        // loading layout, and every other id gets the feed row.
        if (viewType == R.id.item_loading_more) {
            View footer = LayoutInflater.from(mContext).inflate(R.layout.view_loading_more, parent, false);
            return new LoadingMoreViewHolder(footer);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_feed, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions below mList.size() are statuses. The last position is the footer, and its
        // holder is cast to LoadingMoreViewHolder.
        if (getItemViewType(position) == R.id.item_default) {
            bindNormalHolder((ViewHolder) holder, mList.get(position));
        } else {
            ((LoadingMoreViewHolder) holder).progressView.setVisibility(mIsShowLoading ? View.VISIBLE : View.GONE);
        }
    }

    private void bindNormalHolder(final ViewHolder holder, StatusResponse status) {
        // Assumes every status has an author, since the avatar and nick both come from it.
        holder.draweeAvatar.setImageURI(status.getAuthor().getAvatar());
        holder.tvNick.setText(status.getAuthor().getNick());
        holder.tvText.setText(status.getText());
        // Null or empty text hides the view so that it leaves no blank gap in the row.
        holder.tvText.setVisibility(TextUtils.isEmpty(status.getText()) ? View.GONE : View.VISIBLE);
        bindAts(holder.tvAts, status.getAtList());
        bindImages(holder, status);
        // Marks only that a video exists. A tap on it reaches onClickVideo through the holder.
        holder.tvVideo.setVisibility(status.getVideo() != null ? View.VISIBLE : View.GONE);
        // The icon and the count colour switch on the same isLike value, so a liked status shows
        // both in pink.
        holder.ivLikeIcon.setImageResource(status.isLike() ? R.drawable.ic_feed_like_pink : R.drawable.ic_feed_like);
        holder.tvLikeCount.setTextColor(ContextCompat.getColor(mContext, status.isLike() ? R.color.m_pink : R.color.color_999));
        holder.tvLikeCount.setText(StringUtils.getFormatNumber(status.getLikeCount()));
        // Produces the formatted view count followed by "次浏览".
        holder.tvViewCount.setText(String.format("%s次浏览", StringUtils.getFormatNumber(status.getViewCount())));
    }

    private void bindAts(TextView tvAts, List<AtEntity> ats) {
        // Rows are recycled, so hiding the view here clears mentions left over from the previous
        // status.
        if (ats == null || ats.isEmpty()) {
            tvAts.setVisibility(View.GONE);
            return;
        }
        // One listener serves every span in this row. It reads an AtEntity from the clicked view's
        // tag and reports only that entity's user id.
        View.OnClickListener atClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemListener != null) {
                    mOnItemListener.onClickAt(((AtEntity) v.getTag()).getUserId());
                }
            }
        };
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        for (AtEntity at : ats) {
            // Two spaces go between mentions but none before the first, giving "@a  @b".
            if (ssb.length() != 0) {
                ssb.append("  ");
            }
            // start marks where this mention begins, so the span covers exactly "@nick" and not
            // the separator before it.
            int start = ssb.length();
            ssb.append("@").append(at.getNick());
            ssb.setSpan(new SimpleClickable(mContext, at, atClickListener), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvAts.setVisibility(View.VISIBLE);
        tvAts.setText(ssb);
        // Without LinkMovementMethod, the clickable spans in the TextView receive no taps.
        tvAts.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Rows of three square-cropped thumbnails; a tap opens the viewer at that image.
     */
    private void bindImages(final ViewHolder holder, StatusResponse status) {
        // A recycled holder still holds the previous status's rows, so the container is emptied
        // before the grid is rebuilt.
        holder.imagesContainer.removeAllViews();
        List<ImageEntity> images = status.getImages();
        // A null image list counts as zero images. The loop then adds nothing, row stays null and
        // the padding loop is skipped.
        int count = images == null ? 0 : images.size();
        LinearLayout row = null;
        for (int i = 0; i < count; i++) {
            if (i % IMAGES_PER_ROW == 0) {
                row = new LinearLayout(mContext);
                holder.imagesContainer.addView(row);
            }
            HintImageView imageView = new HintImageView(mContext);
            // Width 0 with weight 1 splits each row evenly among its cells, and the height is a
            // fixed 100dp.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewUtils.dp2px(100), 1f);
            params.setMargins(2, 2, 2, 2);
            imageView.setLayoutParams(params);
            imageView.setContentDescription("图片" + (i + 1));
            // An image is marked paid only when the status is not bought and the image itself is
            // not visible. A bought status therefore never shows a pay mark.
            boolean paid = !status.isBuy() && !images.get(i).isVisible();
            // The price text is set on every image but shown only when paid is true.
            imageView.setHintText(String.format("%s棒棒糖", status.getPrice()));
            imageView.showHint(paid);
            if (paid) {
                // Each image view is created new, so free images never inherit this dimming from a
                // recycled view.
                imageView.setColorFilter(0x99000000);
            }
            Glide.with(mContext).load(images.get(i).getOrigin()).centerCrop().into(imageView);
            // The loop index is copied into a final local so the anonymous listener can capture
            // this image's index.
            final int imagePosition = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemListener != null) {
                        // The status position is read at click time and follows the row if it
                        // moves, while the image index stays fixed from bind.
                        mOnItemListener.onClickImage(holder.getAdapterPosition(), imagePosition);
                    }
                }
            });
            row.addView(imageView);
        }
        // The last row keeps its cells a third wide.
        while (row != null && row.getChildCount() < IMAGES_PER_ROW) {
            // For 4 images, the second row gets one image plus two empty weighted views.
            row.addView(new View(mContext), new LinearLayout.LayoutParams(0, 0, 1f));
        }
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
     * Non-static so it can reach mOnItemListener. One instance handles clicks on the avatar, nick,
     * more button, video marker and like area.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        SimpleDraweeView draweeAvatar;
        TextView tvNick;
        ImageView btnMore;
        TextView tvText;
        TextView tvAts;
        LinearLayout imagesContainer;
        TextView tvVideo;
        LinearLayout likeContainer;
        ImageView ivLikeIcon;
        TextView tvLikeCount;
        TextView tvViewCount;

        ViewHolder(View view) {
            super(view);
            draweeAvatar = view.findViewById(R.id.drawee_avatar);
            tvNick = view.findViewById(R.id.tv_nick);
            btnMore = view.findViewById(R.id.btn_more);
            tvText = view.findViewById(R.id.tv_text);
            tvAts = view.findViewById(R.id.tv_ats);
            imagesContainer = view.findViewById(R.id.images_container);
            tvVideo = view.findViewById(R.id.tv_video);
            likeContainer = view.findViewById(R.id.like_container);
            ivLikeIcon = view.findViewById(R.id.iv_like_icon);
            tvLikeCount = view.findViewById(R.id.tv_like_count);
            tvViewCount = view.findViewById(R.id.tv_view_count);
            draweeAvatar.setOnClickListener(this);
            tvNick.setOnClickListener(this);
            btnMore.setOnClickListener(this);
            tvVideo.setOnClickListener(this);
            likeContainer.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION appears while a row is being removed or before a pending data change is
            // laid out. The click is dropped in that case.
            int position = getAdapterPosition();
            if (mOnItemListener == null || position == RecyclerView.NO_POSITION) {
                return;
            }
            if (v == btnMore) {
                mOnItemListener.onClickMore(v, position);
            } else if (v == tvVideo) {
                mOnItemListener.onClickVideo(v, position);
            } else if (v == likeContainer) {
                mOnItemListener.onClickLike(v, position);
            } else {
                mOnItemListener.onClickAvatar(v, position);
            }
        }
    }

    /**
     * Implemented by the host. Positions are adapter positions, which are also indexes into the
     * status list, because the footer comes last.
     */
    public interface OnItemClickListener {

        void onClickAvatar(View v, int position);

        void onClickAt(String userId);

        void onClickLike(View v, int position);

        /**
         * itemPosition is the status row, and imagePosition is the index within that status's
         * image list.
         */
        void onClickImage(int itemPosition, int imagePosition);

        void onClickVideo(View v, int position);

        void onClickMore(View v, int position);
    }
}
