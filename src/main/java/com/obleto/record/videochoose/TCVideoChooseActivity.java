/*
 * Shows the media store's videos by display name in a plain ListView. Tapping a row opens
 * TCVideoPreprocessActivity with that video's file path and this screen's "from" extra, then
 * closes this screen.
 */
package com.obleto.record.videochoose;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obleto.record.videoeditor.TCVideoPreprocessActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one of the device's videos for upload and hands it to the preprocessing screen.
 */
public class TCVideoChooseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The click handler reads this final list, and names is filled in the same order, so a row
        // position maps straight back to its video.
        final ArrayList<TCVideoFileInfo> videos = TCVideoEditerMgr.getInstance(this).getAllVideo();
        List<String> names = new ArrayList<>();
        for (TCVideoFileInfo video : videos) {
            names.add(video.getFileName());
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, TCVideoPreprocessActivity.class);
            intent.putExtra("key_video_editer_path", videos.get(position).getFilePath());
            // Defaults to 0 when whoever started this screen set no "from".
            intent.putExtra("from", getIntent().getIntExtra("from", 0));
            startActivity(intent);
            finish();
        });
        setContentView(listView);
    }
}
