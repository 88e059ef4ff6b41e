/*
 * Plays the video at the "url" extra in a VideoView that has a MediaController for its controls.
 */
package com.quarirex.presentation.ui.view.services;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import app.resources.LayoutIds;
import app.resources.ViewIds;

/**
 * Plays the video of an activity record from the address in the "url" extra, full screen with the
 * usual playback controls.
 */
public class ActivityVideo extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_video);
        VideoView videoView = findViewById(ViewIds.video_view);
        MediaController controller = new MediaController(this);
        // The controller is anchored to the video so that its controls appear over it.
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        String url = getIntent().getStringExtra("url");
        // Without the extra, nothing is loaded or played and the screen shows an empty video view.
        if (url != null) {
            videoView.setVideoURI(Uri.parse(url));
            // start may be called before the stream is prepared; VideoView begins playback once it
            // is ready.
            videoView.start();
        }
    }
}
