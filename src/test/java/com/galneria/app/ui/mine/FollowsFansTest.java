/*
 * Opens a fans list two screens deep before each test: the Mine tab, the follows list, the first
 * followed user's page, then its fans button. The tests then check paging, opening a row, leaving
 * by the back arrow and how the rows' divider is drawn. The divider test draws the RecyclerView
 * onto a bitmap-backed canvas and searches Robolectric's record of drawn rectangles.
 */
package com.galneria.app.ui.mine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.support.v7.widget.RecyclerView;

import com.galneria.app.AppTestCase;
import com.galneria.app.ui.activities.FollowsFansActivity;
import com.galneria.app.ui.activities.personal.PersonalPageActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowCanvas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** FollowsFansActivity: Momo's fans, reached from 小鹿's follows and Momo's page. */
public class FollowsFansTest extends AppTestCase {

    @Before
    public void openMomosFans() {
        signIn("13800000001", "123456");
        app.tap("tab_mime");
        app.tap("follows_bar");
        // Row 0 of the follows list is the first user followed, whose page holds the fans button.
        app.tapItem("rv_users", 0);
        app.tap("btn_fans");
    }

    @Test // J101: the first page, then the end of the list
    public void listsFansUntilNoMore() {
        assertEquals("我的粉丝", app.text("title_view"));
        String screen = app.screen();
        assertTrue(screen, screen.contains("小鹿") && screen.contains("阿杰"));
        // The toast shows the list asked for a next page and got nothing back.
        assertTrue(app.toasts().contains("没有更多数据了"));
    }

    @Test // J102
    public void rowOpensThatUsersPage() {
        app.tapItem("rv_users", 1);
        assertEquals(PersonalPageActivity.class, app.top().getClass());
        assertEquals("阿杰", app.text("tv_nick"));
    }

    @Test // J101: the title bar's back arrow leaves; its title is no button
    public void backArrowLeavesTheList() {
        // Tapping the title text leaves the list on top, proving the title is no button.
        app.tap("我的粉丝");
        assertEquals(FollowsFansActivity.class, app.top().getClass());
        app.tap("nav_icon_view");
        assertEquals(PersonalPageActivity.class, app.top().getClass());
    }

    @Test // issue 5: the divider replacement draws a line of color_divider below each row
    public void dividerIsDrawnBetweenRows() {
        RecyclerView list = (RecyclerView) app.find("rv_users");
        View first = list.getChildAt(0);
        // The canvas needs a bitmap as large as the list; list.draw then records each drawRect on
        // the canvas's shadow.
        Canvas canvas = new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888));
        list.draw(canvas);
        boolean drawn = false;
        for (int i = 0; i < shadowOf(canvas).getRectPaintHistoryCount(); i++) {
            ShadowCanvas.RectPaintHistoryEvent rect = shadowOf(canvas).getDrawnRect(i);
            // A match needs the divider colour, a top equal to the first row's bottom and a height
            // of exactly one pixel; for example a row bottom of 96 must give a rect from 96 to 97.
            drawn |= rect.paint.getColor() == 0xFFE5E5E5 && rect.top == first.getBottom() && rect.bottom == rect.top + 1;
        }
        assertTrue(drawn);
        // The second row starts one pixel lower, so the divider's height is kept as an offset
        // between rows and does not paint over a row.
        assertEquals(first.getBottom() + 1, list.getChildAt(1).getTop());
    }
}
