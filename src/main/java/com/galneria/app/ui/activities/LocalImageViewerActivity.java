/*
 * Shows a caller's list of local image paths in a pager. The current image can be deleted or
 * swapped for one picked in GalleryActivity, and the edited list is then handed back. mIndex is
 * the position that delete, replace and the indicator share, and it follows swipes through
 * onPageSelected only while the activity is resumed, since the listener is added in onResume and
 * removed in onPause. Every exit goes through onBackPressed, which returns the list with
 * RESULT_CODE_POST.
 */
package com.galneria.app.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galneria.app.R;
import com.galneria.app.common.viewpager.HackyViewPager;
import com.galneria.app.ui.activities.post.GalleryActivity;
import com.galneria.app.ui.adapters.LocalImageViewerAdapter;
import com.galneria.app.ui.base.BaseActivity;
import com.galneria.app.widget.MTitleBar;

import java.util.ArrayList;

public class LocalImageViewerActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    public static final int REQUEST_CODE_GALLERY = 4;
    public static final int RESULT_CODE_POST = 5;
    private final ArrayList<String> mImageList = new ArrayList<>();
    @BindView(R.id.title_bar)
    MTitleBar mTitleBar;
    @BindView(R.id.view_pager)
    HackyViewPager mViewPager;
    @BindView(R.id.btn_replace)
    Button mBtnReplace;
    @BindView(R.id.tv_indicator)
    TextView mTvIndicator;
    private LocalImageViewerAdapter mAdapter;
    private int mIndex;

    /**
     * index is the page shown first. The edited list reaches the caller's onActivityResult under
     * requestCode, in the images extra.
     */
    public static void start(Activity activity, ArrayList<String> images, int index,int requestCode) {
        Intent starter = new Intent(activity, LocalImageViewerActivity.class);
        starter.putExtra("images", images);
        starter.putExtra("index", index);
        activity.startActivityForResult(starter,requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_image_viewer);
        ButterKnife.bind(this);

        parseIntent(getIntent());
        showUIWithPreview();
        mAdapter = new LocalImageViewerAdapter(this, mImageList);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(mIndex);
        // The indicator shows a 1-based position: index 0 of 3 images reads 1/3.
        mTvIndicator.setText(String.format("%s/%s", mIndex + 1, mImageList.size()));
    }

    /**
     * The images extra must be present, since addAll on a null list throws. A missing index opens
     * page 0.
     */
    private void parseIntent(Intent intent) {
        ArrayList<String> images = intent.getStringArrayListExtra("images");
        mImageList.clear();
        mImageList.addAll(images);
        mIndex = intent.getIntExtra("index", 0);
    }

    private void showUIWithPreview() {
        mTitleBar.setNavVisible(true);
        mTitleBar.setNavIcon(R.drawable.ic_common_back_white);
        mTitleBar.setNavOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mTitleBar.setActionIcon(R.drawable.ic_post_delete);
        mTitleBar.setActionOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the page tracked by mIndex, then follows the page the pager now shows;
                // removing the last image leaves with the empty list.
                mImageList.remove(mIndex);
                mAdapter.notifyDataSetChanged();
                if (mImageList.isEmpty()) onBackPressed();
                else onPageSelected(mViewPager.getCurrentItem());
            }
        });

        mBtnReplace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the current list and the path at mIndex to the gallery. Its answer comes
                // back in onActivityResult under REQUEST_CODE_GALLERY.
                GalleryActivity.startByReplaceMode(
                        LocalImageViewerActivity.this, mImageList, mImageList.get(mIndex), REQUEST_CODE_GALLERY);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling: the result is set and the activity finishes every
        // time, whether reached from the nav icon, from deleting the last image or from the system
        // back key.
        Intent intent = new Intent();
        intent.putStringArrayListExtra("images", mImageList);
        setResult(RESULT_CODE_POST, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 3 on the gallery request changes the list. The path from replaced_image
        // goes into the same slot, so order and count stay the same. Example: replacing index 1 of
        // [a, b, c] gives [a, new, c].
        if (requestCode == REQUEST_CODE_GALLERY && resultCode == 3) {
            mImageList.remove(mIndex);
            mImageList.add(mIndex, data.getStringExtra("replaced_image"));
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mViewPager.addOnPageChangeListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mViewPager.removeOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Also called directly after a delete, to bring mIndex and the indicator back in line with the
     * pager.
     */
    @Override
    public void onPageSelected(int position) {
        mIndex = position;
        mTvIndicator.setText(String.format("%s/%s", position + 1, mImageList.size()));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
