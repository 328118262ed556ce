/*
 * Lets the user choose which of the pending post's images to mosaic before publishing. onCreate
 * takes the file map from PostEventKeeper and the keys from the intent, sorts the keys by each
 * file's sort id, and feeds them to a grid whose taps toggle keys in mBlurKeys. publish rewrites
 * only the toggled entries and hands the whole map to MainActivity through a sticky PostEvent.
 */
package com.galneria.app.ui.activities.post;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galneria.app.MainActivity;
import com.galneria.app.R;
import com.galneria.app.data.event.ChangeHomeTabEvent;
import com.galneria.app.data.event.PostEvent;
import com.galneria.app.data.model.SortedFile;
import com.galneria.app.data.model.StatusDataType;
import com.galneria.app.ui.base.BaseActivity;
import com.galneria.app.utils.ImageUtils;
import com.galneria.app.utils.MFileUtils;
import com.galneria.app.widget.MTitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows the images kept by PostEventKeeper (keys from the "keys" extra) and lets a hot user mark
 * the ones to blur. Publishing blurs the marked files into new files, puts those into the kept
 * file map under the same keys, and posts the image post the way PostImageActivity does.
 */
public class AddBlurActivity extends BaseActivity {

    /**
     * Keys into mFileMap in display order; an adapter position indexes this list.
     */
    private ArrayList<String> mKeys;
    /**
     * The map returned by PostEventKeeper.getFileMapFromMemory; publish puts blurred entries into
     * it and then posts it.
     */
    private HashMap<String, SortedFile> mFileMap;
    /**
     * Keys marked for blurring; a set, so a key is toggled rather than stored twice.
     */
    private final Set<String> mBlurKeys = new HashSet<>();

    public static void start(Context context, ArrayList<String> keys) {
        Intent starter = new Intent(context, AddBlurActivity.class);
        starter.putStringArrayListExtra("keys", keys);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_blur);
        mFileMap = PostEventKeeper.getFileMapFromMemory();
        mKeys = getIntent().getStringArrayListExtra("keys");
        // The keys come in the map's order; show them in the picked order.
        Collections.sort(mKeys, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                // Every key must be in the map, or get returns null and the sort fails. Example:
                // sort ids 2, 0, 1 for keys a, b, c give the order b, c, a.
                return Integer.valueOf(mFileMap.get(o1).getSortId()).compareTo(mFileMap.get(o2).getSortId());
            }
        });

        MTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setNavOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ((RecyclerView) findViewById(R.id.rv_images)).setAdapter(new BlurAdapter());
        findViewById(R.id.btn_post).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before publishing so a second tap cannot post twice; nothing here turns
                // it back on.
                v.setEnabled(false);
                publish();
            }
        });
    }

    private void publish() {
        for (String key : mBlurKeys) {
            SortedFile sortedFile = mFileMap.get(key);
            // The blurred copy is named by its key in the internal post directory, so publishing
            // again overwrites the earlier blurred file for that key.
            File blurred = new File(MFileUtils.getInternalPostDirectory(), key);
            ImageUtils.saveBitmap(blur(sortedFile.getFile()), blurred);
            // Reusing the sort id keeps the image in its place in the post.
            mFileMap.put(key, new SortedFile(sortedFile.getSortId(), blurred));
        }

        // CLEAR_TOP brings back an existing MainActivity and finishes the activities above it,
        // this one included.
        startActivity(new Intent().setClass(this, MainActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // Posted sticky so the event still reaches a subscriber that registers after MainActivity
        // comes back; the tab change is a plain post.
        EventBus.getDefault().postSticky(new PostEvent(StatusDataType.IMAGE, PostEventKeeper.getParamsFromMemory(), mFileMap));
        EventBus.getDefault().post(new ChangeHomeTabEvent(ChangeHomeTabEvent.TAB_MIME));
    }

    /**
     * Mosaic blur: the image (decoded at most about 2048 px wide) is shrunk to a twentieth with
     * filtering, then enlarged back without it.
     */
    private static Bitmap blur(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        // Sample size is the integer ratio of the longer side to 2048, at least 1: a 5000 x 3000
        // photo gives 5000/2048 = 2 and decodes at 2500 x 1500.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 2048);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        // With filtering each small pixel averages a block, so 2500 x 1500 becomes 125 x 75; the
        // max(1, ...) keeps images under 20 px on a side from scaling to zero.
        Bitmap small = Bitmap.createScaledBitmap(bitmap,
                Math.max(1, bitmap.getWidth() / 20), Math.max(1, bitmap.getHeight() / 20), true);
        // Enlarging without filtering turns each small pixel into a hard-edged block of about 20 x
        // 20.
        return Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), false);
    }

    private class BlurAdapter extends RecyclerView.Adapter<ImageHolder> {

        @Override
        public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ImageHolder(LayoutInflater.from(AddBlurActivity.this)
                    .inflate(R.layout.adapter_blur_image, parent, false));
        }

        @Override
        public void onBindViewHolder(final ImageHolder holder, int position) {
            final String key = mKeys.get(position);
            Glide.with(AddBlurActivity.this).load(mFileMap.get(key).getFile()).centerCrop().into(holder.mIvImage);
            holder.mCbBlur.setChecked(mBlurKeys.contains(key));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // remove returns false when the key was absent, in which case it is added, so
                    // each tap toggles.
                    if (!mBlurKeys.remove(key)) mBlurKeys.add(key);
                    holder.mCbBlur.setChecked(mBlurKeys.contains(key));
                }
            });
        }

        @Override
        public int getItemCount() {
            return mKeys.size();
        }
    }

    private static class ImageHolder extends RecyclerView.ViewHolder {

        ImageView mIvImage;
        CheckBox mCbBlur;

        ImageHolder(View itemView) {
            super(itemView);
            mIvImage = itemView.findViewById(R.id.iv_image);
            mCbBlur = itemView.findViewById(R.id.cb_blur);
        }
    }
}
