/*
 * Purchase confirmation dialog for a BuyStatusModel: it shows the item's avatar, image count and
 * price, loads the wallet balance and any ticket that applies, and on confirm posts a
 * BuyStatusEvent on the default EventBus. onViewCreated starts two repository requests that run
 * independently and deliver on the main thread. The wallet result fills mBalance, and the ticket
 * result, or its failure, calls setupTicketUI, which installs the buy button's click handler. Both
 * subscriptions share mSubscriptions, which onDestroyView unsubscribes before unbinding the views.
 */
package com.galneria.app.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.galneria.app.R;
import com.galneria.app.data.DataManager;
import com.galneria.app.data.WalletRepository;
import com.galneria.app.data.event.BuyStatusEvent;
import com.galneria.app.data.model.BuyStatusModel;
import com.galneria.app.data.remote.response.TicketResponse;
import com.galneria.app.data.remote.response.WalletResponse;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class BuyStatusDialogFragment extends AppCompatDialogFragment {

    @BindView(R.id.tv_image_size)
    TextView mTvImageSize;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_balance)
    TextView mTvBalance;
    @BindView(R.id.btn_buy_status)
    Button mBtnBuyStatus;
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.cb_ticket)
    CheckBox mCbTicket;
    @BindView(R.id.tv_ticket_hint)
    TextView mTvTicketHint;
    @BindView(R.id.ticket_container)
    LinearLayout mTicketContainer;
    Unbinder unbinder;
    private BuyStatusModel mData;
    /**
     * Coin count from the wallet response; it stays 0 until that response arrives, and the buy
     * handlers read it at click time, not when they are installed.
     */
    private int mBalance;
    /**
     * Holds both repository subscriptions so they can be dropped together in onDestroyView.
     */
    CompositeSubscription mSubscriptions;

    private WalletRepository mWalletRepository;

    public static BuyStatusDialogFragment newInstance(BuyStatusModel data) {
        Bundle args = new Bundle();
        args.putParcelable("data", data);
        BuyStatusDialogFragment dialog = new BuyStatusDialogFragment();
        dialog.setStyle(STYLE_NO_TITLE, R.style.AppTheme_Dialog);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mData = getArguments().getParcelable("data");
        }
        mSubscriptions = new CompositeSubscription();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_buy_status_dialog, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mWalletRepository = DataManager.getInstance(getActivity().getApplicationContext());
        // Results move to the main thread because the callbacks touch views; on error the stack
        // trace is only printed, leaving the balance text and mBalance unchanged.
        mSubscriptions.add(mWalletRepository.getWalletInformation()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<WalletResponse>() {
                    @Override
                    public void call(WalletResponse walletResponse) {
                        mBalance = walletResponse.getCoin();
                        mTvBalance.setText(String.format("账户余额：%s", walletResponse.getCoin()));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }));
        // The ticket lookup uses this item's price. On failure setupTicketUI(null) still runs, so
        // the buy button gets the no-ticket handler; without it the button would have no click
        // handler at all.
        mSubscriptions.add(mWalletRepository.getTicketUseInfo(mData.getPrice())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TicketResponse>() {
                    @Override
                    public void call(TicketResponse ticketResponse) {
                        setupTicketUI(ticketResponse);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        setupTicketUI(null);
                    }
                }));

        Glide.with(this).load(mData.getAvatar()).centerCrop().into(mIvAvatar);
        mTvImageSize.setText(String.format("共%s张图", mData.getImageSize()));
        mTvPrice.setText(String.valueOf(mData.getPrice()));
    }

    /**
     * Configures the ticket row and the buy button. A null response or a ticket worth 0 or less
     * hides the row and uses the plain balance check; otherwise the row is shown with the ticket
     * checked by default.
     */
    private void setupTicketUI(@Nullable final TicketResponse ticketInfo) {
        if (ticketInfo == null || ticketInfo.getCoin() <= 0) {
            mTicketContainer.setVisibility(View.GONE);
            mBtnBuyStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: price 10 with balance 12 posts code 2 with no extras; with balance
                    // 6 it posts code 3 with "lack" = 4.
                    if (mBalance >= mData.getPrice()) {
                        EventBus.getDefault().post(new BuyStatusEvent(2, null));
                    } else {
                        Bundle extra = new Bundle();
                        extra.putInt("lack", mData.getPrice() - mBalance);
                        EventBus.getDefault().post(new BuyStatusEvent(3, extra));
                    }
                    dismiss();
                }
            });
            return;
        }
        mTicketContainer.setVisibility(View.VISIBLE);
        // Checked before the listener is attached, so no callback fires here and the button label
        // is set directly further down.
        mCbTicket.setChecked(true);
        mCbTicket.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The label shows the price left after the ticket; for example, price 10 with
                    // a 3-coin ticket reads 7.
                    mBtnBuyStatus.setText(String.format("购买（%s棒棒糖）", mData.getPrice() - ticketInfo.getCoin()));
                } else {
                    mBtnBuyStatus.setText("购买");
                }
            }
        });
        mTvTicketHint.setText(String.format("使用加油券可抵扣%s棒棒糖", ticketInfo.getCoin()));
        mBtnBuyStatus.setText(String.format("购买（%s棒棒糖）", mData.getPrice() - ticketInfo.getCoin()));
        mBtnBuyStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ticket's value counts toward affordability only while the box is checked.
                // Example: price 10, balance 6, ticket 5: checked gives 11 ≥ 10 and posts code 2
                // with the ticketId; unchecked falls through to the plain check and posts code 3
                // with "lack" = 4.
                int finalBalance = mBalance + ticketInfo.getCoin();
                boolean isUserTicket = mCbTicket.isChecked();
                if (isUserTicket && finalBalance >= mData.getPrice()) {
                    Bundle extra = new Bundle();
                    extra.putString("ticketId", ticketInfo.getTicketId());
                    EventBus.getDefault().post(new BuyStatusEvent(2, extra));
                } else {
                    if (mBalance >= mData.getPrice()) {
                        EventBus.getDefault().post(new BuyStatusEvent(2, null));
                    } else {
                        Bundle extra = new Bundle();
                        extra.putInt("lack", mData.getPrice() - mBalance);
                        EventBus.getDefault().post(new BuyStatusEvent(3, extra));
                    }
                }
                // The dialog closes after every click, whichever event was posted.
                dismiss();
            }
        });

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing first stops late results from writing to views that unbind is about to
        // clear.
        mSubscriptions.unsubscribe();
        unbinder.unbind();
    }

}
