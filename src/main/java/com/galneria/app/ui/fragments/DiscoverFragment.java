/*
 * Shows a discovery screen: a two-column grid of hot users beneath a header that holds a rotating
 * banner, a single banner image and a filter button. When the view is created it builds the
 * adapter and header, then starts four repository requests: hot users, banners, the single banner
 * and filter tags. All four are held in one CompositeSubscription that onDestroyView cancels.
 * Their results are copied into lists that the adapters and the filter dialog already hold. Clicks
 * on users and banners first require a logged-in account, and banner clicks are routed through
 * handleJump.
 */
package com.galneria.app.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.galneria.app.R;
import com.galneria.app.data.DataManager;
import com.galneria.app.data.DiscoverRepository;
import com.galneria.app.data.account.AccountManager;
import com.galneria.app.data.model.FeedType;
import com.galneria.app.data.model.FilterEntity;
import com.galneria.app.data.model.JumpType;
import com.galneria.app.data.remote.response.BannerResponse;
import com.galneria.app.data.remote.response.HotUserResponse;
import com.galneria.app.data.remote.response.JumpResponse;
import com.galneria.app.ui.activities.FeedActivity;
import com.galneria.app.ui.activities.FollowsFansActivity;
import com.galneria.app.ui.activities.HotCertActivity;
import com.galneria.app.ui.activities.WalletActivity;
import com.galneria.app.ui.activities.WebViewActivity;
import com.galneria.app.ui.activities.login.LoginActivity;
import com.galneria.app.ui.activities.personal.PersonalPageActivity;
import com.galneria.app.ui.adapters.BannerPagerAdapter;
import com.galneria.app.ui.adapters.HotUserRvAdapter;
import com.galneria.app.ui.adapters.OnItemClickListener;
import com.galneria.app.ui.base.BaseFragment;
import com.galneria.app.utils.ViewUtils;
import com.galneria.app.widget.DiscoverItemDecoration;
import com.galneria.app.widget.FilterUserDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * <p>
 * 发现界面
 */

public class DiscoverFragment extends BaseFragment {
    /**
     * The swipe layout is bound only so that pull-to-refresh can be disabled in onViewCreated.
     */
    @BindView(R.id.sr_layout)
    SwipeRefreshLayout mSrLayout;

    @BindView(R.id.rv_hot_users)
    RecyclerView mRecyclerView;

    private DiscoverRepository mDiscoverRepository;

    /**
     * The hot users shown by the grid. The adapter is given this reference, so results are copied
     * into it in place and never replace it.
     */
    private List<HotUserResponse> mList;

    /**
     * Options for the filter dialog, filled by loadFilterTagsData with an "all" entry always at
     * index 0.
     */
    private List<FilterEntity> mFilterList;

    private HotUserRvAdapter mAdapter;

    private BannerPagerAdapter mPagerAdapter;

    /**
     * Banner entries shared with the pager adapter and read by position when a banner is clicked.
     */
    private List<BannerResponse> mBannerList;

    /**
     * These header views are found by hand in setupHeaderView, not bound by ButterKnife, because
     * they live in the separately inflated header layout.
     */
    RollPagerView mViewPager;

    LinearLayout mBtnFilter;

    ImageView mBannerImageView;

    private boolean isFirstLoad = true;

    Unbinder unbinder;

    /**
     * Created in onCreateView and cancelled in onDestroyView, so each view lifetime gets its own
     * set of requests.
     */
    CompositeSubscription mSubscriptions;

