/*
 * Shows a bottom sheet offering share, report and delete actions for one status. It turns each tap
 * into a StatusMoreActionEvent on the default EventBus. newInstance packs the page ID, status ID,
 * list position and two permission flags into the arguments, and onCreate unpacks them. The status
 * ID and position go into one extra bundle that rides along with every event. The page ID travels
 * with every event too. The sheet dismisses itself after posting.
 */
package com.galneria.app.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.galneria.app.R;
import com.galneria.app.data.event.StatusMoreActionEvent;

import org.greenrobot.eventbus.EventBus;

public class FeedMoreActionDialogFragment extends BottomSheetDialogFragment {

    @BindView(R.id.iv_share_wechat)
    ImageView mIvShareWechat;
    @BindView(R.id.iv_share_moment)
    ImageView mIvShareMoment;
    @BindView(R.id.iv_share_weibo)
    ImageView mIvShareWeibo;
    @BindView(R.id.tv_delete)
    TextView mTvDelete;
    @BindView(R.id.tv_report)
    TextView mTvReport;
    /**
     * Both flags must be true for the delete row to show; either one alone keeps it hidden.
     */
    private boolean mIsAuthor;
    private boolean mShowDelete;

    private Unbinder unbinder;
    /**
     * Built once in onCreate; the same Bundle instance is attached to every event this sheet
     * posts.
     */
    private Bundle mExtra;
    /**
     * Copied into every event so subscribers can match the action to the page that opened the
     * sheet.
     */
    private String mPageId;

    /**
     * Arguments survive fragment re-creation, which is why the values are not passed through
     * fields directly.
     */
    public static FeedMoreActionDialogFragment newInstance(String pageId, String statusId, int position, boolean isAuthor, boolean showDelete) {
        Bundle args = new Bundle();
        args.putString("pageId", pageId);
        args.putString("statusId", statusId);
        args.putInt("position", position);
        args.putBoolean("isAuthor", isAuthor);
        args.putBoolean("showDelete", showDelete);
        FeedMoreActionDialogFragment fragment = new FeedMoreActionDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults: mPageId and mExtra stay null and both
        // flags stay false, so delete is hidden.
        if (getArguments() != null) {
            mPageId = getArguments().getString("pageId");
            mIsAuthor = getArguments().getBoolean("isAuthor");
            mShowDelete = getArguments().getBoolean("showDelete");

            mExtra = new Bundle();
            mExtra.putString("statusId", getArguments().getString("statusId"));
            mExtra.putInt("position", getArguments().getInt("position"));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_status_more_dialog, container, false);
        // The returned Unbinder is kept so onDestroyView can clear the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // For example, isAuthor=true with showDelete=false gives GONE; only true/true gives
        // VISIBLE.
        mTvDelete.setVisibility(mIsAuthor && mShowDelete ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields so they are not used after the sheet's view is gone.
        unbinder.unbind();
    }

    @OnClick({R.id.tv_report, R.id.iv_share_wechat, R.id.iv_share_moment, R.id.iv_share_weibo, R.id.tv_delete})
    public void onClick(View view) {
        // Each of the five bound IDs maps to exactly one action constant. The event always carries
        // mPageId and mExtra.
        switch (view.getId()) {
            case R.id.iv_share_wechat:
                EventBus.getDefault().post(new StatusMoreActionEvent(mPageId, StatusMoreActionEvent.SHARE_WECHAT, mExtra));
                break;
            case R.id.iv_share_moment:
                EventBus.getDefault().post(new StatusMoreActionEvent(mPageId, StatusMoreActionEvent.SHARE_WECHAT_MOMENT, mExtra));
                break;
            case R.id.iv_share_weibo:
                EventBus.getDefault().post(new StatusMoreActionEvent(mPageId, StatusMoreActionEvent.SHARE_WEIBO, mExtra));
                break;
            case R.id.tv_report:
                EventBus.getDefault().post(new StatusMoreActionEvent(mPageId, StatusMoreActionEvent.REPORT, mExtra));
                break;
            case R.id.tv_delete:
                EventBus.getDefault().post(new StatusMoreActionEvent(mPageId, StatusMoreActionEvent.DELETE, mExtra));
                break;
        }

        // Runs after any branch, so every handled tap closes the sheet.
        dismiss();
    }
}
