/*
 * Runs a wallet withdrawal screen for the WalletResponse passed in the launching Intent under the
 * key "account". It shows the coin balance, the bound Alipay account and an amount field, and it
 * lets the user bind an account or request a withdrawal. verifyWithdrawStatus decides from the
 * cached account entry and the wallet amount whether a withdrawal is allowed. onCreate and a
 * successful bind pass that result to setWithdrawButtonStatus, and each withdraw click checks it
 * again before it validates the typed amount. Both network calls go through the WalletRepository,
 * deliver their results on the main thread and are held in one CompositeSubscription that
 * onDestroy unsubscribes.
 */
package com.galneria.app.ui.activities;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galneria.app.R;
import com.galneria.app.data.DataManager;
import com.galneria.app.data.WalletRepository;
import com.galneria.app.data.remote.response.SuccessResponse;
import com.galneria.app.data.remote.response.WalletResponse;
import com.galneria.app.ui.base.BaseActivity;
import com.galneria.app.widget.InputCallback;
import com.galneria.app.widget.MAlertDialog;
import com.galneria.app.widget.MTitleBar;
import com.galneria.app.widget.SimpleTextWatcher;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class WithdrawActivity extends BaseActivity {

    /**
     * Results of verifyWithdrawStatus. Only VALID lets a click go on to check the typed amount.
     */
    public static final int UN_BIND_ACCOUNT = 1;
    public static final int AMOUNT_NOT_ENOUGH = 2;
    public static final int VALID = 5;
    @BindView(R.id.btn_transaction_record)
    TextView mBtnTransactionRecord;
    @BindView(R.id.title_bar)
    MTitleBar mTitleBar;
    @BindView(R.id.et_money)
    EditText mEtMoney;
    @BindView(R.id.tv_lollipop_balance)
    TextView mTvLollipopBalance;
    @BindView(R.id.tv_withdraw_account)
    TextView mTvWithdrawAccount;
    @BindView(R.id.btn_withdraw)
    Button mBtnWithdraw;
    @BindView(R.id.btn_question)
    TextView mBtnQuestion;
    private WalletRepository mWalletRepository;
    /**
     * Wallet passed in by start(). It is read in onCreate and is never replaced here, so balance,
     * hint and amount checks keep their opening values.
     */
    private WalletResponse mAccount;
    /**
     * Bound Alipay entry, or null when the wallet has none. bindAccount creates or updates it
     * after a successful bind so that later checks see the new account.
     */
    private WalletResponse.AccountEntity mAlipayAccount;
    /**
     * Holds both request subscriptions so that onDestroy can cancel them together.
     */
    private CompositeSubscription mSubscriptions;

    /**
     * Enables the withdraw button while the amount field holds any text and disables it when the
     * field is cleared. It sets only the enabled flag; background and text colour come from
     * setWithdrawButtonStatus.
     */
    private SimpleTextWatcher withdrawStatusWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            if (!TextUtils.isEmpty(s.toString())) {
                mBtnWithdraw.setEnabled(true);
            } else {
                mBtnWithdraw.setEnabled(false);
            }
        }
    };

    /**
     * The wallet must be added under "account", because onCreate reads that extra and calls
     * methods on it at once, so it must be present.
     */
    public static void start(Context context, WalletResponse account) {
        Intent starter = new Intent(context, WithdrawActivity.class);
        starter.putExtra("account", account);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        ButterKnife.bind(this);
        mWalletRepository = DataManager.getInstance(getApplicationContext());
        mSubscriptions = new CompositeSubscription();
        mAccount = getIntent().getParcelableExtra("account");
        mAlipayAccount = mAccount.getAccount();
        // Styles the button from the account check before anything is typed.
        setWithdrawButtonStatus(verifyWithdrawStatus() == VALID);
        // 标题栏返回键
        mTitleBar.setNavOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // 当前还有余额
        mTvLollipopBalance.setText(String.format("还剩余 %s 棒棒糖", mAccount.getCoin()));
        // The hint is the wallet amount divided by 100 with integer division, so 125000 shows
        // "1250" and 199 shows "1".
        mEtMoney.setHint(String.valueOf(mAccount.getAmount() / 100));

        // The account is shown only when an entry exists and its alipay value is non-empty;
        // otherwise the label prompts the user to bind one.
        if (mAlipayAccount != null && !TextUtils.isEmpty(mAlipayAccount.getAlipay())) {
            mTvWithdrawAccount.setText(String.format("提现至：%s", mAlipayAccount.getAlipay()));
        } else {
            mTvWithdrawAccount.setText("请绑定支付宝");
        }

        // 点击问题按钮，显示提现说明
        mBtnQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new WithdrawTipDialog(WithdrawActivity.this, WithdrawTipDialog.WITHDRAW_PAGE).show();
            }
        });
        // 点击转到交易记录页面
        mBtnTransactionRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TransactionRecordActivity.start(WithdrawActivity.this, mAccount.getCoin());
            }
        });
        // 点击支付宝账号区域，弹出绑定支付宝的对话框
        mTvWithdrawAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is prefilled with the current account, or left empty when no entry
                // exists. Its callback fires only after the dialog accepts 1 to 18 characters.
                new BindAlipayDialog(WithdrawActivity.this)
                        .setInitValue(mAlipayAccount == null ? null : mAlipayAccount.getAlipay())
                        .setOnConfirmClickListener(new InputCallback() {
                            @Override
                            public void onInput(String account) {
                                // 确认绑定
                                bindAccount(account);
                            }
                        })
                        .show();
            }
        });
        // 点击提现
        mBtnWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: binding, then wallet amount, then typed amount. An empty
                // field does nothing.
                int status = verifyWithdrawStatus();
                if (status == UN_BIND_ACCOUNT) {
                    new MAlertDialog(WithdrawActivity.this).setAlertTitle("尚未绑定支付宝")
                            .setAlertMessage("请先绑定支付宝后再点击提现按钮哦~").show();
                } else if (status == AMOUNT_NOT_ENOUGH) {
                    new MAlertDialog(WithdrawActivity.this).setAlertTitle("余额不满足提现要求")
                            .setAlertMessage("满1250棒棒糖才可提现~").show();
                } else {
                    String inputAmount = mEtMoney.getText().toString();
                    if (!TextUtils.isEmpty(inputAmount)) {
                        // The typed value times 100 is compared with the coin count. With 12 typed
                        // and 1100 coins, 1200 > 1100 shows the insufficient-balance alert. With 9
                        // typed and 5000 coins it passes this check but fails the minimum of 10
                        // below.
                        if (Integer.parseInt(inputAmount) * 100 > mAccount.getCoin()) {
                            new MAlertDialog(WithdrawActivity.this).setAlertTitle("提现金额不满足提现要求")
                                    .setAlertMessage("您的账户余额不足提现这么多").show();
                        } else if (Integer.parseInt(inputAmount) < 10) {
                            new MAlertDialog(WithdrawActivity.this).setAlertTitle("提现金额不满足提现要求")
                                    .setAlertMessage("最低提现金额为10元").show();
                        } else {
                            // 创建提现请求
                            createCash(Integer.parseInt(inputAmount) * 100);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The watcher is added here and removed in onPause, so it stays registered once while the
        // screen is in the foreground.
        mEtMoney.addTextChangedListener(withdrawStatusWatcher);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mEtMoney.removeTextChangedListener(withdrawStatusWatcher);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests still in flight no longer call back into the finished screen.
        mSubscriptions.unsubscribe();
    }

    /**
     * 绑定支付宝
     *
     * @param account 支付宝账号
     */
    private void bindAccount(final String account) {
        // Binds the account with type "alipay". On success it updates the label, the cached entry
        // and the button style. A failed request only shows a toast, and a non-success response
        // changes nothing, so the old binding stays in effect.
        mSubscriptions.add(mWalletRepository.bindAccount(account, "alipay")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SuccessResponse>() {
                    @Override
                    public void call(SuccessResponse s) {
                        if (s.isSuccess()) {
                            Toast.makeText(WithdrawActivity.this, "绑定成功！", Toast.LENGTH_SHORT).show();
                            mTvWithdrawAccount.setText(String.format("提现至：%s", account));
                            // Updating the local entry (made here when the wallet had none) lets
                            // verifyWithdrawStatus see the new binding without reloading the wallet.
                            if (mAlipayAccount == null) {
                                mAlipayAccount = new WalletResponse.AccountEntity();
                            }
                            mAlipayAccount.setAlipay(account);
                            setWithdrawButtonStatus(verifyWithdrawStatus() == VALID);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        Toast.makeText(WithdrawActivity.this, "绑定失败！", Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    /**
     * 创建提现请求
     */
    private void createCash(int amount) {
        // Requests a withdrawal of amount with type "alipay". Neither outcome reloads the wallet,
        // so the balance label and mAccount keep their earlier values.
        mSubscriptions.add(mWalletRepository.createCash(amount, "alipay")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SuccessResponse>() {
                    @Override
                    public void call(SuccessResponse s) {
                        // Only a successful response shows the confirmation and records the
                        // "tixian" event. A failed request shows the failure toast.
                        if (s.isSuccess()) {
                            new MAlertDialog(WithdrawActivity.this).setAlertTitle("提现成功")
                                    .setAlertMessage("您的棒棒糖提现成功\n预计在3个工作日内到账").show();
                            onUMengEvent("tixian");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        Toast.makeText(WithdrawActivity.this, "提现失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    /**
     * Changes only the background drawable and the text colour; the enabled flag is left to the
     * text watcher.
     */
    private void setWithdrawButtonStatus(boolean enable) {
        if (enable) {
            mBtnWithdraw.setBackgroundResource(R.drawable.bg_wallet_withdraw_button);
            mBtnWithdraw.setTextColor(Color.parseColor("#FF000000"));
        } else {
            mBtnWithdraw.setBackgroundResource(R.drawable.bg_wallet_withdraw_button_disable);
            mBtnWithdraw.setTextColor(Color.parseColor("#80FFFFFF"));
        }
    }

    /**
     * The binding is checked first, so an unbound wallet reports UN_BIND_ACCOUNT even when its
     * amount is also low. A bound wallet with getAmount() of 1249 gets AMOUNT_NOT_ENOUGH, and 1250
     * gets VALID.
     */
    private int verifyWithdrawStatus() {
        if (mAlipayAccount == null || TextUtils.isEmpty(mAlipayAccount.getAlipay())) {
            return UN_BIND_ACCOUNT;
        }
        if (mAccount.getAmount() < 1250) {
            return AMOUNT_NOT_ENOUGH;
        }
        return VALID;
    }

    /**
     * Dialog that asks for an Alipay account. Its setters return the dialog for chaining.
     * setInitValue must be called before show(), because onCreate copies initValue into the field
     * when the dialog is built. The listener is read only when confirm is clicked.
     */
    static class BindAlipayDialog extends AppCompatDialog {
        private EditText inputFormView;
        private Button btnConfirm;
        private InputCallback listener;

        private CharSequence initValue;

        public BindAlipayDialog(Context context) {
            super(context);
        }

        public BindAlipayDialog setInitValue(CharSequence value) {
            this.initValue = value;
            return this;
        }

        public BindAlipayDialog setOnConfirmClickListener(InputCallback listener) {
            this.listener = listener;
            return this;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.view_bind_alipay_dialog);
            inputFormView = findViewById(R.id.edit_text_view);
            btnConfirm = findViewById(R.id.btn_ok);

            inputFormView.setText(initValue);

            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String text = inputFormView.getText().toString();
                    // Empty input or input longer than 18 characters makes the field shake
                    // sideways for 700 ms and keeps the dialog open. Valid text goes to the
                    // listener, if one is set, and then the dialog closes.
                    if (TextUtils.isEmpty(text) || text.length() > 18) {
                        ObjectAnimator.ofFloat(inputFormView, "translationX", 0, 25, -25, 25, -25, 15, -15, 6, -6, 0)
                                .setDuration(700)
                                .start();
                    } else {
                        if (listener != null)
                            listener.onInput(text);
                        dismiss();
                    }
                }
            });
        }
    }
}
