package com.obleto.record.videorecord;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obleto.found.R;
import com.obleto.prirarix.base.activity.BaseYJActivity;

/**
 * The video recording screen: it hosts TCVideoRecordFragment and hands it the extras it was started
 * with (type, music, source, whether to return the video as a result).
 */
@Route(path = "/record/video_record")
public class TCVideoRecordActivity extends BaseYJActivity {

    /**
     * Opens the recorder so that the recorded video comes back to activity as a result.
     */
    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, TCVideoRecordActivity.class);
        intent.putExtra("isStartForResult", true);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_record_activity_video_record;
    }

    @Override
    public void initView() {
        TCVideoRecordFragment fragment = TCVideoRecordFragment.newInstance();
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.record_fragment_container, fragment)
                .commitAllowingStateLoss();
    }
}
