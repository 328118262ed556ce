/*
 * Binds a live list of message groups into rows that show an icon resource, title, latest message
 * text and unread count, with no footer row. A tap on a row reports its adapter position to
 * OnItemClickListener.
 */
package com.galneria.app.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galneria.app.R;
import com.galneria.app.data.model.MessageGroup;

import java.util.List;

/**
 * One row per message group: icon, title, latest text and an unread badge shown only above 0.
 */
public class MessageGroupAdapter extends RecyclerView.Adapter<MessageGroupAdapter.ViewHolder> {

    private Context mContext;
    private List<MessageGroup> mList;
    private OnItemClickListener mOnItemClickListener;

    public MessageGroupAdapter(Context context, List<MessageGroup> objects) {
        mContext = context;
        mList = objects;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_message_group, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        MessageGroup group = mList.get(position);
        // The group supplies a drawable resource id, not an image address.
        holder.ivIcon.setImageResource(group.getIconRes());
        holder.tvTitle.setText(group.getTitle());
        holder.tvNewMessage.setText(group.getNewMessage());
        // The count text is set even when it is zero, but the next line hides the badge for 0 and
        // for any negative value.
        holder.tvUnreadCount.setText(String.valueOf(group.getUnreadCount()));
        holder.tvUnreadCount.setVisibility(group.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
        // The listener is replaced on every bind. It reads holder.getAdapterPosition at click
        // time, so the position stays correct after rows shift.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // There is no extra row, so every position maps directly to an index in mList.
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvTitle;
        TextView tvNewMessage;
        TextView tvUnreadCount;

        ViewHolder(View view) {
            super(view);
            ivIcon = view.findViewById(R.id.iv_group_icon);
            tvTitle = view.findViewById(R.id.tv_group_title);
            tvNewMessage = view.findViewById(R.id.tv_new_message);
            tvUnreadCount = view.findViewById(R.id.tv_unread_count);
        }
    }
}
