/*
 * Opens the withdraw screen through sign-in, the Mine tab, the wallet and its withdraw button. The
 * tests check binding a payout account, the amount rules, and the help and record links.
 * openWithdraw takes the account, so both an unbound user and a bound user with more coins can be
 * used.
 */
package com.galneria.app.ui.wallet;

import com.galneria.app.AppTestCase;
import com.galneria.app.ui.activities.TransactionRecordActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** WithdrawActivity, opened from the wallet. */
public class WithdrawTest extends AppTestCase {

    private void openWithdraw(String phone, String password) {
        signIn(phone, password);
        app.tap("tab_mime");
        app.tap("btn_balance");
        app.tap("btn_withdraw");
    }

    @Test // J114: an unbound user is asked to bind, binds, and is then held by the 1250 threshold
    public void bindAlipayAccount() {
        openWithdraw("13800000001", "123456");
        app.type("et_money", "10");
        app.tap("btn_withdraw");
        assertTrue(app.screen().contains("尚未绑定支付宝"));
        app.back();
        app.tap("请绑定支付宝");
        app.tap("btn_ok"); // empty: the dialog stays
        app.type("edit_text_view", "xiaolu@example.com");
        app.tap("btn_ok");
        assertTrue(app.toasts().contains("绑定成功！"));
        assertEquals("提现至：xiaolu@example.com", app.text("tv_withdraw_account"));
        app.tap("btn_withdraw");
        // After binding, 10 is still refused, because this account has 500 coins, under the 1250
        // threshold.
        assertTrue(app.screen().contains("满1250棒棒糖才可提现~"));
    }

    @Test // J115: below the minimum or above the balance is refused; a valid one lowers the balance
    public void withdrawToBoundAccount() {
        openWithdraw("13800000003", "654321");
        // With no amount typed, the button starts disabled.
        assertFalse(app.find("btn_withdraw").isEnabled());
        app.type("et_money", "5");
        app.tap("btn_withdraw");
        assertTrue(app.screen().contains("最低提现金额为10元"));
        app.back();
        // At 100 coins per unit, as the -1000 bill for 10 shows below, an amount of 30 asks for
        // 3000 coins against a balance of 2000.
        app.type("et_money", "30");
        app.tap("btn_withdraw");
        assertTrue(app.screen().contains("您的账户余额不足提现这么多"));
        app.back();
        app.type("et_money", "10");
        app.tap("btn_withdraw");
        assertTrue(app.screen().contains("提现成功"));
        app.back();
        app.tap("btn_transaction_record");
        assertEquals("提现至支付宝 momo@example.com", app.text("tv_bill_title"));
        // Withdrawing 10 costs 1000 coins, which leaves 2000 - 1000 = 1000, the balance the wallet
        // shows below.
        assertEquals("-1000", app.text("tv_bill_coin"));
        // Three backs leave the bill list, the withdraw screen and the wallet, so btn_balance can
        // be tapped again on the Mine tab.
        app.back();
        app.back();
        app.back();
        app.tap("btn_balance");
        assertEquals("1000", app.text("tv_balance"));
    }

    @Test // J116
    public void helpAndRecords() {
        openWithdraw("13800000003", "654321");
        app.tap("btn_question");
        assertEquals("棒棒糖余额提现", app.text("tv_title"));
        app.back();
        app.tap("btn_transaction_record");
        assertEquals(TransactionRecordActivity.class, app.top().getClass());
        assertEquals("2000", app.text("tv_lollipop_count"));
    }
}
