/*
 * Runs the screen where a user transfers a YunBi to friends as a red packet, split among a typed
 * number of recipients and shared through WeChat, a WeChat mini program or WeWork. Control moves
 * through presenter callbacks in a fixed order: initData requests the share check, and
 * showShareCheck stores the limits and default count. A share-button click submits the action,
 * showShareResult loads coin info, and showCoinInfo builds the ShareBo and checks WeWork.
 * showWeChatPopup picks a channel, submitShare posts the count and wording, and showShareInfo
 * launches the channel. The fields canShare, shareChannel, shareBo and needRefreshList carry state
 * between these steps.
 */
package com.obleto.prirarix.market.activity.yunbi;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.IMEUtils;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.listener.KeyboardChangeListener;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.SmartStatusBarUtil;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.R2;
import com.obleto.prirarix.market.activity.yunbi.contract.YunBiContract;
import com.obleto.prirarix.market.activity.yunbi.presenter.YunBiPresenter;
import com.obleto.prirarix.market.comm.Constants;
import com.obleto.prirarix.market.entitys.CoinAndFullCouponBo;
import com.obleto.prirarix.market.entitys.CoinAndFullCouponRsp;
import com.obleto.prirarix.market.entitys.YunBiEventBusBo;
import com.obleto.prirarix.market.entitys.YunBiShareBo;
import com.obleto.prirarix.market.entitys.YunBiShareCheckBo;
import com.obleto.prirarix.market.utils.YunBiReportUtil;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.CheckWeWorkBo;
import com.obleto.prirarix.personalized.bo.MiniProgramShare;
import com.obleto.prirarix.personalized.bo.ShareBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.CheckWeWorkModel;
import com.obleto.prirarix.personalized.listener.LoadCallback2;
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import com.obleto.prirarix.personalized.utils.ShareUrlUtils;
import com.obleto.report.behavior.news.YJReportTrack;

import java.math.BigDecimal;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

/**
 * 类描述：云币赚钱--转增
 */
