/*
 * Shows the anchor's assistant and verification status and opens the screens that change them. On
 * start it wires clicks, registers a LiveRoomPresenter with this activity as its view, and
 * requests the consumer's live status. onStatusLoaded turns the reply into the two labels and
 * stores verifyStatus, which the verify row then reads to pick its URL. After the activity stops,
 * the next resume requests the status again, so changes made on the assistant or web screens show
 * up.
 */
package com.obleto.live.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.obleto.found.R;
import com.obleto.found.R2;
import com.obleto.foundlib.bo.AssistantInfo;
import com.obleto.foundlib.bo.ConsumerLiveStatusResponse;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.live.contract.LiveRoomContract;
import com.obleto.live.presenter.LiveRoomPresenter;

import java.util.List;

/**
 * 主播设置界面
 */

public class AnchorSettingActivity extends BaseYJActivity implements LiveRoomContract.ConsumerLiveStatusView {
    @BindView(R2.id.img_back)
    ImageView mImgBack;
    @BindView(R2.id.rl_content)
    RelativeLayout mRlContent;
    @BindView(R2.id.iv_assistant_status)
    TextView mIvAssistantStatus;
    @BindView(R2.id.iv_anchor_verify_status)
    TextView mIvAnchorVerifyStatus;
    @BindView(R2.id.rl_anchor_assistant)
    RelativeLayout mRlAnchorAssistant;
    @BindView(R2.id.rl_anchor_verify)
    RelativeLayout mRlAnchorVerify;

    /**
     * Set in initPresenter; refreshLiveStatus dereferences it, so it must be assigned first.
     */
    public LiveRoomPresenter liveRoomPresenter;
    /**
     * Starts false, so the first onResume after creation does not repeat the request initView
     * already made.
     */
    public boolean needRefreshOnResume = false;//是否需要在返回时刷新状态
    // 认证状态
    public int verifyStatus = -1;
    //添加的助理信息
    public List<AssistantInfo> assistantInfos;
    //是否在白名单
    public boolean whiteListed;

    @Override
    public boolean isSetStatusBar() {
        return true;
    }

    @Override
    public ImmersionBar getImmersionBar() {
        return ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f);
    }

    @Override
    public void initView() {
        bindClickListeners();
        initPresenter();
        refreshLiveStatus();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads once per return from the background and then clears the flag, so a resume
        // without a stop in between does no extra request.
        if (needRefreshOnResume) {
            refreshLiveStatus();
            needRefreshOnResume = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Set on every stop, whether the activity is left for the assistant page, the web page or
        // another app.
        needRefreshOnResume = true;
    }

    public final void initPresenter() {
        // The same key is used to register, fetch and attach the view. A different key in any one
        // of the three calls would leave the presenter missing or unattached to this view.
        addPresenter(5651365, new LiveRoomPresenter(context, 5651365));
        liveRoomPresenter = getPresenter(5651365, LiveRoomPresenter.class);
        liveRoomPresenter.putView(5651365, AnchorSettingActivity.this);
    }

    public final void bindClickListeners() {
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mRlAnchorAssistant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getHostActivity(AnchorSettingActivity.this), LiveAssistantActivity.class));
            }
        });

        mRlAnchorVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For status 1 or 2 the URL is opened with "/rule" and everything after it cut
                // off. Any other status, including -1 before loading, opens the URL unchanged.
                if (getVerifyStatus2(AnchorSettingActivity.this) == 2
                        || getVerifyStatus2(AnchorSettingActivity.this) == 1)
                    ACTLaunch.getInstance().openWebUrl(getUrlWithoutRule(AnchorSettingActivity.this, AppUrlConfig.LIVE_VERIFY_URL));
                else
                    ACTLaunch.getInstance().openWebUrl(AppUrlConfig.LIVE_VERIFY_URL);
            }
        });
    }

    // 截掉 /rule 及其后的部分
    public final String removeRulePath(String targetStr) {
        // Cuts at the first "/rule" occurrence, so "a/b/rule/c" gives "a/b"; a string without it
        // comes back as is. A null argument throws from contains.
        if (targetStr.contains("/rule"))
            return targetStr.substring(0, targetStr.indexOf("/rule"));
        else return targetStr;
    }

    @Override
    public int setLayoutId() {
        return R.layout.layout_anchor_setting_activity;
    }

    public final void refreshLiveStatus() {
        // The result arrives asynchronously through onStatusLoaded or onStatusFailed.
        liveRoomPresenter.loadDefaultConsumerLiveStatus(BoHelp.getInstance().getConsumerId());
    }


    @Override
    public void onStatusLoaded(ConsumerLiveStatusResponse response) {
        // A null response or data is ignored, so the fields and labels keep their previous values.
        if (response != null && response.getData() != null) {
            verifyStatus = response.getData().getVerifyStatus();
            assistantInfos = response.getData().getAssistantInfos();
            // whiteListed follows each response, so a later response with another value
            // clears it.
            whiteListed = response.getData().getLiveWhiteStatus() == 1;

            // CollectionUtils.isEmpty picks the label, so a null or empty list shows the not-added
            // text.
            if (!CollectionUtils.isEmpty(assistantInfos))
                mIvAssistantStatus.setText("添加助理");
            else mIvAssistantStatus.setText("未添加");

            // Status 3 is set here because neither switch below has a case for it. Values outside
            // 0 to 3 leave the label as it was.
            if (verifyStatus == 3) {
                mIvAnchorVerifyStatus.setText("重新认证");
            }

            // Only status 2 reads differently by whitelist: verified with the whitelist shows
            // success, verified without it shows that live permission was withdrawn. Statuses 0
            // and 1 get the same text either way.
            if (whiteListed) { //已经开通的权限
                switch (verifyStatus) {
                    case 0: //未认证
                        mIvAnchorVerifyStatus.setText("未认证");
                        break;
                    case 2: //通过
                        mIvAnchorVerifyStatus.setText("认证成功");
                        break;
                    case 1:
                        mIvAnchorVerifyStatus.setText("认证中");
                        break;
                }
            } else {
                switch (verifyStatus) {
                    case 0: //未认证，未拥有直播权限
                        mIvAnchorVerifyStatus.setText("未认证");
                        break;
                    case 2: //认证通过，且未添加白名单
                        mIvAnchorVerifyStatus.setText("直播权限被取消");
                        break;
                    case 1:
                        mIvAnchorVerifyStatus.setText("认证中");
                        break;
                }
            }
        }
    }

    @Override
    public void onStatusFailed(int httpStatusCode, String errorMessage) {

    }

    /**
     * This and the two helpers below read instance state from the anonymous listeners.
     * getHostActivity returns the activity field inherited from the base class.
     */
    public static int getVerifyStatus2(AnchorSettingActivity context) {
        return context.verifyStatus;
    }

    public static Activity getHostActivity(AnchorSettingActivity context) {
        return context.activity;
    }

    public static String getUrlWithoutRule(AnchorSettingActivity context, String targetUrl) {
        return context.removeRulePath(targetUrl);
    }
}
