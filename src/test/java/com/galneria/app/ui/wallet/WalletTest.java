/*
 * Before each test, opens the wallet from the Mine tab for an account with 500 coins and no
 * tickets. The tests check the balance, recharge, records, tickets, tips and the withdraw entry.
 * The recharge tests steer PaymentActivity with answerPaidForTests. The @After hook sets it back
 * to unpaid, so a paid answer from one test cannot carry into the next.
 */
package com.galneria.app.ui.wallet;

import com.galneria.app.AppTestCase;
import com.galneria.app.ui.activities.TicketsActivity;
import com.galneria.app.ui.activities.TransactionRecordActivity;
import com.galneria.app.ui.activities.WithdrawActivity;
import com.pingplusplus.android.PaymentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** WalletActivity of 小鹿 (500 coins), opened from the Mine tab. */
public class WalletTest extends AppTestCase {

    @Before
    public void openWallet() {
        signIn("13800000001", "123456");
        app.tap("tab_mime");
        app.tap("btn_balance");
    }

    @After
    public void unpaid() {
        PaymentActivity.answerPaidForTests(false);
    }

    /** Chooses the first rule (60 coins for 6 yuan) and pays with Alipay. */
    private void rechargeFirstRule() {
        app.tapItem("lv_recharge", 0);
        assertEquals("需支付6.0元人民币", app.text("tv_pay_hint"));
        app.tap("btn_alipay_pay");
    }

    @Test // J105
    public void showsBalanceTicketsIncomeAndRules() {
        assertEquals("500", app.text("tv_balance"));
        assertEquals("0", app.text("tv_ticket"));
        assertEquals("总收入 0 棒棒糖", app.text("tv_total_income"));
        String screen = app.screen();
        // The assertion message is the whole screen text, so a failure shows what was actually
        // displayed.
        assertTrue(screen, screen.contains("新用户专享") && screen.contains("6.0元") && screen.contains("30.0元"));
    }

    @Test // J106: the payment stand-in answers unpaid; the charge is confirmed unpaid and no coins come
    public void unpaidRechargeLeavesTheBalance() {
        rechargeFirstRule();
        // With an unpaid answer, no success toast appears. The charge is still recorded, as a
        // failed 60-coin recharge, and the balance stays at 500.
        assertFalse(app.toasts().contains("支付成功！"));
        app.tap("btn_transaction_record");
        assertEquals("充值 60 棒棒糖", app.text("tv_bill_title"));
        assertEquals("失败", app.text("tv_bill_state"));
        app.back();
        assertEquals("500", app.text("tv_balance"));
    }

    @Test // J106: paid (a test's own answer), the coins arrive
    public void paidRechargeAddsTheCoins() {
        PaymentActivity.answerPaidForTests(true);
        rechargeFirstRule();
        assertTrue(app.toasts().contains("支付成功！"));
        // 500 plus the rule's 60 coins gives 560. The ticket count goes from 0 to 1, so this
        // recharge also brings a ticket.
        assertEquals("560", app.text("tv_balance"));
        assertEquals("1", app.text("tv_ticket"));
    }

    @Test // J107
    public void recordsShowTheBalance() {
        app.tap("btn_transaction_record");
        assertEquals(TransactionRecordActivity.class, app.top().getClass());
        // The records screen repeats the wallet balance.
        assertEquals("500", app.text("tv_lollipop_count"));
    }

    @Test // J108
    public void ticketCountOpensMyTickets() {
        app.tap("tv_ticket");
        assertEquals(TicketsActivity.class, app.top().getClass());
    }

    @Test // J109
    public void questionShowsUsageTips() {
        app.tap("btn_question");
        assertEquals("棒棒糖使用说明", app.text("tv_title"));
    }

    @Test // J110
    public void withdrawOpensWithTheAccount() {
        app.tap("btn_withdraw");
        assertEquals(WithdrawActivity.class, app.top().getClass());
        // The withdraw screen's remaining balance matches the wallet's 500.
        assertEquals("还剩余 500 棒棒糖", app.text("tv_lollipop_balance"));
    }
}
