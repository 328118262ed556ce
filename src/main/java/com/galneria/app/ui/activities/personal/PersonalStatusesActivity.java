/*
 * Screen that lists one user's statuses: it hosts a FeedFragment in personal mode for the user id
 * passed in the start intent. The title bar's back button closes the screen. The title is set only
 * when a PersonalTitleEvent arrives on EventBus, between registration in onCreate and
 * unregistration in onDestroy.
 */
package com.galneria.app.ui.activities.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galneria.app.R;
import com.galneria.app.data.event.PersonalTitleEvent;
import com.galneria.app.data.model.FeedType;
import com.galneria.app.data.model.GenderType;
import com.galneria.app.ui.base.BaseActivity;
import com.galneria.app.ui.fragments.FeedFragment;
import com.galneria.app.widget.MTitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PersonalStatusesActivity extends BaseActivity {


    @BindView(R.id.title_bar)
    MTitleBar mTitleBar;

    /**
     * Intent extra key shared by startByUserId and onCreate, so both must use this constant.
     */
    private static final String USER_ID_KEY = "userId";

    /**
     * Starts the screen with the id that onCreate forwards to the fragment; a missing extra
     * reaches the fragment as null.
     */
    public static void startByUserId(Context context, String userId) {
        Intent starter = new Intent(context, PersonalStatusesActivity.class);
        starter.putExtra(USER_ID_KEY, userId);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_statuses);
        ButterKnife.bind(this);
        mTitleBar.setNavOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonalStatusesActivity.this.onBackPressed();
            }
        });
        // replace rather than add avoids stacking a second fragment, but it also runs again after
        // recreation and swaps in a fresh one.
        getSupportFragmentManager().beginTransaction()
            .replace(R.id.fragment_layout, FeedFragment.newInstance(FeedType.PERSONAL, getIntent().getStringExtra(USER_ID_KEY)))
            .commit();
        // Registered after binding, so an event delivered synchronously already finds mTitleBar
        // set.
        EventBus.getDefault().register(this);
    }

    /**
     * The title waits for this event, likely sent by the feed once it knows the user; until then
     * the title bar keeps its layout default.
     */
    @Subscribe
    public void onPersonalTitleEvent(PersonalTitleEvent event) {
        showTitleUI(event.isMime, event.gender);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so EventBus stops calling into a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Own statuses get the "my" title; for others only GenderType.BOY picks the male wording, and
     * any other gender value, including unknown, gets the female wording.
     */
    public void showTitleUI(boolean isMime, int gender) {
        if (isMime) {
            mTitleBar.setTitle("我的状态");
        } else {
            if (gender == GenderType.BOY) {
                mTitleBar.setTitle("他的状态");
            } else {
                mTitleBar.setTitle("她的状态");
            }
        }
    }
}
