package com.video.mrecord;

import android.os.Bundle;

/**
 * Shooting screen: holds the recording fragment, which reads the caller's extras (selectType,
 * isOnlyVideo, addVideo) and returns "YJImagePath" or "YJVideoPath" with RESULT_OK.
 */
public class MainRecordActivity extends BaseRecActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            TxLiteRecordFragment fragment = TxLiteRecordFragment.newInstance();
            fragment.setArguments(extras != null ? extras : new Bundle());
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }
}
