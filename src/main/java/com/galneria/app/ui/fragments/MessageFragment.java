/*
 * Shows three fixed message groups with each one's latest text and unread count, and opens the
 * matching notification screen on tap. The group list is built in onCreate and its positions 0, 1,
 * 2 are assumed by the click handling, the analytics keys and the response mapping. Counts come
 * from the repository in loadData. loadData runs once when the view is created and again whenever
 * an AutoRefreshEvent addressed to this fragment arrives. The EventBus registration lasts from
 * onCreateView to onDestroyView.
 */
package com.galneria.app.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.galneria.app.R;
import com.galneria.app.data.DataManager;
import com.galneria.app.data.MessageRepository;
import com.galneria.app.data.event.AutoRefreshEvent;
import com.galneria.app.data.model.MessageGroup;
import com.galneria.app.data.model.MessageType;
import com.galneria.app.data.remote.response.NewMessageResponse;
import com.galneria.app.ui.activities.NotificationActivity;
import com.galneria.app.ui.adapters.MessageGroupAdapter;
import com.galneria.app.ui.adapters.OnItemClickListener;
import com.galneria.app.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MessageFragment extends BaseFragment {

    @BindView(R.id.btn_reminder_settings)
    TextView mBtnReminderSettings;
    @BindView(R.id.rv_message_group)
    RecyclerView mRvMessageGroup;

    /**
     * Assigned in onViewCreated, so loadData must not run before the view exists.
     */
    MessageRepository mMessageRepository;

    /**
     * Index order is fixed as system, deal, social; everything that uses a position relies on that
     * order.
     */
    private List<MessageGroup> mList = new ArrayList<>();
    private MessageGroupAdapter mAdapter;

    public static MessageFragment newInstance() {
        Bundle args = new Bundle();
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added in onCreate, so the three groups exist once per fragment instance, not once per
        // view.
        mList.add(new MessageGroup(MessageType.SYSTEM, "系统通知", R.drawable.ic_message_system));
        mList.add(new MessageGroup(MessageType.DEAL, "订单通知", R.drawable.ic_message_deal));
        mList.add(new MessageGroup(MessageType.SOCIAL, "社交提醒", R.drawable.ic_message_social));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        ButterKnife.bind(this, view);

        // Registration paired with the unregister in onDestroyView, so events are received only
        // while a view exists.
        EventBus.getDefault().register(this);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The returned DataManager is used here as the MessageRepository.
        mMessageRepository = DataManager.getInstance(getActivity().getApplicationContext());
        mAdapter = new MessageGroupAdapter(getActivity(), mList);

        mAdapter.setOnItemClickListener(
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        // Opens the group's screen, then zeroes its unread count locally and
                        // redraws only that row. The server counts are not touched until the next
                        // loadData.
                        NotificationActivity.start(getActivity(), mList.get(position).getGroupType());

                        mList.get(position).setUnreadCount(0);
                        mAdapter.notifyItemChanged(position);

                        handleUMengEvent(position);
                    }
                }
        );

        // Adds a 1-pixel divider between rows in the divider color.
        mRvMessageGroup.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).size(1).colorResId(R.color.color_divider).build());
        mRvMessageGroup.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvMessageGroup.setAdapter(mAdapter);

        loadData();
    }

    /**
     * Positions outside 0–2 send no event.
     */
    private void handleUMengEvent(int position) {
        switch (position) {
            case 0:
                onUMengEvent("message_system");
                break;
            case 1:
                onUMengEvent("message_order");
                break;
            case 2:
                onUMengEvent("message_social");
                break;
        }
    }

    @Subscribe
    public void onAutoRefreshEvent(AutoRefreshEvent event) {
        // Other refresh IDs on the bus are ignored, so one event type can target different
        // screens.
        if (event.refreshId.equals(AutoRefreshEvent.MESSAGE_FRAGMENT)) {
            loadData();
        }
    }

    /**
     * The subscription is not stored, so a response can arrive after the view is destroyed.
     */
    private void loadData() {
        mMessageRepository.getNewMessage()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NewMessageResponse>() {
                    @Override
                    public void call(NewMessageResponse newMessageResponse) {
                        // Each response section fills the group at its fixed index: system to 0,
                        // deal to 1, social to 2.
                        mList.get(0).setNewMessage(newMessageResponse.getSystem().getText());
                        mList.get(0).setUnreadCount(newMessageResponse.getSystem().getCount());

                        mList.get(1).setNewMessage(newMessageResponse.getDeal().getText());
                        mList.get(1).setUnreadCount(newMessageResponse.getDeal().getCount());

                        mList.get(2).setNewMessage(newMessageResponse.getSocial().getText());
                        mList.get(2).setUnreadCount(newMessageResponse.getSocial().getCount());

                        // One full refresh after all three groups are updated, instead of three
                        // row updates.
                        mAdapter.notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
