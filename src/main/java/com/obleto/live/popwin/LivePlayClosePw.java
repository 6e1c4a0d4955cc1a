/*
 * Shows a fixed-size popup with two ways to leave a live room: exit, or follow the anchor and then
 * exit. initView sizes the window, looks up the views, keeps the host activity and wires both
 * buttons. The plain exit runs closeCallback, reports a "0" focus event, dismisses the popup and
 * finishes the activity at once. The follow button runs its listener and reports "1". It then
 * sends a follow request through ShoppingAroundModel, and the activity finishes only when the
 * server answers with errorCode 0.
 */
package com.obleto.live.popwin;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.log.LogUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.obleto.found.R;
import com.obleto.foundlib.constants.Constants;
import com.obleto.foundlib.model.ShoppingAroundModel;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.live.bo.LiveStatusBo;
import com.obleto.report.behavior.news.YJReportTrack;

import org.json.JSONObject;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 关闭直播间弹框
 */
public class LivePlayClosePw extends BasePopupWindow {

    private TextView closeAndFocusButton;
    private TextView closeWithNoFocusButton;
    private Activity activity;
    private int roomId;
    private int liveType;
    private ImageView anchorIcon;

    protected LivePlayClosePw(Activity activity) {
        super(activity);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_found_popwin_live_play_close;
    }

    @Override
    public void initView(GenericViewHolder holder) {
        // The 229 by 288 dp size is turned into pixels so the popup keeps the same physical size
        // on any screen density.
        setWidth(DensityUtil.dp2px(229));
        setHeight(DensityUtil.dp2px(288));

        closeAndFocusButton = holder.findView(R.id.close_and_focus);
        closeWithNoFocusButton = holder.findView(R.id.close_with_no_focus);
        anchorIcon = holder.findView(R.id.anchor_icon);
        // The host activity from the base class is stored so that click handlers and request
        // callbacks can finish it.
        activity = mActivity;


        bindClickListeners();
    }

    private void bindClickListeners() {
        CommonTools.setOnClickAction(closeAndFocusButton, new Action1() {
            @Override
            public void call(Object o) {
                if (backAndFocusClickListener != null) {
                    backAndFocusClickListener.onBackAndFocusClick();
                }
                // The focus state is "1" here and "0" for the plain exit button, marking which
                // button was used.
                YJReportTrack.trackLiveRoomFocus("btn_退出并关注", "点击退出并关注，关注主播退出直播间",
                        roomId+"", BoHelp.getInstance().getConsumerId()+"", "1", LiveStatusBo.sLiveStatus, liveType);
                // Unlike the plain exit, this path does not dismiss or finish here; leaving waits
                // for the follow response.
                followAnchor();
            }
        });
        CommonTools.setOnClickAction(closeWithNoFocusButton, new Action1() {
            @Override
            public void call(Object o) {
                if (closeCallback != null) {
                    closeCallback.call();
                }
                YJReportTrack.trackLiveRoomFocus("btn_退出", "点击退出，退出直播间",
                        roomId+"", BoHelp.getInstance().getConsumerId()+"", "0", LiveStatusBo.sLiveStatus, liveType);
                // The popup is dismissed before the host activity is finished. Finishing is
                // skipped when no activity is held.
                dismiss();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }

    private void followAnchor() {
        new ShoppingAroundModel()
                .fetchOperateFeedFocus(1, roomId, new BaseJsonSubscriber<String>() {
                    @Override
                    public void doNextError(int errno, String msg) {
                        CommonTools.showToastMessage(activity, msg);
                        LogUtils.setLog("关注用户 失败 doNextError -- " + msg + "--- 接口URL ---" + Constants.getOperateFeedFocusUrl(1,roomId));
                    }

                    @Override
                    public void doNext(JSONObject response) {
                        try {
                            if (response != null) {
                                // Success needs errorCode to be present and equal to 0. A missing
                                // errorCode or any other value goes to the toast branch, and a
                                // blank errorMessage shows nothing.
                                if (response.has("errorCode") && response.getInt("errorCode") == 0) {
                                    activity.finish();
                                } else {
                                    String error = response.optString("errorMessage");
                                    if (!TextUtils.isEmpty(error)) {
                                        CommonTools.showToastMessage(activity, error);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // getInt throws if errorCode is not numeric. The exception is only
                            // printed, so the popup stays open and the activity keeps running.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures reuse doNextError with errno -1 and the localized
                        // network-failure text, so the user gets the same toast and log line as a
                        // server error.
                        doNextError(-1, Cxt.getStr(R.string.network_failure));
                    }
                });
    }


    /**
     * Callback run first on the follow-and-exit tap, before the report and the follow request.
     */
    public interface OnBackAndFocusClickListener {
        void onBackAndFocusClick();
    }

    /**
     * Optional hook run at the start of the plain exit tap, before reporting, dismissal and
     * finish; when it is null the step is skipped.
     */
    public Action0 closeCallback;
    private OnBackAndFocusClickListener backAndFocusClickListener;
}
