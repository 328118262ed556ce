/*
 * Shows a status's images full screen in a pager, with a like toggle, a page counter, a
 * more-actions menu for reporting or deleting, and a paid flow for viewing originals. onCreate
 * reads the status from the launching intent, builds the UI and adapter, then records a view.
 * Like, report, delete, buy and charge requests go through the repositories, and their results
 * update mStatusData on the main thread. Each change to the status is broadcast as a
 * DataChangeEvent keyed by the launcher's pageId and list position. Buy and charge steps are
 * driven by EventBus events, which this activity receives only between onResume and onPause.
 */
package com.galneria.app.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.pingplusplus.android.Pingpp;
import com.galneria.app.R;
import com.galneria.app.data.DataManager;
import com.galneria.app.data.FeedRepository;
import com.galneria.app.data.WalletRepository;
import com.galneria.app.data.event.BuyStatusEvent;
import com.galneria.app.data.event.DataChangeEvent;
import com.galneria.app.data.event.StatusMoreActionEvent;
import com.galneria.app.data.model.BuyStatusModel;
import com.galneria.app.data.model.ChargeObject;
import com.galneria.app.data.remote.APIException;
import com.galneria.app.data.remote.entity.ImageEntity;
import com.galneria.app.data.remote.response.ChargeResponse;
import com.galneria.app.data.remote.response.RuleResponse;
import com.galneria.app.data.remote.response.StatusResponse;
import com.galneria.app.data.remote.response.SuccessResponse;
import com.galneria.app.ui.adapters.ImageViewerAdapter;
import com.galneria.app.ui.base.BaseActivity;
import com.galneria.app.ui.fragments.BuyStatusDialogFragment;
import com.galneria.app.ui.fragments.ChargeDialogFragment;
import com.galneria.app.ui.fragments.ChargeListDialogFragment;
import com.galneria.app.ui.fragments.FeedMoreActionDialogFragment;
import com.galneria.app.utils.StringUtils;
import com.galneria.app.utils.ToastUtils;
import com.galneria.app.widget.MAlertDialog;
import com.galneria.app.widget.MTitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Listens to its own pager so the counter follows the selected page; the listener is attached only
 * while resumed.
 */