    public static DiscoverFragment newInstance() {
        // The arguments bundle is empty; the fragment needs no parameters.
        Bundle args = new Bundle();
        DiscoverFragment fragment = new DiscoverFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lists are created once for each fragment instance, not for each view, so the
        // adapters always wrap the same objects.
        mList = new ArrayList<>();
        mBannerList = new ArrayList<>();
        mFilterList = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discover, container, false);
        unbinder = ButterKnife.bind(this, view);
        mSubscriptions = new CompositeSubscription();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The DataManager singleton serves as the DiscoverRepository used by all loads below.
        mDiscoverRepository = DataManager.getInstance(getActivity().getApplicationContext());
        mSrLayout.setEnabled(false);
        // The adapter must exist before setupHeaderView, which adds the header to it.
        mAdapter = new HotUserRvAdapter(getActivity(), mList);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The position is reduced by one to skip the header view added in setupHeaderView.
                // The user page opens only when assertLogin reports a logged-in account.
                if (assertLogin()) {
                    PersonalPageActivity.startByUserId(getActivity(), mList.get(position - 1).getUserId());
                    onUMengEvent("discover_avatar");
                }
            }
        });
        // The header row fills both columns (span 2) and each user item fills one, so users appear
        // two per row below a full-width header.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int spanSize = 0;
                switch (mAdapter.getItemViewType(position)) {
                    case R.id.item_header:
                        spanSize = 2;
                        break;
                    case R.id.item_default:
                        spanSize = 1;
                        break;
                }
                return spanSize;
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DiscoverItemDecoration(ViewUtils.dp2px(10), ViewUtils.dp2px(6)));
        mRecyclerView.setAdapter(mAdapter);
        // The header comes before loadData, so the header row is already in place when user
        // results arrive.
        setupHeaderView();
        // Starts with an empty tag, the same option that the "all" filter entry later sends.
        loadData("");
        loadFilterTagsData();
    }

    /**
     * Loads hot users for one tag and replaces the grid contents on the main thread. On failure
     * the stack trace is printed and the current list is left as it was.
     */
    private void loadData(String tag) {
        mSubscriptions.add(mDiscoverRepository.getHotUsers(tag)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<HotUserResponse>>() {
                    @Override
                    public void call(List<HotUserResponse> hotUserResponses) {
                        mList.clear();
                        mList.addAll(hotUserResponses);
                        mAdapter.notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }));
    }

    /**
     * Inflates the header without a parent, hands it to the adapter, and wires the banner pager
     * and the filter button. The pager adapter is created before loadHeadData so its subscriber
     * has something to notify.
     */
    private void setupHeaderView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_discover_header, null);
        mViewPager = view.findViewById(R.id.view_pager);
        mBannerImageView = view.findViewById(R.id.banner_image_view);
        mBtnFilter = view.findViewById(R.id.btn_filter);
        mAdapter.addHeaderView(view);

        mPagerAdapter = new BannerPagerAdapter(mViewPager, mBannerList);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setHintView(new ColorPointHintView(getActivity(), ContextCompat.getColor
                (getActivity(), R.color.m_yellow), ContextCompat.getColor(getActivity(),
                R.color.white)));
        mViewPager.setOnItemClickListener(new com.jude.rollviewpager.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (assertLogin()) {
                    // The clicked position indexes mBannerList directly, so it relies on the pager
                    // showing that same list.
                    handleJump(mBannerList.get(position).getJump());
                    onUMengEvent("banner");
                }
            }
        });

        mBtnFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is given the shared filter list at click time, and the chosen
                // entity's option becomes the tag for a fresh loadData call.
                new FilterUserDialog(getActivity(), mFilterList).setOnConfirmClickListener(new
                        FilterUserDialog.OnConfirmClickListener() {
                    @Override
                    public void onClick(View v, FilterEntity entity) {
                        loadData(entity.getOption());
                    }
                }).show();
                onUMengEvent("user_type");
            }
        });
        loadHeadData();
    }

    /**
     * Starts two independent requests: the banner list for the pager and a single banner image
     * shown above the grid.
     */
    private void loadHeadData() {
        mSubscriptions.add(mDiscoverRepository.getBanners()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<BannerResponse>>() {
                    @Override
                    public void call(List<BannerResponse> bannerResponses) {
                        mBannerList.clear();
                        mBannerList.addAll(bannerResponses);
                        mPagerAdapter.notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }));
        mSubscriptions.add(mDiscoverRepository.getExclusive()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BannerResponse>() {
                    @Override
                    public void call(final BannerResponse bannerResponse) {
                        // The image view is shown only for a non-null response with a non-empty
                        // image. An empty response or a failed request hides it.
                        if (bannerResponse != null && !TextUtils.isEmpty(bannerResponse.getImage
                                ())) {
                            mBannerImageView.setVisibility(View.VISIBLE);
                            Glide.with(DiscoverFragment.this)
                                    .load(bannerResponse.getImage())
                                    .into(mBannerImageView);
                            // The listener captures this particular response, so a click jumps to
                            // the target loaded with that image.
                            mBannerImageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (assertLogin()) {
                                        handleJump(bannerResponse.getJump());
                                        onUMengEvent("first_banner");
                                    }
                                }
                            });
                        } else {
                            mBannerImageView.setVisibility(View.GONE);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        mBannerImageView.setVisibility(View.GONE);
                    }
                }));
    }

    /**
     * Turns the list of tag strings into filter options: flatMap emits each tag on its own, map
     * wraps it as an unselected entity, and toList gathers them back into one list. A pre-selected
     * "全部" entry with an empty option is then placed at index 0. For example, tags ["a", "b"]
     * become ["全部" (selected), "a", "b"].
     */
    private void loadFilterTagsData() {
        mSubscriptions.add(mDiscoverRepository.getUserTags()
                .flatMap(new Func1<List<String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(List<String> tags) {
                        return Observable.from(tags);
                    }
                })
                .map(new Func1<String, FilterEntity>() {
                    @Override
                    public FilterEntity call(String tag) {
                        FilterEntity entity = new FilterEntity();
                        entity.setSelected(false);
                        entity.setOption(tag);
                        entity.setOptionName(tag);
                        return entity;
                    }
                })
                .toList()
                .subscribe(new Action1<List<FilterEntity>>() {
                    @Override
                    public void call(List<FilterEntity> filterEntities) {
                        mFilterList.clear();
                        mFilterList.addAll(filterEntities);
                        FilterEntity firstOption = new FilterEntity();
                        firstOption.setOption("");
                        firstOption.setOptionName("全部");
                        firstOption.setSelected(true);
                        mFilterList.add(0, firstOption);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }));

    }

    /**
     * Opens the screen that a banner's jump describes. A null jump, or a type not listed here,
     * does nothing. FAN ignores the jump's id and opens the fan list of the logged-in user.
     * HOT_CERT and WEB both read the jump's web value.
     */
    private void handleJump(JumpResponse jump) {
        if (jump != null) {
            switch (jump.getType()) {
                case JumpType.STATUS_DETAIL:
                    FeedActivity.startById(getActivity(), FeedType.STATUS_DETAIL, jump.getId());
                    break;
                case JumpType.STATUS_LIST:
                    FeedActivity.startById(getActivity(), FeedType.STATUS_LIST, jump.getId());
                    break;
                case JumpType.USER:
                    PersonalPageActivity.startByUserId(getActivity(), jump.getId());
                    break;
                case JumpType.WEB:
                    WebViewActivity.start(getActivity(), jump.getWeb());
                    break;
                case JumpType.FAN:
                    FollowsFansActivity.start(getActivity(), AccountManager.getInstance
                            (getActivity().getApplicationContext()).getUserId(), FollowsFansActivity.FLAG_FANS);
                    break;
                case JumpType.WALLET:
                    WalletActivity.start(getActivity());
                    break;
                case JumpType.HOT_CERT:
                    HotCertActivity.start(getActivity(), jump.getWeb().getUrl());
                    break;
            }
        }
    }

    /**
     * Returns whether an account is logged in. If not, it also opens the login screen, so every
     * click handler here skips its action and sends the user to log in instead.
     */
    private boolean assertLogin() {
        boolean isLogin = AccountManager.getInstance(getActivity().getApplicationContext())
                .isLogin();
        if (!isLogin) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
        return isLogin;
    }

    @Override
    public void onDestroyView() {
        // The superclass teardown runs first, before the requests and bindings below are released.
        super.onDestroyView();
        // Cancels the pending requests, then releases the ButterKnife bindings made in
        // onCreateView, so fields bound there are not used after the view is gone.
        mSubscriptions.unsubscribe();
        unbinder.unbind();
    }
}
