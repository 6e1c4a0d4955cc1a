/*
 * Shows the summary when a live broadcast ends. It reads the start and end times, the popularity
 * count and the total viewer count from intent extras. It formats the two counts with a capped
 * formatter and the elapsed time as minutes:seconds, and finishes when the close icon is tapped.
 */
package com.obleto.live.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.found.R;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * 类描述：直播数据结束
 */
@Route(path = "/record/live_anchor_end")
public class AnchorOverActicty extends YJSwipeBackActivity {

    public ImageView closeView;
    public TextView hotNumView,audienceNumView,playTimeView;

    @Override
    public int setLayoutId() {
        return R.layout.activity_anchor_over;
    }

    @Override
    public void initView() {

        // Missing extras default to 0, so an intent without them shows "00:00" and both counts as
        // 0.
        long begainTime = getIntent().getLongExtra("beginTime",0l);
        long endTime = getIntent().getLongExtra("endTime",0l);
        long diff = endTime - begainTime;
        // The difference is divided by 1000, so the two extras are treated as milliseconds and
        // time is whole seconds.
        long time = diff / 1000;
        int hotNum = getIntent().getIntExtra("popularityCount", 0);
        int audienceNum = getIntent().getIntExtra("totalViewerCount", 0);

        closeView = (ImageView) findViewById(R.id.iv_close);
        hotNumView = (TextView) findViewById(R.id.tv_hot_num);
        audienceNumView = (TextView) findViewById(R.id.tv_audience_num);
        playTimeView = (TextView) findViewById(R.id.tv_play_time);

        hotNumView.setText(StringUtils.formatCountWanCapped(hotNum));
        audienceNumView.setText(StringUtils.formatCountWanCapped(audienceNum));

        // Minutes are not folded into hours. For 3,725,000 ms, time is 3725 s, giving 62 minutes
        // and 5 seconds, shown as "62:05". Each part gets a leading zero only when it is below 10.
        long minutes = time / 60 ;
        long seconds = time % 60;

        playTimeView.setText(""+(minutes < 10?("0" + minutes):(minutes + "")) + ":"
                + ((seconds < 10 ? "0" + seconds : (seconds + ""))));

        // Tapping close only finishes this screen; the raw Consumer ignores the emitted value.
        CommonTools.setClickListener(closeView, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                finish();
            }
        });
    }
}
