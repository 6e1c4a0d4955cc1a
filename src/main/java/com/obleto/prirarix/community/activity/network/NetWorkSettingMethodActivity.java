/*
 * Shows a fixed layout of advice for network problems, reached through its router path. The two
 * header fields are filled from the layout by the generated binding class. initView then sets the
 * title to the no-network string and makes the back icon close the screen.
 */
package com.obleto.prirarix.community.activity.network;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.community.R;
import com.obleto.prirarix.community.R2;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * des.   网络异常处理方式
 */
@Route(path = "/yjcommunity/setting_network_method")
public class NetWorkSettingMethodActivity extends YJSwipeBackActivity{
    /**
     * Not private, because the generated binding class assigns this field directly.
     */
    @BindView(R2.id.new_topnav_back)
    AppCompatImageView mNewTopnavBack;
    @BindView(R2.id.new_topnav_title)
    TextView mNewTopnavTitle;

    @Override
    public void initView() {
        mNewTopnavTitle.setText(Cxt.getStr(R.string.yj_community_no_network));
        // The raw Consumer receives the click event as an Object, and the event is ignored.
        CommonTools.setClickListener(mNewTopnavBack, new Consumer(){
            @Override
            public void accept(Object o) throws Exception {
                NetWorkSettingMethodActivity.this.finish();
            }
        });
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_community_act_network_setting_method;
    }
}