public class ImageViewerActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Action codes carried by StatusMoreActionEvent that onStatusMoreActionEvent handles; any
     * other code is ignored.
     */
    private static final int MORE_ACTION_REPORT = 4;
    private static final int MORE_ACTION_DELETE = 5;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tv_indicator)
    TextView mTvIndicator;
    @BindView(R.id.title_bar)
    MTitleBar mTitleBar;
    @BindView(R.id.iv_like_icon)
    ImageView mIvLikeIcon;
    @BindView(R.id.tv_like_count)
    TextView mTvLikeCount;
    @BindView(R.id.like_container)
    LinearLayout mLikeContainer;

    /**
     * Created once in onCreate with the status price; after a purchase it is switched to bought
     * mode rather than rebuilt.
     */
    ImageViewerAdapter mAdapter;
    private FeedRepository mFeedRepository;
    private WalletRepository mWalletRepository;

    /**
     * Final list handed to the adapter, so it is refilled in place on load and after purchase
     * instead of being reassigned.
     */
    private final ArrayList<ImageEntity> mImageList = new ArrayList<>();
    /**
     * The status on screen; mutated locally after view, like and report, and replaced by the
     * server reply after a purchase.
     */
    private StatusResponse mStatusData;

    /**
     * Initial page taken from the index extra, 0 when absent.
     */
    private int mIndex;

    /**
     * Packs the extras read later: data and index by parseIntent, and pageId and position by
     * notifyDataChange and notifyDataDelete to address the caller's list item.
     */
    public static void start(Context context, String pageId, int position, StatusResponse data, int imageIndex) {
        Intent starter = new Intent(context, ImageViewerActivity.class);
        starter.putExtra("pageId", pageId);
        starter.putExtra("position", position);
        starter.putExtra("data", data);
        starter.putExtra("index", imageIndex);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);
        ButterKnife.bind(this);
        // Both repositories come from the same DataManager instance.
        mFeedRepository = DataManager.getInstance(getApplicationContext());
        mWalletRepository = DataManager.getInstance(getApplicationContext());
        // Must run before showUIWithView and the adapter, since both read mStatusData and
        // mImageList.
        parseIntent(getIntent());
        showUIWithView();
        mAdapter = new ImageViewerAdapter(getSupportFragmentManager(), mImageList, mStatusData.getPrice());
        mAdapter.setBuy(mStatusData.isBuy());
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(mIndex);
        // Set here because onPageSelected only fires on later page changes; for example, index 2
        // with 5 images shows 3/5.
        mTvIndicator.setText(String.format("%s/%s", mIndex + 1, mImageList.size()));
        // Records the view on the server once per creation of the activity.
        viewStatus();
        onUMengEvent("viewBigPicture");
    }

    private void viewStatus() {
        mFeedRepository
                .viewStatus(mStatusData.getStatusId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SuccessResponse>() {
                    @Override
                    public void call(SuccessResponse successResponse) {
                        // Only on success is the local view count raised by one and the change
                        // broadcast; errors are only logged.
                        if (successResponse.isSuccess()) {
                            mStatusData.setViewCount(mStatusData.getViewCount() + 1);
                            notifyDataChange();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    private void parseIntent(Intent intent) {
        // Reads the parcelled status and copies its images into mImageList.
        mStatusData = intent.getParcelableExtra("data");
        mImageList.clear();
        List<ImageEntity> images = mStatusData.getImages();
        mImageList.addAll(images);
        mIndex = intent.getIntExtra("index", 0);
    }

    private void showUIWithView() {
        // Hides the back navigation and puts a more-actions icon on the title bar.
        mTitleBar.setNavVisible(false);
        mTitleBar.setActionIcon(R.drawable.ic_common_more_white);
        mTitleBar.setActionOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity's toString() is passed as the page id, so onStatusMoreActionEvent
                // can ignore events meant for other screens.
                FeedMoreActionDialogFragment.newInstance(ImageViewerActivity.this.toString(), mStatusData.getStatusId(), 0, mStatusData.isAuthor(), true)
                        .show(getSupportFragmentManager(), "more_action");
            }
        });

        setupLikeUI();
        mIvLikeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chooses like or unlike from the current local state; that state flips only after
                // the server confirms.
                if (mStatusData.isLike()) {
                    unLikeStatus();
                } else {
                    likeStatus();
                }
            }
        });
    }

    private void setupLikeUI() {
        // Pink icon and pink count text when liked, plain icon and grey text otherwise.
        mIvLikeIcon.setImageResource(mStatusData.isLike() ? R.drawable.ic_feed_like_pink : R.drawable.ic_feed_like);
        int likeColor = ContextCompat.getColor(this, mStatusData.isLike() ? R.color.m_pink : R.color.color_999);
        mTvLikeCount.setTextColor(likeColor);
        mTvLikeCount.setText(StringUtils.getFormatNumber(mStatusData.getLikeCount()));
    }

    private void likeStatus() {
        mFeedRepository
                .likeStatus(mStatusData.getStatusId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SuccessResponse>() {
                    @Override
                    public void call(SuccessResponse successResponse) {
                        // On success marks the status liked, adds one to the count, broadcasts it,
                        // then redraws the like row; failures leave the UI unchanged.
                        if (successResponse.isSuccess()) {
                            mStatusData.setLike(true);
                            mStatusData.setLikeCount(mStatusData.getLikeCount() + 1);
                            notifyDataChange();
                            setupLikeUI();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    private void unLikeStatus() {
        mFeedRepository
                .deleteLikeStatus(mStatusData.getStatusId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SuccessResponse>() {
                    @Override
                    public void call(SuccessResponse successResponse) {
                        // Mirror of likeStatus: clears the like and subtracts one, so 10 becomes
                        // 9.
                        if (successResponse.isSuccess()) {
                            mStatusData.setLike(false);
                            mStatusData.setLikeCount(mStatusData.getLikeCount() - 1);
                            notifyDataChange();
                            setupLikeUI();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    @Subscribe
    public void onStatusMoreActionEvent(StatusMoreActionEvent event) {
        // Handles only events whose pageId equals this activity's toString(), the id given to the
        // more-action dialog opened here.
        if (event.pageId.equals(toString())) {
            switch (event.action) {
                case MORE_ACTION_REPORT:
                    reportStatus();
                    break;
                // Deletion asks for confirmation first; only the positive button calls
                // deleteStatus.
                case MORE_ACTION_DELETE: {
                    new AlertDialog.Builder(this, R.style.AppTheme_AlertDialog)
                            .setTitle("删除")
                            .setMessage("确定删除该条状态吗？")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    deleteStatus();
                                }
                            }).show();
                }
                break;
            }
        }
    }

    private void reportStatus() {
        mFeedRepository
                .reportStatus(mStatusData.getStatusId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SuccessResponse>() {
                    @Override
                    public void call(SuccessResponse successResponse) {
                        if (successResponse.isSuccess()) {
                            onReportSuccess();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        // The error path logs the throwable and then maps known API codes to
                        // messages.
                        onReportFailure(throwable);
                    }
                });
    }

    private void onReportSuccess() {
        // Marks the status reported locally and broadcasts it before showing the confirmation
        // dialog.
        mStatusData.setReport(true);
        notifyDataChange();
        new MAlertDialog(this)
                .setAlertTitle("已举报成功")
                .setAlertMessage("管理员已经收到你的举报了哟")
                .show();
        onUMengEvent("report");
    }

    private void onReportFailure(Throwable throwable) {
        // Only an APIException with code AlreadyReportStatusError shows a toast; other failures
        // stay silent.
        if (throwable instanceof APIException) {
            APIException exception = (APIException) throwable;
            if (exception.code().equals("AlreadyReportStatusError")) {
                Toast.makeText(ImageViewerActivity.this, "你已经举报过了", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void deleteStatus() {
        mFeedRepository
                .deleteStatus(mStatusData.getStatusId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SuccessResponse>() {
                    @Override
                    public void call(SuccessResponse successResponse) {
                        if (successResponse.isSuccess()) {
                            onDeleteSuccess();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        onDeleteFailure(throwable);
                    }
                });
    }

    private void onDeleteSuccess() {
        // Broadcasts the deletion before finishing, so the opening page can drop the item at its
        // position.
        notifyDataDelete();
        finish();
    }

    private void onDeleteFailure(Throwable throwable) {
        // Every delete error gives the same retry toast; the throwable is not inspected.
        Toast.makeText(this, "删除失败，请稍后重试！", Toast.LENGTH_SHORT).show();
    }

    @Subscribe
    public void onBuyStatusEvent(BuyStatusEvent event) {
        // Action codes: 1 opens the buy dialog, 2 buys with the bundle's ticket, 3 opens the
        // charge list with the lack amount (0 when there is no bundle), and 4 opens the charge
        // dialog for a chosen rule; other codes do nothing.
        switch (event.action) {
            case 1:
                showBuyStatusDialog();
                break;
            case 2:
                buyStatus(event.extra);
                break;
            case 3:
                showChargeListDialog(event.extra == null ? 0 : event.extra.getInt("lack"));
                break;
            case 4:
                showChargeDialog(event.extra);
                break;
        }
    }

    private void showChargeDialog(Bundle extra) {
        // Nothing is shown when the bundle holds no rule; otherwise the lack value goes to the
        // dialog along with the rule.
        final RuleResponse rule = extra.getParcelable("rule");
        if (rule != null) {
            int lack = extra.getInt("lack");
            ChargeDialogFragment.newInstance(rule, new ChargeDialogFragment.OnPayClickListener() {
                @Override
                public void onAiliPayClick(View view) {
                    // Each pay button creates a charge for the same rule, each with its own
                    // channel string.
                    createCharge(rule.getId(), "alipay");
                }

                @Override
                public void onWxPayClick(View view) {
                    createCharge(rule.getId(), "wx");
                }
            }, lack).show(getSupportFragmentManager(), "show_charge");
        }
    }

    private void createCharge(String ruleId, String channel) {
        mWalletRepository
                .createCharge(ruleId, channel)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ChargeResponse>() {
                    @Override
                    public void call(ChargeResponse chargeResponse) {
                        // Only a reply with a non-empty charge string starts payment; the charge
                        // is parsed first so confirmCharge has its id and order number when the
                        // payment result returns.
                        if (chargeResponse != null && !TextUtils.isEmpty(chargeResponse.getCharge())) {
                            getChargeIdAndOrder(chargeResponse.getCharge());
                            Pingpp.createPayment(ImageViewerActivity.this, chargeResponse.getCharge());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Pending charge between createCharge and the payment result; null means there is nothing to
     * confirm.
     */
    private ChargeObject mChargeObject = null;

    private void getChargeIdAndOrder(String chargeJson) {
        // Gson maps the charge JSON onto ChargeObject, filling only the fields that class
        // declares.
        mChargeObject = new Gson().fromJson(chargeJson, ChargeObject.class);
    }

    private void confirmCharge(boolean paid) {
        // Skipped when no charge is pending, for example when a payment result arrives without a
        // prior createCharge.
        if (mChargeObject != null) {
            mWalletRepository
                    .confirmCharge(mChargeObject.getId(), mChargeObject.getOrder_no(), paid)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<SuccessResponse>() {
                        @Override
                        public void call(SuccessResponse successResponse) {
                            // The pending charge is cleared after any server reply, successful or
                            // not, but kept when the request errors.
                            if (successResponse.isSuccess()) {
                                Toast.makeText(ImageViewerActivity.this, "支付成功！", Toast.LENGTH_SHORT).show();
                                onPaySuccess();
                            }
                            mChargeObject = null;
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
        }
    }

    private void onPaySuccess() {
        // Posts buy action 1, which this activity's own onBuyStatusEvent turns into the buy dialog
        // while it is registered.
        EventBus.getDefault().post(new BuyStatusEvent(1, null));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //Ping++ Callback
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                // Any pay_result other than "success", including null, is reported to the server
                // as unpaid.
                if ("success".equals(result)) {
                    confirmCharge(true);
                } else {
                    confirmCharge(false);
                }
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                String extraMsg = data.getExtras().getString("extra_msg");

                // The raw result string becomes the dialog title, with the error and extra
                // messages appended.
                showMsg(result, errorMsg, extraMsg);
            }
        }
    }

    public void showMsg(String title, String msg1, String msg2) {
        // Appends each non-empty message on its own line; title fail, msg1 timeout and an empty
        // msg2 give fail and timeout on two lines.
        String str = title;
        if (null != msg1 && msg1.length() != 0) {
            str += "\n" + msg1;
        }
        if (null != msg2 && msg2.length() != 0) {
            str += "\n" + msg2;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(str);
        builder.setTitle("提示");
        builder.setPositiveButton("OK", null);
        builder.create().show();
    }

    private void showChargeListDialog(int lack) {
        ChargeListDialogFragment.newInstance(lack).show(getSupportFragmentManager(), "show_charge_list");
    }

    private void buyStatus(@Nullable Bundle extra) {
        String ticketIdServer;
        // The ticket id sent is empty when there is no bundle or its ticketId is null or empty;
        // otherwise it is the bundle's value.
        if (extra == null) {
            ticketIdServer = "";
        } else {
            String ticketId = extra.getString("ticketId");
            ticketIdServer = TextUtils.isEmpty(ticketId) ? "" : ticketId;
        }
        mWalletRepository
                .buyStatus(mStatusData.getStatusId(), ticketIdServer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<StatusResponse>() {
                    @Override
                    public void call(StatusResponse statusResponse) {
                        // Every reply is treated as success; the reply is a full status that
                        // replaces the current one.
                        onBuyStatusSuccess(statusResponse);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        onBuyStatusFailure(throwable);
                    }
                });
    }

    private void onBuyStatusSuccess(StatusResponse statusResponse) {
        // Refills the shared list in place and swaps in the new status, then sets the adapter to
        // bought mode and notifies it so the pages reload.
        mImageList.clear();
        mImageList.addAll(statusResponse.getImages());
        mStatusData = statusResponse;
        notifyDataChange();
        mAdapter.setBuy(true);
        mAdapter.notifyDataSetChanged();
        ToastUtils.showYellowToast(this, "查看原图成功");
    }

    private void onBuyStatusFailure(Throwable throwable) {
        if (throwable instanceof APIException) {
            APIException exception = (APIException) throwable;
            // NoCoinError posts buy action 3, which opens the charge list with lack 0; the other
            // known codes and any other APIException show toasts, while non-API errors show
            // nothing.
            if (exception.code().equals("NoCoinError")) {
                EventBus.getDefault().post(new BuyStatusEvent(3, null));
            } else if (exception.code().equals("AlreadyBuyStatusError")) {
                Toast.makeText(ImageViewerActivity.this, "您已经购买了，如果还不能查看原图，请关闭当前页面，重新查看", Toast.LENGTH_SHORT).show();
            } else if (exception.code().equals("UserShieldError")) {
                Toast.makeText(ImageViewerActivity.this, "您被关进了小黑黑，不能进行此操作", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(ImageViewerActivity.this, "购买失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void showBuyStatusDialog() {
        // The dialog model carries the status id, the author's avatar, the image count and the
        // price.
        BuyStatusDialogFragment.newInstance(
                new BuyStatusModel(mStatusData.getStatusId(), mStatusData.getAuthor().getAvatar(), mStatusData.getImages().size(), mStatusData.getPrice())
        ).show(getSupportFragmentManager(), "buy_status");
    }

    private void notifyDataChange() {
        // Both notify methods reuse the launching intent's pageId and position, with position
        // defaulting to 0, so receivers can find the item.
        Bundle extra = new Bundle();
        extra.putInt("position", getIntent().getIntExtra("position", 0));
        extra.putParcelable("status_data", mStatusData);
        EventBus.getDefault().post(
                new DataChangeEvent(getIntent().getStringExtra("pageId"),
                        DataChangeEvent.STATUS_DATA, extra));
    }

    private void notifyDataDelete() {
        Bundle extra = new Bundle();
        extra.putInt("position", getIntent().getIntExtra("position", 0));
        // Sends only the deleted flag, with no status data.
        extra.putBoolean("is_deleted", true);
        EventBus.getDefault().post(
                new DataChangeEvent(getIntent().getStringExtra("pageId"),
                        DataChangeEvent.STATUS_DATA, extra));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The EventBus subscription and the page listener are tied to the resumed state, so events
        // posted while paused are not delivered here.
        EventBus.getDefault().register(this);
        mViewPager.addOnPageChangeListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Released in the reverse order of onResume.
        mViewPager.removeOnPageChangeListener(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // One-based counter; position 0 of 4 images shows 1/4.
        mTvIndicator.setText(String.format("%s/%s", position + 1, mImageList.size()));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
