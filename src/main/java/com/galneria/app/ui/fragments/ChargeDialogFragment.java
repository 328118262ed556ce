/*
 * Recharge dialog that shows one RuleResponse offer: its icon, coin count, bonus ticket count,
 * first-purchase badge and price, plus how many coins the user still lacks. The rule and the lack
 * value travel in the arguments Bundle and are read in onCreate, while the pay listener is passed
 * through a setter and kept only in a field. onViewCreated fills the views and, when a listener
 * exists, makes each pay button call it and then dismiss the dialog.
 */
package com.galneria.app.ui.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.galneria.app.R;
import com.galneria.app.data.remote.response.RuleResponse;

public class ChargeDialogFragment extends AppCompatDialogFragment {

    @BindView(R.id.tv_charge_hint)
    TextView mTvChargeHint;
    @BindView(R.id.iv_lollipop)
    ImageView mIvLollipop;
    @BindView(R.id.tv_lollipop_count)
    TextView mTvLollipopCount;
    @BindView(R.id.tv_extra)
    TextView mTvExtra;
    @BindView(R.id.tv_new_users_exclusive)
    TextView mTvNewUsersExclusive;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.tv_pay_hint)
    TextView mTvPayHint;
    @BindView(R.id.btn_wechat_pay)
    TextView mBtnWechatPay;
    @BindView(R.id.btn_alipay_pay)
    TextView mBtnAlipayPay;
    private Unbinder unbinder;

    private RuleResponse mRule;
    private int mLack;

    private OnPayClickListener mOnPayClickListener;
    private Typeface mTypeface;

    public static ChargeDialogFragment newInstance(RuleResponse rule, OnPayClickListener listener, int lack) {
        Bundle args = new Bundle();
        args.putParcelable("rule", rule);
        args.putInt("lack", lack);
        ChargeDialogFragment dialog = new ChargeDialogFragment();
        dialog.setStyle(STYLE_NO_TITLE, R.style.AppTheme_Dialog);
        dialog.setArguments(args);
        dialog.setOnPayClickListener(listener);
        return dialog;
    }

    public void setOnPayClickListener(OnPayClickListener listener) {
        mOnPayClickListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mRule = getArguments().getParcelable("rule");
            mLack = getArguments().getInt("lack");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_charge_dialog, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The typeface is loaded from the app's assets each time the view is created and is used
        // only for the coin count.
        mTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/PT DIN Condensed Cyrillic.ttf");

        // 设置数据
        Glide.with(getContext()).load(mRule.getIcon()).into(mIvLollipop);
        mTvLollipopCount.setText(String.valueOf(mRule.getCoin()));
        mTvLollipopCount.setTypeface(mTypeface);
        // Example: lack 4 shows the hint with 4 in it; lack 0, or a missing argument, which getInt
        // reads as 0, hides it.
        if (mLack <= 0) {
            mTvChargeHint.setVisibility(View.GONE);
        } else {
            mTvChargeHint.setVisibility(View.VISIBLE);
            mTvChargeHint.setText(String.format("还需要%s个棒棒糖哦", mLack));
        }
        mTvExtra.setText(String.format("+%s", mRule.getTicketCount()));
        if(mRule.isFirst()) {
            mTvNewUsersExclusive.setVisibility(View.VISIBLE);
        } else {
            mTvNewUsersExclusive.setVisibility(View.GONE);
        }
        // The amount is divided by 100 as a float, so 600 shows as "6.0元" and 650 as "6.5元".
        float currencyUnit = mRule.getAmount();
        mTvMoney.setText(String.format("%s元", currencyUnit / 100));
        mTvPayHint.setText(String.format("需支付%s元人民币", currencyUnit / 100));

        // 设置按钮点击事件
        if (mOnPayClickListener != null) {
            mBtnAlipayPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before dismiss, with the clicked button as its argument.
                    mOnPayClickListener.onAiliPayClick(v);
                    dismiss();
                }
            });
            mBtnWechatPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnPayClickListener.onWxPayClick(v);
                    dismiss();
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Implemented by whoever opens the dialog; onWxPayClick is tied to mBtnWechatPay and
     * onAiliPayClick to mBtnAlipayPay.
     */
    public interface OnPayClickListener {

        void onWxPayClick(View v);

        void onAiliPayClick(View v);

    }
}
