/*
 * Shows the signed-in user's wallet and runs the in-app recharge flow. onCreate binds the views,
 * wires the buttons and then loads wallet figures and recharge rules from the repository, each
 * delivered on the main thread. Tapping a rule opens a dialog that picks a payment channel.
 * createCharge asks the server for a charge, stores its id and order number in mChargeObject, and
 * hands the charge to Pingpp. The payment result arrives in onActivityResult, which calls
 * confirmCharge to report it back using that stored charge. On a confirmed success, the wallet
 * figures are reloaded.
 */
package com.galneria.app.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.pingplusplus.android.Pingpp;
import com.galneria.app.R;
import com.galneria.app.common.logging.MLog;
import com.galneria.app.data.DataManager;
import com.galneria.app.data.WalletRepository;
import com.galneria.app.data.model.ChargeObject;
import com.galneria.app.data.remote.response.ChargeResponse;
import com.galneria.app.data.remote.response.RuleResponse;
import com.galneria.app.data.remote.response.SuccessResponse;
import com.galneria.app.data.remote.response.WalletResponse;
import com.galneria.app.ui.adapters.RechargeAdapter;
import com.galneria.app.ui.base.BaseActivity;
import com.galneria.app.ui.fragments.ChargeDialogFragment;
import com.galneria.app.widget.MTitleBar;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class WalletActivity extends BaseActivity {

    private static final String TAG = "WalletActivity";

    @BindView(R.id.title_bar)
    MTitleBar mTitleBar;

    @BindView(R.id.tv_balance)
    TextView mTvBalance;

    @BindView(R.id.balance_container)
    LinearLayout mBalanceContainer;

    @BindView(R.id.view_divider)
    View mViewDivider;

    @BindView(R.id.tv_total_income)
    TextView mTvTotalIncome;

    @BindView(R.id.tv_today_income)
    TextView mTvTodayIncome;

    @BindView(R.id.income_container)
    LinearLayout mIncomeContainer;

    @BindView(R.id.lv_recharge)
    ListView mLvRecharge;

    @BindView(R.id.btn_withdraw)
    Button mBtnWithdraw;

    @BindView(R.id.btn_transaction_record)
    TextView mBtnTransactionRecord;

    @BindView(R.id.btn_question)
    TextView mBtnQuestion;

    @BindView(R.id.tv_ticket)
    TextView mTvTicket;

    @BindView(R.id.ticket_container)
    LinearLayout mTicketContainer;

    private WalletRepository mWalletRepository;

    private Typeface mTypeface;

    /**
     * Stays 0 until the first wallet response arrives, so opening the transaction record before
     * then passes 0.
     */
    private int mBalance = 0;

    /**
     * Null until setupAccount runs; the withdraw button passes whatever value it holds at click
     * time, including null.
     */
    private WalletResponse mAccount;

    /**
     * Written by createCharge before the payment screen opens and read by confirmCharge when the
     * result returns, so the two calls must happen in that order; it is null when no charge is
     * pending.
     */
    private ChargeObject mChargeObject = null;

    /**
     * Takes no extras; all data is fetched in onCreate.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, WalletActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        // Must run before any listener is set up, since the @BindView fields are null until bound.
        ButterKnife.bind(this);

        // init
        mTypeface = Typeface.createFromAsset(getAssets(), "fonts/PT DIN Condensed Cyrillic.ttf");
        // title bar
        mTitleBar.setNavOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // balance & income
        mBtnTransactionRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads mBalance when clicked, not when the listener is created, so it sees the
                // latest loaded balance.
                TransactionRecordActivity.start(WalletActivity.this, mBalance);
            }
        });
        mBtnQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new WithdrawTipDialog(WalletActivity.this, WithdrawTipDialog.WALLET_PAGE).show();
            }
        });
        mBtnWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WithdrawActivity.start(WalletActivity.this, mAccount);
            }
        });

        // The repository must be assigned before loadData, which uses it at once.
        mWalletRepository = DataManager.getInstance(getApplicationContext());
        loadData();
    }

    private void loadData() {
        // Wallet info and charge rules are two separate subscriptions that update different views,
        // so they can finish in either order.
        loadWalletInformation();
        // Results are moved to the main thread because setupRules touches views; an error is only
        // printed, leaving the list empty.
        mWalletRepository.getChargeRules()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<RuleResponse>>() {
                    @Override
                    public void call(List<RuleResponse> ruleResponses) {
                        setupRules(ruleResponses);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    private void loadWalletInformation() {
        // get wallet info
        mWalletRepository.getWalletInformation()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<WalletResponse>() {
                    @Override
                    public void call(WalletResponse walletResponse) {
                        setupAccount(walletResponse);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Fills balance, tickets and income from one response and caches the coin count and the whole
     * response for the click handlers; it runs again after each successful payment.
     */
    private void setupAccount(final WalletResponse user) {
        mTvBalance.setText(String.valueOf(user.getCoin()));
        mTvBalance.setTypeface(mTypeface);

        mTvTicket.setText(String.valueOf(user.getTicketCount()));
        mTvTicket.setTypeface(mTypeface);
        // Set on every refresh, each time replacing the previous listener.
        mTvTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TicketsActivity.start(WalletActivity.this);
            }
        });

        mBalance = user.getCoin();
        mAccount = user;
        mTvTotalIncome.setText(getDiffSizeText("总收入 ", String.valueOf(user.getIncomeTotal()), " 棒棒糖"));
        mTvTodayIncome.setText(getDiffSizeText("今日收入 ", String.valueOf(user.getIncomeToday()), " 棒棒糖"));
    }

    /**
     * Enlarges only the middle part; for example "总收入 " (4 chars) plus "120" puts the 1.5x span on
     * indices 4 to 7, and the unit text appended after it stays normal size.
     */
    private SpannableStringBuilder getDiffSizeText(String start, String center, String end) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(start);
        int startIndex = ssb.length();
        ssb.append(center);
        RelativeSizeSpan rss = new RelativeSizeSpan(1.5f);
        // Exclusive on both ends, so text appended at the span's end in the next step is not
        // pulled into the enlarged range.
        ssb.setSpan(rss, startIndex, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(end);
        return ssb;
    }

    /**
     * The rules list is captured by the click listener, so positions index straight into the same
     * list the adapter shows.
     */
    private void setupRules(final List<RuleResponse> rules) {
        mLvRecharge.setAdapter(new RechargeAdapter(this, rules, false, mTypeface));
        mLvRecharge.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Both channel callbacks create a charge for the same rule and differ only in the
                // channel string.
                ChargeDialogFragment.newInstance(rules.get(position), new ChargeDialogFragment.OnPayClickListener() {
                    @Override
                    public void onAiliPayClick(View view) {
                        createCharge(rules.get(position).getId(), "alipay");
                    }

                    @Override
                    public void onWxPayClick(View view) {
                        createCharge(rules.get(position).getId(), "wx");
                    }
                }, 0).show(getSupportFragmentManager(), "charge");
            }
        });
    }

    /**
     * Requests a server-side charge for one rule and channel; an empty or null charge string
     * aborts without opening payment.
     */
    private void createCharge(String ruleId, String channel) {
        mWalletRepository.createCharge(ruleId, channel)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ChargeResponse>() {
                    @Override
                    public void call(ChargeResponse chargeResponse) {
                        if (chargeResponse != null && !TextUtils.isEmpty(chargeResponse.getCharge())) {
                            // Parsed before the payment screen opens so that mChargeObject is
                            // already set when onActivityResult fires.
                            getChargeIdAndOrder(chargeResponse.getCharge());
                            Pingpp.createPayment(WalletActivity.this, chargeResponse.getCharge());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    private void getChargeIdAndOrder(String json) {
        mChargeObject = new Gson().fromJson(json, ChargeObject.class);
    }

    /**
     * Does nothing when no charge was stored, so a payment result with no preceding charge sends
     * no request.
     */
    private void confirmCharge(boolean success) {
        if (mChargeObject != null) {
            mWalletRepository.confirmCharge(mChargeObject.getId(), mChargeObject.getOrder_no(), success)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<SuccessResponse>() {
                        @Override
                        public void call(SuccessResponse response) {
                            if (response.isSuccess()) {
                                Toast.makeText(WalletActivity.this, "支付成功！", Toast.LENGTH_SHORT).show();
                                onPaySuccess();
                            }
                            // Cleared once the server answers, whether or not it reports success;
                            // on a network error the charge stays stored.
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

    /**
     * Pay success callback.
     */
    public void onPaySuccess() {
        // Refreshes only the wallet figures; the recharge rules are not reloaded.
        loadWalletInformation();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for the payment request are handled, and only when the result code is
        // RESULT_OK.
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                // Any other value, including a missing pay_result, is reported to the server as a
                // failed charge.
                if ("success".equals(result)) {       // charge success
                    confirmCharge(true);
                } else {    // charge failed
                    confirmCharge(false);
                }
                // These two extras are only logged and do not affect the confirmation.
                String errorMsg = data.getExtras().getString("error_msg");
                String extraMsg = data.getExtras().getString("extra_msg");

                MLog.d(TAG, "result = %s errorMsg = %s extraMsg = %s", result, errorMsg, extraMsg);
            }
        }
    }

    /**
     * Joins the title with each non-empty message on its own line; for example title "A", msg1
     * null and msg2 "B" gives "A\nB".
     */
    public void showMsg(String title, String msg1, String msg2) {
        String str = title;
        if (null != msg1 && msg1.length() != 0) {
            str += "\n" + msg1;
        }
        if (null != msg2 && msg2.length() != 0) {
            str += "\n" + msg2;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(WalletActivity.this);
        builder.setMessage(str);
        builder.setTitle("提示");
        builder.setPositiveButton("OK", null);
        builder.create().show();
    }

}
