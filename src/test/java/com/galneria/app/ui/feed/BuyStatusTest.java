package com.galneria.app.ui.feed;

import com.galneria.server.Backend;
import com.pingplusplus.android.PaymentActivity;

import org.junit.After;
import org.junit.Test;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Buying a paid status from the viewer, and topping up when the coins are short. */
public class BuyStatusTest extends FeedTestCase {

    @After
    public void unpaid() {
        PaymentActivity.answerPaidForTests(false);
    }

    private Backend.User ajie() throws Exception {
        for (Backend.User u : server.backend.data.users) {
            if ("u2".equals(field(u, "userId"))) {
                return u;
            }
        }
        throw new AssertionError();
    }

    private int coin() throws Exception {
        return (int) field(ajie(), "coin");
    }

    private void setCoin(int coin) throws Exception {
        Field f = Backend.User.class.getDeclaredField("coin");
        f.setAccessible(true);
        f.setInt(ajie(), coin);
    }

    /** 阿杰 (50 coins, a 10-coin ticket) opens a paid image of the status at `position` and taps pay. */
    private void openBuyDialog(int position, int image) {
        openTimeline(AJIE);
        app.tapItem("rv_status", position, "图片" + (image + 1));
        app.tap("btn_pay");
    }

    @Test // J53
    public void buyingWithCoinsShowsTheImagesAndTakesThePrice() throws Exception {
        openBuyDialog(1, 2); // 小鹿's 新的一组写真, 20 coins
        assertEquals("账户余额：50", app.text("tv_balance"));
        assertEquals("共3张图", app.text("tv_image_size"));
        assertEquals("购买（10棒棒糖）", app.text("btn_buy_status"));
        app.tap("cb_ticket");
        app.tap("购买");
        assertTrue(app.toasts().contains("查看原图成功"));
        assertFalse(app.screen().contains("#btn_pay"));
        assertEquals(30, coin());
    }

    @Test // J53: with the offered ticket
    public void buyingWithTheTicketTakesThePriceLessTheTicket() throws Exception {
        openBuyDialog(1, 2);
        app.tap("购买（10棒棒糖）");
        assertFalse(app.screen().contains("#btn_pay"));
        assertEquals(40, coin());
    }

    /** 阿杰 is 50 short for 微信用户's 珍藏的一组 (100): the rules, then the first rule's Alipay. */
    private void payForFirstRule() {
        openBuyDialog(7, 1);
        app.tap("购买（90棒棒糖）");
        app.tapItem("lv_charge_rules", 0);
        assertEquals("还需要50个棒棒糖哦", app.text("tv_charge_hint"));
        app.tap("btn_alipay_pay");
    }

    @Test // J54
    public void shortBuyerIsLedToRechargeAndAnUnpaidChargeLeavesTheBalance() throws Exception {
        payForFirstRule();
        assertTrue(app.screen(), app.screen().contains("fail"));
        assertFalse(app.toasts().contains("支付成功！"));
        assertEquals(50, coin());
        Backend.Bill bill = server.backend.bills.get(server.backend.bills.size() - 1);
        assertEquals(2, field(bill, "state")); // confirmed unpaid
    }

    @Test // J54: a paid charge
    public void paidChargeAddsCoinsAndReopensTheBuyDialog() throws Exception {
        PaymentActivity.answerPaidForTests(true);
        payForFirstRule();
        assertTrue(app.toasts().contains("支付成功！"));
        assertEquals(110, coin());
        assertEquals("账户余额：110", app.text("tv_balance"));
    }

    @Test // J53: the server's NoCoinError (balance spent since the dialog read it) leads to recharge
    public void noCoinErrorFromTheServerOpensTheRechargeList() throws Exception {
        openBuyDialog(2, 1);
        setCoin(5);
        app.tap("cb_ticket");
        app.tap("购买");
        assertTrue(app.screen().contains("#lv_charge_rules"));
    }
}
