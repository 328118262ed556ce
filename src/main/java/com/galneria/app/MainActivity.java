/*
 * Tab clicks and ChangeHomeTabEvent posts both go through switchTab, which turns view ids into
 * indices in mFragmentList, updates the selected look of the four tab views and records the new
 * id, then hands both fragments to switchFragment for a hide/show or hide/add transaction.
 * mSelectedTabId and mFragmentList are the shared state, and onSaveInstanceState keeps the id
 * across recreation. The activity is registered on the default EventBus from onCreate until
 * onDestroy. If the user is not logged in, LoginActivity is started on top, and any tab other than
 * Discover opens it again instead of switching.
 */
package com.galneria.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galneria.app.data.account.AccountManager;
import com.galneria.app.data.event.AppUpdateEvent;
import com.galneria.app.data.event.AutoRefreshEvent;
import com.galneria.app.data.event.ChangeHomeTabEvent;
import com.galneria.app.ui.activities.login.LoginActivity;
import com.galneria.app.ui.base.BaseActivity;
import com.galneria.app.ui.fragments.AppUpdateDialogFragment;
import com.galneria.app.ui.fragments.DiscoverFragment;
import com.galneria.app.ui.fragments.MessageFragment;
import com.galneria.app.ui.fragments.MomentFragment;
import com.galneria.app.ui.fragments.MyFragment;
import com.galneria.app.widget.MItemView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts the four home tabs. The first fragment is added in onCreate, and each other fragment is
 * added on its first visit, tagged with its index. After that, switching only hides and shows
 * fragments, so each tab keeps its state. A recreated activity takes back the fragments the
 * fragment manager restored, and the selected tab.
 */
public class MainActivity extends BaseActivity {

  /**
   * Values of ChangeHomeTabEvent.tab that onHomeTabChangeEvent understands; each equals the index
   * of its fragment in mFragmentList.
   */
  public static final int TAB_DISCOVER = 0;
  public static final int TAB_MOMENT = 1;
  public static final int TAB_MESSAGE = 2;
  public static final int TAB_MIME = 3;

  @BindView(R.id.tab_discover) MItemView mTabDiscover;
  @BindView(R.id.tab_moment) MItemView mTabMoment;
  @BindView(R.id.tab_message) MItemView mTabMessage;
  @BindView(R.id.tab_mime) MItemView mTabMime;
  private AccountManager mAccountManager;

  /**
   * Holds a view id such as R.id.tab_discover, not a TAB_ constant; switchTab treats it as the tab
   * being left.
   */
  private int mSelectedTabId;
  /**
   * Fixed order of Discover, Moment, Message and My; a fragment's index is also its tag in the
   * fragment manager.
   */
  private List<Fragment> mFragmentList;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    ButterKnife.bind(this);
    mAccountManager = AccountManager.getInstance(getApplicationContext());
    // Fresh instances are built even on recreation; the restore loop below swaps in any the
    // fragment manager already holds.
    mFragmentList = new ArrayList<>();
    mFragmentList.add(DiscoverFragment.newInstance());
    mFragmentList.add(MomentFragment.newInstance());
    mFragmentList.add(MessageFragment.newInstance());
    mFragmentList.add(MyFragment.newInstance());
    mSelectedTabId = R.id.tab_discover;
    if (savedInstanceState == null) {
      // Tag "0" lets the restore loop find this fragment after recreation.
      getSupportFragmentManager().beginTransaction().add(R.id.fragment_layout, mFragmentList.get(0), "0").commit();
    } else {
      // Each tag "0" to "3" that was added before recreation replaces the fresh instance, so later
      // switches hide and show the restored fragments and add no duplicates; tabs never visited
      // keep unadded instances that switchFragment adds on first visit.
      for (int i = 0; i < mFragmentList.size(); i++) {
        Fragment restored = getSupportFragmentManager().findFragmentByTag(String.valueOf(i));
        if (restored != null) {
          mFragmentList.set(i, restored);
        }
      }
      mSelectedTabId = savedInstanceState.getInt("selected_tab_id", R.id.tab_discover);
    }
    // The restored or default tab is shown as selected without a fragment transaction.
    findViewById(mSelectedTabId).setSelected(true);

    EventBus.getDefault().register(this);

