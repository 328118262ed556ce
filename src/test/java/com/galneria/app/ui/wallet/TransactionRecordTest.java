package com.galneria.app.ui.wallet;

import com.galneria.app.AppTestCase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** TransactionRecordActivity: the coin bills. */
public class TransactionRecordTest extends AppTestCase {

    @Test // J111: 阿杰 buys 小鹿's paid status with his ticket; the bill lists it
    public void billsListMyPurchase() {
        signIn("13800000002", "123456");
        app.tap("tab_moment");
        app.tap("最新");
        app.waitFor(1000);
        app.tapItem("rv_status", 1, "图片3");
        app.tap("btn_pay");
        app.tap("购买（10棒棒糖）");
        app.back();
        app.tap("tab_mime");
        app.tap("btn_balance");
        app.tap("btn_transaction_record");
        assertEquals("购买 小鹿 的状态", app.text("tv_bill_title"));
        assertEquals("-10", app.text("tv_bill_coin"));
        assertEquals("成功", app.text("tv_bill_state"));
    }
}
