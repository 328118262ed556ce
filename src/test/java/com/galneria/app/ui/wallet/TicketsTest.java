/*
 * Before each test, opens the ticket list from the wallet, signed in as the account holding one
 * ticket. The tests check the ticket's value, its use condition and the notice text.
 */
package com.galneria.app.ui.wallet;

import com.galneria.app.AppTestCase;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** TicketsActivity of 阿杰 (one 10-coin ticket), opened from his wallet. */
public class TicketsTest extends AppTestCase {

    @Before
    public void openTickets() {
        signIn("13800000002", "123456");
        app.tap("tab_mime");
        app.tap("btn_balance");
        app.tap("tv_ticket");
    }

    @Test // J112
    public void listsMyTickets() {
        // The count field shows the ticket's coin value, 10.
        assertEquals("10", app.text("tv_ticket_count"));
        assertEquals("单笔交易满20棒棒糖可用；", app.text("tv_use_condition"));
    }

    @Test // J113
    public void noticeShowsTheTicketRules() {
        app.tap("btn_notice");
        assertTrue(app.text("tv_notice_msg").startsWith("加油券可在购买状态时抵扣棒棒糖"));
    }
}
