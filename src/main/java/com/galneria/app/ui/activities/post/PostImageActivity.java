/*
 * Lets the user review a set of local image paths, write a caption, pick users to mention, and
 * then hand the post off for publishing. The image list arrives in the starting intent and is
 * edited in place by results from the gallery and viewer screens and by long-press deletes, while
 * the mention list is filled by results from PostAtActivity. When the user taps next, the current
 * images and text become a request plus a file map keyed by new upload names. That pair is either
 * published at once as a sticky PostEvent before returning to MainActivity, or kept in
 * PostEventKeeper while AddBlurActivity opens. The next button is disabled on tap and re-enabled
 * on every path that leaves the dialog or finishes the hand-off.
 */
package com.galneria.app.ui.activities.post;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galneria.app.MainActivity;
import com.galneria.app.R;
import com.galneria.app.data.CommonRepository;
import com.galneria.app.data.DataManager;
import com.galneria.app.data.PostRepository;
import com.galneria.app.data.account.AccountManager;
import com.galneria.app.data.event.ChangeHomeTabEvent;
import com.galneria.app.data.event.PostEvent;
import com.galneria.app.data.model.AreaEntity;
import com.galneria.app.data.model.SortedFile;
import com.galneria.app.data.model.StatusDataType;
import com.galneria.app.data.model.UserInfo;
import com.galneria.app.data.remote.entity.AtEntity;
import com.galneria.app.data.remote.entity.ImageEntity;
import com.galneria.app.data.remote.request.CreateStatusRequestRaw;
import com.galneria.app.data.remote.response.BaseUserResponse;
import com.galneria.app.ui.activities.LocalImageViewerActivity;
import com.galneria.app.ui.adapters.OnItemClickListener;
import com.galneria.app.ui.adapters.OnItemLongClickListener;
import com.galneria.app.ui.adapters.PostImageThumbnailRvAdapter;
import com.galneria.app.ui.base.BaseActivity;
import com.galneria.app.utils.CollectionUtils;
import com.galneria.app.utils.MFileNameUtils;
import com.galneria.app.widget.MTitleBar;
import com.galneria.app.widget.SimpleClickable;
import com.galneria.app.widget.SimpleTextWatcher;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PostImageActivity extends BaseActivity {

    /**
     * Request codes that onActivityResult matches, together with a result code, to tell which
     * screen is returning.
     */
    public static final int REQUEST_CODE_GALLERY = 3;
    public static final int REQUEST_CODE_VIEWER = 4;
    public static final int REQUEST_CODE_AT = 5;

    @BindView(R.id.btn_next)
    TextView mBtnNext;
    @BindView(R.id.title_bar)
    MTitleBar mTitleBar;
    @BindView(R.id.rv_thumbnails)
    RecyclerView mRvThumbnails;
    @BindView(R.id.edit_text_view)
    EditText mEditTextView;
    @BindView(R.id.btn_at)
    TextView mBtnAt;
    @BindView(R.id.tv_counter)
    TextView mTvCounter;
    @BindView(R.id.tv_ats)
    TextView mTvAts;

    /**
     * Built from mImages in onCreate; item clicks and long clicks treat the last position as the
     * gallery entry rather than an image.
     */
    private PostImageThumbnailRvAdapter mAdapter;
    /**
     * Local file paths in display order; the index of each path becomes its sort id in
     * generatePostFileMap.
     */
    private ArrayList<String> mImages;
    private PostRepository mPostRepository;
    private CommonRepository mCommonRepository;
    /**
     * Starts empty so later code never sees null; replaced as a whole by each mention result and
     * shrunk by tapping a name in mTvAts.
     */
    private ArrayList<BaseUserResponse> mAtUsers = new ArrayList<>();

    /**
     * Shows the current text length against a fixed 150, e.g. 12 characters give "12/150"; it only
     * updates after an edit, not when the screen first opens.
     */
    private SimpleTextWatcher counterTextSwitcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            mTvCounter.setText(String.format("%s/150", s.length()));
        }
    };

    public PostImageActivity() {
    }

    /**
     * The paths are sent under the "images" extra, which onCreate reads back into mImages.
     */
    public static void start(Context context, ArrayList<String> images) {
        Intent starter = new Intent(context, PostImageActivity.class);
        starter.putStringArrayListExtra("images", images);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_image);
        ButterKnife.bind(this);

        // Both repositories come from the same DataManager singleton, seen through two interfaces.
        mPostRepository = DataManager.getInstance(getApplicationContext());
        mCommonRepository = DataManager.getInstance(getApplicationContext());
        mImages = getIntent().getStringArrayListExtra("images");
        mTitleBar.setNavOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mBtnAt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PostAtActivity.start(PostImageActivity.this, mAtUsers);
            }
        });
        mAdapter = new PostImageThumbnailRvAdapter(this, mImages);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The last adapter position opens the gallery in fix mode with the current paths;
                // any other position opens the local viewer at that index.
                if (position == mAdapter.getItemCount() - 1) {
                    GalleryActivity.startByFixMode(PostImageActivity.this, mImages, REQUEST_CODE_GALLERY);
                } else {
                    LocalImageViewerActivity.start(PostImageActivity.this, mImages, position, REQUEST_CODE_VIEWER);
                }
            }
        });
        mAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View v, final int position) {
                // Only real image positions offer deletion; returning false for the last position
                // leaves the long press unconsumed.
                if (position != mAdapter.getItemCount() - 1) {
                    new AlertDialog.Builder(PostImageActivity.this, R.style.AppTheme_AlertDialog)
                            .setTitle("删除")
                            .setMessage("确定删除这张图片吗？")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    onDeleteImage(position);
                                }
                            }).show();
                    return true;
                }
                return false;
            }
        });
        mRvThumbnails.setAdapter(mAdapter);
        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled first so repeated taps cannot start a second hand-off while one is in
                // progress.
                mBtnNext.setEnabled(false);
                // When the repository reports the user as hot, the choice between adding a blur
                // and posting directly is offered first.
                if (mCommonRepository.getUserIsHot()) {
                    showBlurTipDialog();
                } else {
                    notifyPostImage();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery result code 2 and the viewer's RESULT_CODE_POST both replace the path list;
        // clearing and refilling keeps mImages the same object that was passed to the adapter's
        // constructor.
        if (requestCode == REQUEST_CODE_GALLERY && resultCode == 2) {
            mImages.clear();
            mImages.addAll(data.getStringArrayListExtra("images"));
            mAdapter.notifyDataSetChanged();
        }
        if (requestCode == REQUEST_CODE_VIEWER && resultCode == LocalImageViewerActivity.RESULT_CODE_POST) {
            mImages.clear();
            mImages.addAll(data.getStringArrayListExtra("images"));
            mAdapter.notifyDataSetChanged();
        }
        // With result code 11 the mention list is replaced; a null or empty selection leaves it
        // empty, which hides mTvAts.
        if (requestCode == REQUEST_CODE_AT && resultCode == 11) {
            mAtUsers.clear();
            ArrayList<BaseUserResponse> users = data.getParcelableArrayListExtra("selected_users");
            if (!CollectionUtils.isEmpty(users)) mAtUsers.addAll(users);
            setupAtUI(mAtUsers);
        }
    }

    private void setupAtUI(ArrayList<BaseUserResponse> users) {
        if (CollectionUtils.isEmpty(users)) {
            mTvAts.setVisibility(View.GONE);
        } else {
            mTvAts.setVisibility(View.VISIBLE);
            View.OnClickListener lAtDelete = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete listener relies on the clicked view's tag holding the user it
                    // belongs to.
                    BaseUserResponse user = (BaseUserResponse) v.getTag();
                    mAtUsers.remove(user);
                    setupAtUI(mAtUsers);
                }
            };
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            for (int i = 0; i < users.size(); i++) {
                if (i != 0) {
                    ssb.append("  ");
                }
                int start = ssb.length();
                ssb.append("@").append(users.get(i).getNick());
                int end = ssb.length();

                ssb.setSpan(new SimpleClickable(this, mAtUsers.get(i), lAtDelete), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            mTvAts.setText(ssb);
            // LinkMovementMethod is what lets the clickable spans receive taps at all.
            mTvAts.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Added on resume and removed on pause so each resume attaches the counter once instead of
        // stacking duplicate watchers.
        mEditTextView.addTextChangedListener(counterTextSwitcher);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mEditTextView.removeTextChangedListener(counterTextSwitcher);
    }

    /**
     * Removes the path at the given adapter position, then reports just that removal so only that
     * item is updated.
     */
    public void onDeleteImage(int position) {
        mImages.remove(position);
        mAdapter.notifyItemRemoved(position);
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly: only confirming reopens the gallery in default mode and
        // finishes, which drops the selected images; cancelling keeps the page.
        new AlertDialog.Builder(this, R.style.AppTheme_AlertDialog)
                .setTitle("退出")
                .setMessage("退出当前页面将不再保存已选取的图片，确定退出吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        GalleryActivity.startByDefaultMode(PostImageActivity.this);
                        finish();
                    }
                }).show();
    }

    /**
     * Cancelling the dialog re-enables next; choosing blur stores the request and file map in
     * PostEventKeeper, re-enables next and opens AddBlurActivity with the upload names; choosing
     * direct post runs the normal publish path.
     */
    private void showBlurTipDialog() {
        final BlurTipDialog dialog = new BlurTipDialog(this);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mBtnNext.setEnabled(true);
            }
        });
        dialog.setOnBlurClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, SortedFile> fileMap = generatePostFileMap();
                CreateStatusRequestRaw params = getPostParams(fileMap);

                PostEventKeeper.putParamsToMemory(params);
                PostEventKeeper.putFileMapToMemory(fileMap);

                mBtnNext.setEnabled(true);

                ArrayList<String> imageKeys = new ArrayList<>();
                // Only the generated upload names are passed on; the file behind each name is
                // looked up from the stored map.
                imageKeys.addAll(fileMap.keySet());
                AddBlurActivity.start(PostImageActivity.this, imageKeys);
                onUMengEvent("mosaic");
                dialog.dismiss();
            }
        });
        dialog.setOnDirectPostClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyPostImage();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Builds the request and file map, returns to MainActivity clearing the activities above it,
     * and posts the event sticky so a subscriber that registers afterwards still receives it. The
     * tab-change event is posted normally, so only subscribers already registered see it.
     */
    private void notifyPostImage() {
        HashMap<String, SortedFile> fileMap = generatePostFileMap();
        CreateStatusRequestRaw params = getPostParams(fileMap);

        startActivity(new Intent().setClass(this, MainActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        EventBus.getDefault().postSticky(new PostEvent(StatusDataType.IMAGE, params, fileMap));
        EventBus.getDefault().post(new ChangeHomeTabEvent(ChangeHomeTabEvent.TAB_MIME));

        mBtnNext.setEnabled(true);
    }

    /**
     * Copies the user's province and city into the request, using 0 for both when no user
     * information exists. HashMap iteration order is unspecified, so the images are sorted by sort
     * id to restore the on-screen order: paths at indices 0, 1, 2 may come out of the map as 2, 0,
     * 1 and are sorted back to 0, 1, 2. Each mentioned user becomes an AtEntity with id and nick;
     * with none the list is empty, not null.
     */
    private CreateStatusRequestRaw getPostParams(Map<String, SortedFile> fileMap) {
        CreateStatusRequestRaw requestRaw = new CreateStatusRequestRaw();

        AreaEntity areaEntity = new AreaEntity();
        UserInfo userInfo = AccountManager.getInstance(getApplicationContext()).getUserInformation();
        areaEntity.setProvince(userInfo == null ? 0 : userInfo.getArea().getProvince());
        areaEntity.setCity(userInfo == null ? 0 : userInfo.getArea().getCity());
        requestRaw.setArea(areaEntity);
        requestRaw.setText(mEditTextView.getText().toString());
        requestRaw.setType(StatusDataType.IMAGE);
        List<ImageEntity> images = new ArrayList<>();
        for (String image : fileMap.keySet()) {
            ImageEntity entity = new ImageEntity();
            entity.setOrigin(image);
            entity.setVisible(true);
            entity.setSortId(fileMap.get(image).getSortId());
            images.add(entity);
        }
        Collections.sort(images, new Comparator<ImageEntity>() {
            @Override
            public int compare(ImageEntity o1, ImageEntity o2) {
                return Integer.valueOf(o1.getSortId()).compareTo(o2.getSortId());
            }
        });
        requestRaw.setImages(images);
        requestRaw.setVideo(null);
        requestRaw.setPrice(0);

        List<AtEntity> ats = new ArrayList<>();
        if (!CollectionUtils.isEmpty(mAtUsers)) {
            for (BaseUserResponse atUser : mAtUsers) {
                AtEntity entity = new AtEntity();
                entity.setUserId(atUser.getUserId());
                entity.setNick(atUser.getNick());
                ats.add(entity);
            }
        }
        requestRaw.setAtList(ats);
        return requestRaw;
    }

    /**
     * Maps a new upload name, built from the user id with a ".jpg" suffix, to each path paired
     * with its index, so the index survives the unordered map.
     */
    private HashMap<String, SortedFile> generatePostFileMap() {
        HashMap<String, SortedFile> fileMap = new HashMap<>();
        for (int i = 0; i < mImages.size(); i++) {
            fileMap.put(MFileNameUtils.createImageFileName(mCommonRepository.getUserId(), ".jpg"),
                    new SortedFile(i, new File(mImages.get(i))));
        }
        return fileMap;
    }

    /**
     * Routes its two buttons to optional listeners; a tap before a listener is set does nothing,
     * and the setters return the dialog for chaining.
     */
    static class BlurTipDialog extends AppCompatDialog {

        View.OnClickListener blurListener;

        View.OnClickListener postListener;

        public BlurTipDialog(Context context) {
            super(context);
            setContentView(R.layout.view_blur_tip_dialog);
            findViewById(R.id.btn_blur).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (blurListener != null) blurListener.onClick(v);
                }
            });
            findViewById(R.id.btn_post).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (postListener != null) postListener.onClick(v);
                }
            });
        }

        public BlurTipDialog setOnBlurClickListener(View.OnClickListener listener) {
            blurListener = listener;
            return this;
        }

        public BlurTipDialog setOnDirectPostClickListener(View.OnClickListener listener) {
            postListener = listener;
            return this;
        }
    }
}
