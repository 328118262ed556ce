/*
 * Starts video playback for a URL passed in an intent extra: start packs the URL and a status id
 * into the intent, and onCreate reads the URL back and plays it with on-screen controls.
 */
package com.galneria.app.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.MediaController;
import android.widget.VideoView;

import com.galneria.app.R;
import com.galneria.app.ui.base.BaseActivity;

/**
 * Plays a status's video from its URL with the platform's video view.
 */
public class PlayVideoActivity extends BaseActivity {

    public static void start(Context context, String videoUrl, String statusId) {
        Intent starter = new Intent(context, PlayVideoActivity.class);
        starter.putExtra("videoUrl", videoUrl);
        starter.putExtra("statusId", statusId);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        VideoView videoView = findViewById(R.id.video_view);
        // The controller gives play, pause and seek controls anchored to the video view.
        videoView.setMediaController(new MediaController(this));
        // The videoUrl extra must be set for parsing to work, which start ensures.
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("videoUrl")));
        // start may come before the stream is prepared; VideoView begins playback once preparation
        // finishes.
        videoView.start();
    }
}
