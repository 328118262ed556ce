/*
 * Grid picker over the device's image files whose behaviour on a tap and on confirm depends on the
 * mode read from the intent. onCreate builds the selection from the "images" extra, sets the title
 * and which buttons show for the mode, loads all image paths once, then attaches the adapter. Taps
 * go through onPhotoClick, which in the multi-pick modes edits mSelected and refreshes both the
 * grid ticks and the confirm counter.
 */
package com.galneria.app.ui.activities.post;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.galneria.app.R;
import com.galneria.app.ui.activities.HotCertPreviewActivity;
import com.galneria.app.ui.base.BaseActivity;
import com.galneria.app.widget.MTitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the device's photos (MediaStore, newest first) in a grid. Default mode picks up to 9 and
 * opens PostImageActivity, or leads to a text-only post; single mode sends one photo to
 * HotCertPreviewActivity; fix mode answers result 2 with "images"; replace mode answers result 3
 * with "replaced_image".
 */
public class GalleryActivity extends BaseActivity {

    /**
     * Mode values travel in the "mode" extra; any value other than single or replace takes the
     * default branch in onPhotoClick, as fix mode does.
     */
    private static final int MODE_DEFAULT = 0;
    private static final int MODE_SINGLE = 1;
    private static final int MODE_FIX = 2;
    private static final int MODE_REPLACE = 3;
    /**
     * Checked only when a tap adds a photo; updateConfirm also shows it as the denominator of the
     * counter.
     */
    private static final int MAX_COUNT = 9;

    private final List<String> mPhotos = new ArrayList<>();
    /**
     * The picked paths in pick order. In replace mode these are the images already in the post.
     */
    private ArrayList<String> mSelected;
    private int mMode;
    private TextView mBtnConfirm;
    private PhotoAdapter mAdapter;

    public static void startByDefaultMode(Context context) {
        context.startActivity(new Intent(context, GalleryActivity.class).putExtra("mode", MODE_DEFAULT));
    }

    public static void startBySingleMode(Context context) {
        context.startActivity(new Intent(context, GalleryActivity.class).putExtra("mode", MODE_SINGLE));
    }

    /**
     * The answer arrives in the caller's onActivityResult with result code 2, not RESULT_OK.
     */
    public static void startByFixMode(Activity activity, ArrayList<String> images, int requestCode) {
        Intent starter = new Intent(activity, GalleryActivity.class);
        starter.putExtra("mode", MODE_FIX);
        starter.putStringArrayListExtra("images", images);
        activity.startActivityForResult(starter, requestCode);
    }

    /**
     * current is one of images, which are all ticked and not offered as the replacement.
     */
    public static void startByReplaceMode(Activity activity, ArrayList<String> images, String current, int requestCode) {
        Intent starter = new Intent(activity, GalleryActivity.class);
        starter.putExtra("mode", MODE_REPLACE);
        starter.putStringArrayListExtra("images", images);
        activity.startActivityForResult(starter, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        mMode = getIntent().getIntExtra("mode", MODE_DEFAULT);
        ArrayList<String> images = getIntent().getStringArrayListExtra("images");
        // Copied so edits never reach the caller's list; with no extra (default and single modes)
        // the selection starts empty.
        mSelected = images == null ? new ArrayList<String>() : new ArrayList<>(images);

        MTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle(mMode == MODE_REPLACE ? "替换图片" : "相册");
        titleBar.setNavOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        View btnText = findViewById(R.id.btn_text);
        btnText.setVisibility(mMode == MODE_DEFAULT ? View.VISIBLE : View.GONE);
        btnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PostTextActivity.start(GalleryActivity.this);
            }
        });
        mBtnConfirm = findViewById(R.id.btn_confirm);
        // Single and replace modes finish on the first tap, so they have no confirm button.
        mBtnConfirm.setVisibility(mMode == MODE_DEFAULT || mMode == MODE_FIX ? View.VISIBLE : View.GONE);
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirm();
            }
        });
        // Called before any tap so the counter shows the starting count, such as 完成(3/9) in fix
        // mode with three images passed in.
        updateConfirm();

        // Runs the MediaStore query on the main thread before the adapter exists; mPhotos is
        // filled once and not reloaded.
        loadPhotos();
        RecyclerView rvPhotos = findViewById(R.id.rv_photos);
        mAdapter = new PhotoAdapter();
        rvPhotos.setAdapter(mAdapter);
    }

    private void loadPhotos() {
        // Only the DATA column (the file path) is fetched, newest modification first; a null
        // cursor leaves the grid empty.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                mPhotos.add(cursor.getString(0));
            }
            cursor.close();
        }
    }

    private void onPhotoClick(String path) {
        switch (mMode) {
            case MODE_SINGLE:
                HotCertPreviewActivity.start(this, path);
                break;
            case MODE_REPLACE:
                // A photo already in the post is no replacement.
                if (!mSelected.contains(path)) {
                    setResult(3, new Intent().putExtra("replaced_image", path));
                    finish();
                }
                break;
            default:
                // Default and fix modes: a tap on a ticked photo unticks it; otherwise it is added
                // unless nine are already picked. Example: with 9 picked, tapping a tenth shows
                // the toast and returns before any refresh.
                if (!mSelected.remove(path)) {
                    if (mSelected.size() >= MAX_COUNT) {
                        Toast.makeText(this, "最多只能选择9张图片", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    mSelected.add(path);
                }
                // The whole grid is rebound because ticks are drawn from mSelected, not stored in
                // the holders.
                mAdapter.notifyDataSetChanged();
                updateConfirm();
                break;
        }
    }

    private void onConfirm() {
        if (mMode == MODE_FIX) {
            // Fix mode answers with the full new selection, not only the additions.
            setResult(2, new Intent().putStringArrayListExtra("images", mSelected));
        } else {
            PostImageActivity.start(this, mSelected);
        }
        finish();
    }

    private void updateConfirm() {
        mBtnConfirm.setText(String.format("完成(%s/%s)", mSelected.size(), MAX_COUNT));
        // Disabled at zero so neither default nor fix mode can confirm an empty selection.
        mBtnConfirm.setEnabled(!mSelected.isEmpty());
    }

    private class PhotoAdapter extends RecyclerView.Adapter<PhotoHolder> {

        @Override
        public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PhotoHolder(LayoutInflater.from(GalleryActivity.this)
                    .inflate(R.layout.adapter_gallery_photo, parent, false));
        }

        @Override
        public void onBindViewHolder(PhotoHolder holder, int position) {
            final String path = mPhotos.get(position);
            Glide.with(GalleryActivity.this).load(new File(path)).centerCrop().into(holder.mIvPhoto);
            // In replace mode the box marks the photos already in the post.
            holder.mCbSelected.setVisibility(mMode == MODE_SINGLE ? View.GONE : View.VISIBLE);
            holder.mCbSelected.setChecked(mSelected.contains(path));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // path is captured per bind, so a recycled holder reports the photo it now
                    // shows.
                    onPhotoClick(path);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mPhotos.size();
        }
    }

    private static class PhotoHolder extends RecyclerView.ViewHolder {

        ImageView mIvPhoto;
        CheckBox mCbSelected;

        PhotoHolder(View itemView) {
            super(itemView);
            mIvPhoto = itemView.findViewById(R.id.iv_photo);
            mCbSelected = itemView.findViewById(R.id.cb_selected);
        }
    }
}