@Route(path = "/market/yunbi_share")
public class ACT_YunBiShare extends YJSwipeBackActivity implements YunBiContract.ICoinInfoView,
        YunBiContract.YunBiShareView, YunBiContract.YunBiShareCheckView,
        KeyboardChangeListener.KeyBoardListener {

    /**
     * Views injected by ButterKnife from R2 ids; onViewClicked compares click ids against the
     * matching R ids.
     */
    @BindView(R2.id.yunbi_share_history_next)
    TextView mShareHistoryNext;
    @BindView(R2.id.yunbi_share_friends)
    TextView mShareFriends;
    @BindView(R2.id.yunbi_share_to_num)
    TextView mShareToNum;
    @BindView(R2.id.yunbi_share_number)
    EditText mShareNum;
    @BindView(R2.id.yunbi_share_describe)
    EditText mShareDescribe;
    @BindView(R2.id.rl_forever_share)
    RelativeLayout mRlForeverShare;
    @BindView(R2.id.rl_limit_share)
    RelativeLayout mRlLimitShare;
    @BindView(R2.id.siv_back)
    ImageView mIvBack;
    @BindView(R2.id.tv_help)
    TextView mTvHelp;
    @BindView(R2.id.yunbi_money)
    TextView mYunbiMoney;
    @BindView(R2.id.tv_person)
    TextView tvPerson;
    @BindView(R2.id.yunbi_share_relus)
    TextView mShareRelus;
    @BindView(R2.id.yunbi_redpacket_type01)
    TextView mRedPacketType01;
    @BindView(R2.id.yunbi_redpacket_type02)
    TextView mRedPacketType02;
    @BindView(R2.id.ll_yunbishare)
    LinearLayout llYunBiShare;

    /**
     * Built in showCoinInfo and kept, so the continue-sharing dialog in handleShareResult can
     * resend the same content.
     */
    public ShareBo shareBo;
    /**
     * Replaced by a new popup each time showWeChatPopup gets past its guards; popupShowing tracks
     * whether it is open.
     */
    public WeChatPopuWindow weChatPopup;
    public long yunbiId;
    public CoinAndFullCouponBo couponInfo;
    public YunBiPresenter presenter;
    /**
     * Values used by shareByChannel are 1 (WeChat), 12 (mini program) and 14 (WeWork); it is set
     * before submitShare and read only once showShareInfo reports success.
     */
    public int shareChannel;//分享渠道
    /**
     * Filled from the share check; any typed count above it blocks sharing, so a value of 0 or
     * less means no positive count is accepted.
     */
    public int maxShareNum; //最大转增数量
    public boolean popupShowing;
    /**
     * Zero means the server sent no time, and showCoinInfo then stamps the ShareBo with the
     * current clock instead.
     */
    public long shareTime;//服务器返回的时戳
    public String defaultShareWords;//后台返回的默认转增语
    /**
     * Set only by validateShareNum; both onShareFriendsClick and submitShare return early while it
     * is false.
     */
    public boolean canShare = false;    //是否可以分享
    public String couponValue;
    /**
     * Saved when the WeWork check returns data, because shareByChannel needs it for channel 14
     * after the server round trip.
     */
    public CheckWeWorkBo weWorkCheckBo;
    //分享主体类型
    public int bizType = 1;
    //红包类型; 0: 拼手气红包, 1: 普通红包
    public int packetMode = 0;
    /**
     * Toggled by the packet-type button and kept in step with packetMode: true gives mode 1, false
     * gives mode 0.
     */
    public boolean isLuckPacket = false;
    /**
     * Set true only when the server accepts a share. finishAndRefresh then posts the list-refresh
     * event, and onResume closes the page and opens the detail.
     */
    public boolean needRefreshList = false;

    /**
     * The extra key must match the one initData reads; a missing extra yields id 0 there.
     */
    public static void launch(Activity activity, long yunbiId) {
        Intent intent = new Intent(activity, ACT_YunBiShare.class);
        intent.putExtra("yunbiid", yunbiId);
        activity.startActivity(intent);
    }

    @Override
    public String getPageId() {
        return "page-10117";
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_market_yunbishare;
    }

    @Override
    public void initView() {
        // Help opens a web page whose URL gets a timestamp appended via Constants.appendTimestamp;
        // the back icon goes through finishAndRefresh so the list refresh is not skipped.
        SmartStatusBarUtil.setStatusBar(activity, Cxt.getColor(R.color.them), 0);
        initData();
        CommonTools.setClickListener(mIvBack, onBackClick -> finishAndRefresh());
        CommonTools.setClickListener(mTvHelp, helpClick -> {
            ACTLaunch.getInstance().openSubWebViewUrl(Constants.appendTimestamp(Constants.coinHelpUrl()));
        });
        registerKeyboardListener();
    }

    public final void initData() {
        // The watcher is attached before any server data arrives, so the first validation sees
        // maxShareNum still 0.
        yunbiId = getIntent().getLongExtra("yunbiid", 0);
        addNumberWatcher(mShareNum);
        // Presenter is registered and looked up under the same key 1001; the check request's
        // answer comes back through showShareCheck.
        addPresenter(1001, new YunBiPresenter(context, 1001));
        presenter = getPresenter(1001, YunBiPresenter.class);
        presenter.putView(1001, this);
        presenter.checkShareYunBi(yunbiId, 1);
    }

    public final void registerKeyboardListener() {
        // The listener reports keyboard show and hide to onKeyboardChange, which scrolls the
        // layout.
        KeyboardChangeListener keyboardHeightProvider = new KeyboardChangeListener(this);
        keyboardHeightProvider.setKeyBoardListener(this);
    }

    /**
     * 转增数量校验
     */
    public final void validateShareNum(EditText editText) {
        // An empty, non-numeric or out-of-int-range entry makes parseInt throw; the exception goes
        // to TryCatchAspect and currentNum stays 0.
        int currentNum = 0;
        try {
            currentNum = Integer.parseInt(String.valueOf(editText.getText()));
        } catch (Exception e) {
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(parseErrorJoinPoint, this, null, e));
            e.printStackTrace();
        }

        // Three outcomes follow: empty input disables sharing, a count above maxShareNum shows the
        // limit in red, and 1..maxShareNum enables sharing.
        if (TextUtils.isEmpty(editText.getText())) {
            mShareToNum.setVisibility(View.GONE);
            tvPerson.setTextColor(getResources().getColor(R.color.text_212121));
            mShareFriends.setBackgroundResource(R.drawable.yunbi_btn_bg_d8d8d8_25);
            canShare = false;
        } else if (currentNum > maxShareNum) {
            mShareToNum.setVisibility(View.VISIBLE);
            // The tip text is the string resource filled with the maximum, for example maxShareNum
            // 5 fills in "5".
            mShareToNum.setText(String.format(getResources().getString(R.string.yj_market_yunbi_share_number), maxShareNum + ""));
            mShareToNum.setTextColor(getResources().getColor(R.color.text_F10D3B));
            tvPerson.setTextColor(getResources().getColor(R.color.text_F10D3B));
            mShareNum.setTextColor(getResources().getColor(R.color.text_F10D3B));
            mShareFriends.setBackgroundResource(R.drawable.yunbi_btn_bg_f4c581_d2a35c_25);
            canShare = false;
        } else {
            // Reset first so a non-empty entry that parsed to 0 leaves sharing disabled and the
            // colours untouched.
            canShare = false;
            if (currentNum > 0 && currentNum <= maxShareNum) {
                if (packetMode == 0) {
                    mShareToNum.setVisibility(View.GONE);
                } else if (packetMode == 1) {
                    mShareToNum.setVisibility(View.VISIBLE);
                    mShareToNum.setTextColor(getResources().getColor(R.color.text_919191));
                    String txt = "";
                    try {
                        txt = buildRedPacketText(couponValue, currentNum);
                    } catch (Exception e) {
                        TryCatchAspect.aspectOf().handleException(Factory.makeJP(amountErrorJoinPoint, this, null, e));
                        e.printStackTrace();
                    }
                    mShareToNum.setText(txt);
                }
                tvPerson.setTextColor(getResources().getColor(R.color.text_212121));
                mShareNum.setTextColor(getResources().getColor(R.color.text_212121));
                mShareFriends.setBackgroundResource(R.drawable.yunbi_btn_bg_f4c581_d2a35c_25);
                canShare = true;
            }
        }
    }

    /**
     * 显示分享面板
     */
    public final void showWeChatPopup(View view, final ShareBo shareBo, CheckWeWorkBo checkWeWorkBo) {
        // Guards stop a second popup while one is open; with no WeWork data or showStatus 0 the
        // share goes straight to WeChat (channel 1) without a panel.
        if (shareBo == null) return;
        if (popupShowing) return;
        if (checkWeWorkBo == null || checkWeWorkBo.getData() == null || checkWeWorkBo.getData().showStatus == 0) {
            shareChannel = 1;
            submitShare();
            return;
        }
        weWorkCheckBo = checkWeWorkBo;
        weChatPopup = new WeChatPopuWindow(activity);
        weChatPopup.showYunBi(shareBo, checkWeWorkBo);
        weChatPopup.show(view);
        weChatPopup.setWechatShareBlocked(true);
        // Flipped here and flipped back on dismiss, so it stays true exactly while the popup is
        // open.
        popupShowing = !popupShowing;
        weChatPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                weChatPopup.popuwindowDismiss();
                popupShowing = !popupShowing;
            }
        });
        weChatPopup.setOnWeChatItemClick(new WeChatPopuWindow.OnWeChatItemClick() {
            @Override
            public void callBack(int platform) {
                // Platform 0 is ignored; the tracking label is "微信" for 1, "企微" for 14 and empty
                // otherwise.
                if (platform == 0) return;

                YJReportTrack.trackSharePage("", platform == 1 ? "微信" : ( platform == 14 ? "企微" : ""), "20", "$YB_" + shareBo.getYunBiId(), "未使用");
                shareChannel = platform;//保留shareChannel用于后面得到分享结果后点击继续分享使用
                submitShare();
            }
        });
    }

    /**
     * 构建红包文案
     */
    public final String buildRedPacketText(String txt, int num) {
        //如果余额不是均分的，那么就存在部分红包金额比较高的人
        BigDecimal cent = new BigDecimal(txt);
        //总金额（分）
        int centAmount = cent.multiply(new BigDecimal(100)).intValue();
        //人数
        int peoples = num;
        // Works in cents so leftover cents can be spread: couponValue "10" and 3 people gives 1000
        // cents, left 1, avg 3.33, so 1 person gets 3.34 and 2 get 3.33, summing to 10.00.
        // Sub-cent digits are dropped by intValue.
        int left = centAmount % peoples;
        // Rounding down to two places keeps the plain share from exceeding the total; the callers
        // only pass num above 0, so this division never sees zero.
        BigDecimal avg = cent.divide(new BigDecimal(peoples), 2, BigDecimal.ROUND_DOWN);
        String normalText = CommonTools.formatDecimal(avg.doubleValue());
        // When the cents divide evenly, for example "10" among 4 gives avg 2.50, one amount fits
        // everyone.
        if (left > 0) {
            BigDecimal higher = avg.add(new BigDecimal("0.01"));
            String topText = CommonTools.formatDecimal(higher.doubleValue());
            return String.format("%s个人可拿%s元,%s个人可拿%s元", left, topText, peoples - left, normalText);
        } else {
            return String.format("每个人可拿%s元", normalText);
        }
    }

    /**
     * 点击分享好友
     */
    public final void onShareFriendsClick() {
        // The keyboard is hidden even when sharing is blocked, so the validation colours are
        // visible.
        IMEUtils.hideInput(llYunBiShare);
        if (!canShare) {
            return;
        }

        // Only seller accounts record the coupon-click report; the share request goes out for
        // every user.
        if (Authentication.getInstance().isSeller()) {
            YunBiReportUtil.reportCouponClick();
        }

        if (presenter != null) {
            // The answer arrives in showShareResult, or in showShareFailure or showShareError.
            presenter.submitShareAction(yunbiId, bizType);
        }
    }

    /**
     * 根据shareChannel，分享到社交平台（微信，小程序，企微）
     */
    public final void shareByChannel(int shareChannel, ShareBo shareBo) {
        // Any channel value other than 1, 12 or 14 shares nothing.
        switch (shareChannel) {
            case 1:
                ShareOtherUtils.shareToWechat(activity, shareBo, 1);
                break;
            case 12://分享到微信小程序
                // The mini-program share copies every field from the coin info loaded in
                // showCoinInfo and is skipped if that never arrived.
                if (couponInfo != null) {
                    MiniProgramShare miniProgramShare = new MiniProgramShare();
                    miniProgramShare.setHdImageURL(couponInfo.hdImageURL);
                    miniProgramShare.setAppid(couponInfo.wechatAppId);
                    miniProgramShare.setDescription(couponInfo.description);
                    miniProgramShare.setPath(couponInfo.path);
                    miniProgramShare.setThumbImageURL(couponInfo.thumbImageURL);
                    miniProgramShare.setMiniProgramType(couponInfo.miniProgramType);
                    miniProgramShare.setTitle(couponInfo.title);
                    miniProgramShare.setUserName(couponInfo.userName);
                    miniProgramShare.setWebpageUrl(couponInfo.webpageUrl);
                    miniProgramShare.setScene(couponInfo.scene);
                    ShareOtherUtils.sendMiniApplet4Web(miniProgramShare);
                }
                break;
            case 14:
                // WeWork needs the check result saved by showWeChatPopup; without it a
                // network-failure toast is shown instead.
                if(this.weWorkCheckBo == null){
                    CommonTools.showToastNow(activity, activity.getResources().getString(R.string.network_failure));
                    return;
                }
                ShareOtherUtils.shareToWeWork(activity, shareBo, weWorkCheckBo);
                break;
        }

    }

    /**
     * 处理错误码
     */
    public final void handleShareResult(boolean success, int errorCode, String message) {
        // Codes 2 and 5–8 offer to leave the page, code 4 offers to share again only when success
        // is true, -1 shows a toast, and any other code does nothing.
        switch (errorCode) {
            case 4:
                if (success) {
                    new YJDialog(activity).setContentText(message)
                            .setConfirmText("继续分享").setCancelText("分享其他云币").setClickListener(new YJDialog.OnDialagClickListener() {
                                @Override
                                public void onCancelClick() {

                                }

                                @Override
                                public void onConfirmClick() {
                                    // Re-running the WeWork check reopens the channel choice with
                                    // the ShareBo already built.
                                    doShareWithCheck(mShareFriends, shareBo);
                                }
                            }).showWithStyle(YJDialog.Style.Style2);
                }
                break;
            case 2:
            case 5:
            case 6:
            case 7:
            case 8:
                new YJDialog(activity).setContentText(message)
                        .setConfirmText("分享别的云币").setClickListener(new YJDialog.OnDialagClickListener() {
                            @Override
                            public void onCancelClick() {

                            }

                            @Override
                            public void onConfirmClick() {
                                ACT_YunBiShare.this.finish();
                            }
                        }).showWithStyle(YJDialog.Style.Style1);
                break;
            case -1:
                CommonTools.showToastMessage(activity, message);
                break;
        }
    }

    /**
     * 关闭页面，需要时通知刷新云币列表
     */
    public final void finishAndRefresh(){
        // The event tells the YunBi list to reload, and is posted only after a share succeeded.
        if (needRefreshList) {
            YunBiEventBusBo yunBiEventBusBo = new YunBiEventBusBo();
            yunBiEventBusBo.iSrefreshYunBiListData = true;
            EventBus.getDefault().post(yunBiEventBusBo);
        }
        finish();
    }

    @Override
    public void showShareFailure(int errorCode, String message) {
        // Routes server-side failures through the same dialog logic with success true, so code 4
        // shows its continue-sharing dialog.
        handleShareResult(true, errorCode, message);
    }

    @Override
    public void showShareError() {
        // A transport error clears the refresh flag so returning to the page does not close it.
        needRefreshList = false;
        CommonTools.showToastFromResource(this, R.string.network_failure);
    }

    /**
     * 监听转增数量输入
     */
    public final void addNumberWatcher(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A leading zero clears the whole field; setText re-enters this watcher, so
                // validation runs once for the cleared text and again after return, both times
                // seeing it empty.
                String content = String.valueOf(editText.getText());
                if (!TextUtils.isEmpty(editText.getText()) &&
                        content.startsWith("0")) {
                    editText.setText("");
                }
                validateShareNum(editText);
            }
        });
    }

    @Override
    public void showShareCheckError(String errorMessage) {
        CommonTools.showGlobalToastMessage(errorMessage);
    }

    @Override
    public void showShareResult(BaseYJBo model) {
        // After the share action is accepted, coin info is loaded with a 1/0 VIP flag; its reply
        // comes to showCoinInfo.
        if (model == null) return;
        if (presenter != null) {
            int hasVip = AppPreference.getInstance().isVip() ? 1 : 0;
            presenter.loadCoinInfo(yunbiId, hasVip);
        }
    }

    @Override
    public void showCoinInfo(CoinAndFullCouponRsp coinInfo) {
        if (coinInfo != null) {
            couponInfo = coinInfo.data;
        } else {
            return;
        }
        // shareChannel 0 from the server means a link share through the channel panel; any other
        // value goes straight to the mini-program channel 12.
        if (coinInfo.data.shareChannel == 0) {
            shareBo = new ShareBo();
            shareBo.setBitmapID(R.drawable.icon_yunbi);
            shareBo.setTitle(couponInfo.title);
            String shareDesc = mShareDescribe.getText().toString();

            // Description falls back first to the server's default wording, then to the hint
            // string.
            if (StringUtils.isNullOrEmpty(shareDesc)) {
                if (StringUtils.isNullOrEmpty(defaultShareWords)) {
                    shareDesc = getResources().getString(R.string.yj_market_yunbi_say_hint);
                } else {
                    shareDesc = defaultShareWords;
                }
            }
            shareBo.setDesc(shareDesc);
            shareBo.setYunbiMoney(couponValue);
            shareBo.setShareTime(shareTime == 0 ? System.currentTimeMillis() : shareTime);
            shareBo.setYunBiId(yunbiId);

            String tempWebpageUrl = couponInfo.webpageUrl;
            String webpageUrl = BaseYJConstants.adjustNetworkUrl(tempWebpageUrl);
            // The link is resolved asynchronously; if no URL comes back the ShareBo keeps no URL,
            // but the share still proceeds to the WeWork check.
            ShareUrlUtils.getInstance().resolveUrl(webpageUrl, new ShareUrlUtils.UrlIntercept() {
                @Override
                public void onResult(String url) {
                    // 把返回的链接设置给 shareBo
                    if (!StringUtils.isNullOrEmpty(url)) {
                        shareBo.setUrl(url);
                    }
                    doShareWithCheck(mShareFriends, shareBo);
                }
            });
        } else {
            shareChannel = 12;
            submitShare();
        }
    }

    /**
     * 查询企微是否可分享，并显示面板
     */
    public final void doShareWithCheck(View view,ShareBo shareBo) {

        // onStart calls showWeChatPopup with no check result, so its direct-to-WeChat branch
        // applies unless a popup is already open; onSuccess calls it again with the result.
        CheckWeWorkModel checkWeWorkModel = new CheckWeWorkModel();
        checkWeWorkModel.setCallback(new LoadCallback2<CheckWeWorkBo>() {
            @Override
            public void onStart() {
                showWeChatPopup(view, shareBo, null);
            }

            @Override
            public void onSuccess(CheckWeWorkBo bo) {
                showWeChatPopup(view, shareBo, bo);
            }
        });
        checkWeWorkModel.requestCheckWeWork();
    }

    public final void submitShare() {
        // Blocked whenever the current count is invalid; line breaks are removed from the wording
        // and an empty wording becomes the hint string.
        if (!canShare) return;
        String numStr = mShareNum.getText().toString();
        String describeStr = mShareDescribe.getText().toString().replace("\n", "");
        describeStr = StringUtils.isNullOrEmpty(describeStr) ? Cxt.getStr(R.string.yj_market_yunbi_say_hint) : describeStr;
        if (presenter != null) {
            // The server's verdict comes to showShareInfo, which then shares through shareChannel.
            presenter.shareYunBi(yunbiId, numStr, describeStr, packetMode);
        }
    }

    @Override
    public void showShareCheck(YunBiShareCheckBo shareCheckBo) {
        // Both the response and its data must be present, otherwise the page keeps its empty
        // defaults.
        if (shareCheckBo == null || shareCheckBo.getData() == null) return;
        shareTime = shareCheckBo.getData().getShareTime();
        couponValue = shareCheckBo.getData().getCouponValue();
        mYunbiMoney.setText(!TextUtils.isEmpty(couponValue) ? couponValue : "0");
        maxShareNum = shareCheckBo.getData().getMax();
        // Setting "1" fires the number watcher, so the button state is validated against the new
        // maximum straight away.
        if (maxShareNum > 0) {
            mShareNum.setText("1");
        } else {
            mShareNum.setHint("最多可分享给" + maxShareNum);
        }

        defaultShareWords = shareCheckBo.getData().getDefaultShareWords();
        if (!StringUtils.isNullOrEmpty(defaultShareWords)) {
            mShareDescribe.setHint(defaultShareWords);
        }

        String tipContent = shareCheckBo.getData().getTipContent();

        if (!StringUtils.isNullOrEmpty(tipContent)) {
            mShareRelus.setText(tipContent);
        }
    }

    @Override
    public void showShareInfo(YunBiShareBo yunBiShareBo) {
        if (yunBiShareBo != null) {
            // Error code 0 with type 0 means accepted: the refresh flag is set and the share
            // opens. A non-zero type becomes an error code for handleShareResult, with its type
            // name as message. Other error codes besides -1 do nothing.
            if (yunBiShareBo.getErrorCode() == 0) {
                if (yunBiShareBo.getData().getType() == 0) {
                    needRefreshList = true;
                    shareByChannel(shareChannel, shareBo);
                } else {
                    needRefreshList = false;
                    handleShareResult(false, yunBiShareBo.getData().getType(), yunBiShareBo.getData().getTypeName());
                }
            } else if (yunBiShareBo.getErrorCode() == -1) {
                needRefreshList = false;
                handleShareResult(false, yunBiShareBo.getErrorCode(), yunBiShareBo.getErrorMessage());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // finishAndRefresh runs first so the refresh event goes out before the default back
        // handling.
        finishAndRefresh();
        super.onBackPressed();
    }

    @OnClick({R2.id.yunbi_share_history_next, R2.id.yunbi_share_friends, R2.id.yunbi_share_number,
            R2.id.yunbi_share_describe, R2.id.ll_yunbishare, R2.id.yunbi_redpacket_type02})
    public void onViewClicked(View v) {
        int id = v.getId();
        if (id == R.id.yunbi_share_history_next) {
            YunBiDetailActivity.start(context, 2);
            YunBiReportUtil.reportInviteClick();
        } else if (id == R.id.yunbi_share_friends) {
            onShareFriendsClick();
        } else if (id == R.id.yunbi_share_number) {
            // The number and description fields get focus only when clicked, with the cursor moved
            // to the end of their text.
            if (!mShareNum.isFocusable()) {
                mShareNum.setFocusable(true);
                mShareNum.setFocusableInTouchMode(true);
                mShareNum.requestFocus();
                mShareNum.setSelection(mShareNum.getText().toString().length());
            }
        } else if (id == R.id.yunbi_share_describe) {
            if (!mShareDescribe.isFocusable()) {
                mShareDescribe.setFocusable(true);
                mShareDescribe.setFocusableInTouchMode(true);
                mShareDescribe.requestFocus();
                mShareDescribe.setSelection(mShareDescribe.getText().toString().length());
            }
        } else if (id == R.id.ll_yunbishare) {
            IMEUtils.hideInput(llYunBiShare);
        } else if (id == R.id.yunbi_redpacket_type02) {
            // Each press switches the packet mode and swaps both labels, then re-validates so the
            // split tip appears or disappears for the current count.
            isLuckPacket = !isLuckPacket;
            IMEUtils.hideInput(mShareNum);
            if (isLuckPacket) {
                packetMode = 1;
                mRedPacketType01.setText(R.string.yj_market_current_common_packet);
                mRedPacketType02.setText(R.string.yj_market_change_luck_packet);
            } else {
                packetMode = 0;
                mRedPacketType01.setText(R.string.yj_market_current_luck_packet);
                mRedPacketType02.setText(R.string.yj_market_change_common_packet);
            }
            validateShareNum(mShareNum);
        }
    }

    @Override
    public void showCoinInfoError(String errorMessage) {
        CommonTools.showGlobalToastMessage(errorMessage);
    }

    @Override
    public void onKeyboardChange(boolean isShowing, int keyboardHeight) {
        // Shifts the content up by 92 dp while the keyboard is visible and restores it when
        // hidden.
        if (isShowing) {
            llYunBiShare.scrollTo(0, PhoneUtils.dpToPx(activity, 92f));
        } else {
            llYunBiShare.scrollTo(0, 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning after a successful share, which usually means coming back from the sharing
        // app, closes this page and opens the YunBi share detail for the same id.
        if (needRefreshList) {
            finishAndRefresh();
            //分享成功后回到页面，关闭并打开云币详情
            ACTLaunch.getInstance().openYunbiShareDetailDefault(yunbiId);
        }

    }

    /**
     * Join-point descriptors handed to TryCatchAspect by the two catch blocks in validateShareNum:
     * one for number parsing and one for building the amount text.
     */
    public static JoinPoint.StaticPart parseErrorJoinPoint;
    public static JoinPoint.StaticPart amountErrorJoinPoint;

    static {
        // Built once when the class loads, so both static parts exist before any catch block can
        // use them; each describes a catch of Exception named e in this class.
        Factory factory = new Factory("ACT_YunBiShare.java", ACT_YunBiShare.class);
        parseErrorJoinPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.market.activity.yunbi.ACT_YunBiShare", "java.lang.Exception", "e"), 438);
        amountErrorJoinPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.market.activity.yunbi.ACT_YunBiShare", "java.lang.Exception", "e"), 464);
    }
}