    // LoginActivity opens over this activity rather than replacing it.
    if (!mAccountManager.isLogin()) {
      startActivity(new Intent(this, LoginActivity.class));
    }
  }

  @Override protected void onResume() {
    super.onResume();

  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Read back in onCreate under the same key, with Discover as the default.
    outState.putInt("selected_tab_id", mSelectedTabId);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Pairs with the register call in onCreate.
    EventBus.getDefault().unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onHomeTabChangeEvent(ChangeHomeTabEvent event) {
    // Any other tab value matches no case and is ignored.
    switch (event.tab) {
      case TAB_DISCOVER:
        switchTab(mSelectedTabId, R.id.tab_discover);
        break;
      case TAB_MOMENT:
        switchTab(mSelectedTabId, R.id.tab_moment);
        break;
      case TAB_MESSAGE:
        switchTab(mSelectedTabId, R.id.tab_message);
        break;
      case TAB_MIME:
        switchTab(mSelectedTabId, R.id.tab_mime);
        break;
    }
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onAppUpdateEvent(AppUpdateEvent event) {
    // The sticky event is removed after the dialog is shown, so registering again after recreation
    // does not show it a second time.
    AppUpdateDialogFragment.newInstance(event).show(getSupportFragmentManager(), "app_update");
    EventBus.getDefault().removeStickyEvent(AppUpdateEvent.class);
  }

  /**
   * Example: leaving tab_discover for tab_message gives selectFragment = index 0 and
   * targetFragment = index 2, so switchFragment hides the first and shows or adds the third.
   */
  private void switchTab(int selectedId, int targetId) {
    Fragment selectFragment = null;
    switch (selectedId) {
      case R.id.tab_discover:
        selectFragment = mFragmentList.get(0);
        break;
      case R.id.tab_moment:
        selectFragment = mFragmentList.get(1);
        break;
      case R.id.tab_message:
        selectFragment = mFragmentList.get(2);
        break;
      case R.id.tab_mime:
        selectFragment = mFragmentList.get(3);
        break;
    }

    // All four are cleared first so only the target tab ends up selected.
    mTabDiscover.setSelected(false);
    mTabMoment.setSelected(false);
    mTabMessage.setSelected(false);
    mTabMime.setSelected(false);
    Fragment targetFragment = null;
    switch (targetId) {
      case R.id.tab_discover:
        targetFragment = mFragmentList.get(0);
        mTabDiscover.setSelected(true);
        break;
      case R.id.tab_moment:
        targetFragment = mFragmentList.get(1);
        mTabMoment.setSelected(true);
        break;
      case R.id.tab_message:
        targetFragment = mFragmentList.get(2);
        mTabMessage.setSelected(true);
        break;
      case R.id.tab_mime:
        targetFragment = mFragmentList.get(3);
        mTabMime.setSelected(true);
        break;
    }

    // Updated before switchFragment, which may return without a transaction.
    mSelectedTabId = targetId;
    switchFragment(selectFragment, targetFragment);
  }

  private void  switchFragment(Fragment selectFragment, Fragment targetFragment) {
    // Selecting the current tab again returns here, so it only refreshes the selected look.
    if (selectFragment == null || targetFragment == null || selectFragment == targetFragment) {
      return;
    }
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    // An added fragment is only shown, which keeps its views and state; commitAllowingStateLoss
    // allows the commit after state has been saved.
    if (targetFragment.isAdded() || isFinishing()) {
      transaction.hide(selectFragment).show(targetFragment).commitAllowingStateLoss();
    } else {
      // The tag comes from the fragment's index so the restore loop in onCreate can find it later.
      transaction.hide(selectFragment).add(R.id.fragment_layout, targetFragment,
          String.valueOf(mFragmentList.indexOf(targetFragment))).commitAllowingStateLoss();
    }
  }

  @OnClick({R.id.tab_discover, R.id.tab_moment, R.id.tab_message, R.id.tab_mime})
  public void onTabsClick(View view) {
    // Discover works without login; the other tabs open LoginActivity and leave the current tab as
    // it is.
    if (view.getId() == R.id.tab_discover || mAccountManager.isLogin()) {
      switchTab(mSelectedTabId, view.getId());
    } else {
      startActivity(new Intent(this, LoginActivity.class));
    }

    // This runs whether or not the tab switched, so the Message and My refresh events are posted
    // even when LoginActivity was opened instead.
    switch (view.getId()) {
      case R.id.tab_discover:
        onUMengEvent("tab_discover");
        break;
      case R.id.tab_moment:
        onUMengEvent("tab_moment");
        break;
      case R.id.tab_message:
        EventBus.getDefault().post(new AutoRefreshEvent(AutoRefreshEvent.MESSAGE_FRAGMENT));
        onUMengEvent("tab_message");
        break;
      case R.id.tab_mime:
        EventBus.getDefault().post(new AutoRefreshEvent(AutoRefreshEvent.MY_FRAGMENT));
        onUMengEvent("tab_me");
        break;
    }
  }
}
