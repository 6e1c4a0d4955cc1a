package com.obleto.found.vipmarker.messagebox;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.NewTitleView;
import com.obleto.found.R;
import com.obleto.found.vipmarker.messagebox.contract.MsgContract;
import com.obleto.found.vipmarker.messagebox.presenter.MsgPersenter;
import com.obleto.foundlib.pref.MarketFoundPreference;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.vipperson.bo.VipAwardNewMsgBo;
import com.obleto.prirarix.vipperson.bo.VipMessageInfo;
import com.obleto.prirarix.vipperson.bo.VipMessageNewLogisticsRsp;

/**
 * VIP 消息盒子: the private chat row with the last sender, and the logistics helper and award
 * rows, each with a red dot while it holds something newer than was last read.
 */
@Route(path = "/vipmarker/messagebox/act_vipMessage")
public class ACT_VipMessage extends YJSwipeBackActivity implements MsgContract.MsgNewLogisticsView, MsgContract.MsgNewAwardView {
    public static final int PRESENTER_ID = 1;

    public TextView tvMsg;
    public ImageView mIvMsgHeadIcon;
    public TextView mTvMsgName;
    public TextView mTvMsgContent;
    public TextView mTvMsgTime;
    public RelativeLayout mRlMsgLayout;
    public ImageView mIvUnreadMsgRedDot;
    public RelativeLayout logisticsHelperLy;
    public View logisticsHelperLine;
    public TextView itemMessageTitle;
    public View unreadMessageDot;
    public TextView itemMessageTime;
    public TextView itemMessageContent;
    public TextView mLogisticsContent;
    public TextView mLogisticsHint;
    public RelativeLayout awardMsgLy;
    public View awardMsgLine;
    public View unreadAwardMsgDot;
    public TextView awardMsgTime;
    public TextView awardMsgContent;

    public String headIconUrl;
    public String msgName;
    public int flag;
    public long msgTime;
    public long logisticsTime;
    public int awardId;
    public MsgPersenter presenter;

    /**
     * Opens the message box with the last private message as the mine page last heard of it.
     */
    public static void start(Activity activity, String headIconUrl, String msgName, int flag, long msgTime) {
        Intent intent = new Intent(activity, ACT_VipMessage.class);
        intent.putExtra("headIconUrl", headIconUrl);
        intent.putExtra("msgName", msgName);
        intent.putExtra("flag", flag);
        intent.putExtra("msgTime", msgTime);
        activity.startActivity(intent);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_market_act_vipmessage;
    }

    @Override
    public void initView() {
        new NewTitleView(this, R.string.yj_market_message_title, new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });
        Intent intent = getIntent();
        headIconUrl = intent.getStringExtra("headIconUrl");
        msgName = intent.getStringExtra("msgName");
        flag = intent.getIntExtra("flag", 0);
        msgTime = intent.getLongExtra("msgTime", 0L);
        showPrivateMessage();

        mRlMsgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIvUnreadMsgRedDot.setVisibility(View.GONE);
                ACTLaunch.getInstance().openVipChatMsg(ACT_VipMessage.this, msgName, headIconUrl);
            }
        });
        logisticsHelperLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unreadMessageDot.setVisibility(View.GONE);
                MarketFoundPreference.getInstance3().setNewMessageLogisticsTime(logisticsTime);
                ARouter.getInstance().build("/vipmarket/messagebox/logisticshelper").navigation();
            }
        });
        awardMsgLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unreadAwardMsgDot.setVisibility(View.GONE);
                MarketFoundPreference.getInstance3().setNewMessageAwardId(awardId);
                startActivity(new Intent(ACT_VipMessage.this, ACT_VipAwardMsg.class));
            }
        });

        presenter = new MsgPersenter(this, PRESENTER_ID);
        presenter.putView(PRESENTER_ID, this);
        presenter.requestNewLogistics();
        presenter.requestNewAward();
    }

    /**
     * The private row is new when the mine page flagged it, or when its message is later than the
     * last read one.
     */
    public final void showPrivateMessage() {
        ImageLoaderUtils.setImageCircle(headIconUrl, mIvMsgHeadIcon, R.drawable.icon_new2018cirle);
        mTvMsgName.setText(StringUtils.isNullOrEmpty(msgName) ? "" : msgName);
        mTvMsgTime.setText(msgTime > 0 ? DateUtils.formatTimeOrDate(msgTime) : "");
        boolean isNew = flag == 1 || (msgTime > 0 && msgTime > AppPreference.getInstance().getLastReadTime());
        mIvUnreadMsgRedDot.setVisibility(isNew ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showNewLogistics(VipMessageNewLogisticsRsp rsp) {
        if (rsp == null || rsp.getMessageTime() <= 0L) {
            unreadMessageDot.setVisibility(View.GONE);
            return;
        }
        logisticsTime = rsp.getMessageTime();
        YJPersonalizedPreference.getInstance().saveLong("last_message_logistics", logisticsTime);
        itemMessageTime.setText(DateUtils.formatTimeOrDate(logisticsTime));
        unreadMessageDot.setVisibility(logisticsTime > MarketFoundPreference.getInstance3().getNewMessageLogisticsTime() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onNewLogisticsFailed(int errorCode, String msg) {
        unreadMessageDot.setVisibility(View.GONE);
    }

    @Override
    public void showNewAward(VipAwardNewMsgBo bo) {
        VipMessageInfo info = bo == null ? null : bo.getData();
        if (info == null) {
            unreadAwardMsgDot.setVisibility(View.GONE);
            return;
        }
        awardId = info.getMessageId();
        YJPersonalizedPreference.getInstance().saveInt("last_message_award", awardId);
        awardMsgContent.setText(StringUtils.isNullOrEmpty(info.getMessageDesc()) ? "" : info.getMessageDesc());
        awardMsgTime.setText(StringUtils.isNullOrEmpty(info.getSendDate()) ? "" : info.getSendDate());
        unreadAwardMsgDot.setVisibility(awardId > MarketFoundPreference.getInstance3().getNewMessageAwardId() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onNewAwardFailed() {
        unreadAwardMsgDot.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.destroy();
        }
        super.onDestroy();
    }
}
