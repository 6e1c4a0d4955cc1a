/*
 * Resolves a command string through a network request and shows the result as a centered dialog.
 * The constructor inflates the layout, binds and sizes the views and sets up the window. showMsg
 * then fetches the analysis on an IO thread and, on the main thread, stores the data, calls
 * renderState and shows the dialog. renderState picks the three-card success layout for helpStatus
 * 0 or 6 and the error layout for any other status, with status 5 getting its own icon and button
 * target. renderState registers the dialog with EventBus and dismiss unregisters it; while
 * registered, a CommandPlayEventBusBo with isHaveCommand true closes it if showing.
 */
package com.prirarix.obleto.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.DpUtil;
import com.prirarix.obleto.R;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.yunjicore.dialog.BaseDialog;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.widget.nicedialog.ViewHolder;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.bo.AnalysisCommandBo;
import com.obleto.prirarix.personalized.cloudtoken.BaseCloudTokenUtil;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.eventbusbo.CommandPlayEventBusBo;
import com.obleto.report.behavior.news.YjReportEvent;
import com.obleto.xaop.annotation.CatchException;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommandPlayDialog extends BaseDialog implements View.OnClickListener {
    public TextView errorDesc, errorTitle;
    public TextView lookOtherButton;
    public ImageView errorIcon, closeButton;
    public TextView giveUpButton;
    public View errorGroup, successGroup;
    public TextView noticeTitle, noticeDesc;
    public ImageView cardBg1, cardBg2, cardBg3;
    public ImageView cardIcon1, cardIcon2, cardIcon3;
    public ConstraintLayout popupLayout;

    /**
     * Starts false; getLayoutResId, run from the constructor, and configureWindow both apply it,
     * so outside touches do not cancel the dialog unless setTouchOutsideCancelable(true) is called
     * later.
     */
    public boolean cancelable = false;

    public int cardWidth;
    public int iconWidth;
    public int errorIconSize;

    /**
     * Stores the flag and applies it to the dialog at once, returning this so the call can be
     * chained.
     */
    public CommandPlayDialog setTouchOutsideCancelable(boolean touchable) {
        this.cancelable = touchable;
        this.setCanceledOnTouchOutside(touchable);
        return this;
    }


    public Context context;
    public String command;
    public AnalysisCommandBo.DataBean commandData;

    public CommandPlayDialog(@NonNull Context context, String command) {
        super(context, R.style.Dialog);
        this.context = context;
        this.command = command;
        View view = View.inflate(context, this.getLayoutResId(), null);
        this.setContentView(view);
        ViewHolder holder = ViewHolder.create(view);
        bindViews(holder);
        configureWindow();
    }

    /**
     * Width is the full screen width and height is -2, which is WRAP_CONTENT, so the centered
     * dialog spans the screen horizontally and is only as tall as its content.
     */
    public final void configureWindow() {
        Window window = this.getWindow();
        if (window != null) {

            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = DpUtil.getScreenWidth(context);
            params.height = -2;
            window.setAttributes(params);
        }

        this.setCanceledOnTouchOutside(cancelable);
    }


    /**
     * Must run once per showing: registering an already registered subscriber makes EventBus
     * throw, and only dismiss undoes the registration.
     */
    public final void renderState() {
        // 注册EventBus
        EventBus.getDefault().register(this);

        // With commandData null no group is switched, but the give-up and close listeners at the
        // end are still set.
        if (commandData == null) {

        } else if (commandData.helpStatus == 0 || commandData.helpStatus == 6) {
            // 成功的样式
            successGroup.setVisibility(View.VISIBLE);
            errorGroup.setVisibility(View.GONE);
            lookOtherButton.setVisibility(View.GONE);
            if (StringUtils.isNullOrEmpty(commandData.firstTip)) {
                noticeTitle.setText("");
            } else {
                noticeTitle.setText(Html.fromHtml(commandData.firstTip));
            }

            noticeDesc.setText(commandData.secondTip);

            //设置动画

            Animation animation = AnimationUtils.loadAnimation(cardIcon1.getContext(), R.anim.scale_reverse);
            // One Animation instance drives all three icons, so a single start call scales them in
            // step.
            cardIcon1.setAnimation(animation);
            cardIcon2.setAnimation(animation);
            cardIcon3.setAnimation(animation);
            animation.start();

            cardBg1.setOnClickListener(this);
            cardBg2.setOnClickListener(this);
            cardBg3.setOnClickListener(this);
            closeButton.setVisibility(View.GONE);
            giveUpButton.setVisibility(View.VISIBLE);
            giveUpButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
            giveUpButton.getPaint().setAntiAlias(true);// 抗锯齿



        } else {
            // Error layout for any status other than 0 and 6; only this branch wires
            // lookOtherButton, whose target in onClick depends on whether the status is 5.
            closeButton.setVisibility(View.VISIBLE);
            giveUpButton.setVisibility(View.GONE);
            successGroup.setVisibility(View.GONE);
            errorGroup.setVisibility(View.VISIBLE);
            lookOtherButton.setVisibility(View.VISIBLE);
            errorTitle.setText(commandData.firstTip);
            errorDesc.setText(commandData.secondTip);

            if (commandData.helpStatus == 5) {
                lookOtherButton.setText(Cxt.getStr(R.string.go_to));
                errorIcon.setBackgroundResource(R.drawable.icon_command_end);

            } else {
                lookOtherButton.setText(Cxt.getStr(R.string.to_see_my_reward));
                errorIcon.setBackgroundResource(R.drawable.icon_command_no_match);

            }
            lookOtherButton.setOnClickListener(this);
        }
        // Set in every branch, including when commandData is null, so the dialog can always be
        // closed.
        giveUpButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }



    /**
     * Pairs with the register in renderState; EventBus only logs a warning when the dialog was
     * never registered, so dismissing before renderState does not throw.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Closes the dialog, reports a click for status 0 or 6, then appends the card index and the
     * URL-encoded command to the link. It joins with & when the link already has a query and with
     * ? otherwise: link "page?a=1", index 2 and command "a b" give "page?a=1&index=2&command=a+b".
     * The result is written back into commandData.link before it is opened.
     */
    public final void openLinkWithIndex(int index) {
        dismiss();
        if (commandData != null) {
            // 点击
            if (commandData.helpStatus == 0) {
                YjReportEvent.others()
                        .withPageId("10001")
                        .withPointId("23359")
                        .send();
            } else if (commandData.helpStatus == 6) {
                YjReportEvent.others()
                        .withPageId("10001")
                        .withPointId("23361")
                        .send();
            }

            if (!TextUtils.isEmpty(commandData.link)) {
                String newCommand = "";
                try {
                    newCommand = URLEncoder.encode(command, "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (commandData.link.contains("?")) {
                    commandData.link = commandData.link + "&index=" + index + "&command=" + newCommand;
                } else {
                    commandData.link = commandData.link + "?index=" + index + "&command=" + newCommand;
                }
            }
            ACTLaunch.getInstance().openCommandPlayWebView(commandData.link);
        }
    }

    @CatchException
    @Override
    public void onClick(View v) {
        // Give-up and close only dismiss, and the three cards pass 1, 2 or 3 as the index. The
        // look-other button dismisses, then opens the select page for status 5 or, for any other
        // status, the stored link without index or command.
        switch (v.getId()) {
            case R.id.tv_give_up_reward:
            case R.id.iv_close_pop:
                dismiss();
                break;
            case R.id.iv_bg_card_1:
                openLinkWithIndex(1);
                break;
            case R.id.iv_bg_card_2:
                openLinkWithIndex(2);
                break;
            case R.id.iv_bg_card_3:
                openLinkWithIndex(3);
                break;
            case R.id.tv_look_other:
                dismiss();
                if (commandData != null) {
                    if(commandData.helpStatus==5){
                        ACTLaunch.getInstance().openSelectFragmentByAuth();
                    }else{
                        ACTLaunch.getInstance().openCommandPlayWebView(commandData.link);
                    }
                }
        }
    }

    /**
     * The listener is used only to report that no dialog will be shown, and is called with null;
     * it is not attached to the dialog itself. A response counts as success only when it is
     * non-null, has error code 0 and carries data.
     */
    public void showMsg(OnDismissListener dismissListener) {

        Observable
                .create((ObservableOnSubscribe<AnalysisCommandBo>) emitter -> {
                    String url = URIConstants.getAnalysisCommandUrl(command);
                    YJApiNetTools.getInstance().getAsync(url, emitter, AnalysisCommandBo.class);

                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<AnalysisCommandBo>() {
                    @Override
                    public void doNext(AnalysisCommandBo analysisCommandBo) {
                        if (analysisCommandBo != null && analysisCommandBo.getErrorCode() == 0 && analysisCommandBo.data != null ) {
                            BaseCloudTokenUtil.showToast("");
                            // Posted before renderState registers this dialog, so the event closes
                            // other registered dialogs that are showing but not this one.
                            EventBus.getDefault().post(new CommandPlayEventBusBo(true));

                            commandData = analysisCommandBo.data;
                            // A render or show failure is routed to the listener, or announced as
                            // a false event, instead of propagating.
                            try {
                                renderState();
                                show();
                            } catch (Exception e) {
                                e.printStackTrace();
                                // renderState registers before doing anything else, so a later
                                // failure in it or in show leaves the dialog registered; the check
                                // skips unregistering when registration itself failed.
                                if (EventBus.getDefault().isRegistered(CommandPlayDialog.this)) {
                                    EventBus.getDefault().unregister(CommandPlayDialog.this);
                                }
                                if (dismissListener != null) {
                                    dismissListener.onDismiss(null);
                                } else {
                                    EventBus.getDefault().post(new CommandPlayEventBusBo(false));
                                }
                                return;
                            }

                            // 活动曝光
                            if (commandData.helpStatus == 0) {
                                YjReportEvent.exposure()
                                        .withPageId("10001")
                                        .withPointId("23358")
                                        .withContentName(command)
                                        .send();
                            } else if (commandData.helpStatus == 6) {
                                YjReportEvent.exposure()
                                        .withPageId("10001")
                                        .withPointId("23360")
                                        .withContentName(command)
                                        .send();
                            }
                        } else {
                            if (dismissListener != null) {
                                dismissListener.onDismiss(null);
                            } else {
                                EventBus.getDefault().post(new CommandPlayEventBusBo(false));
                            }
                        }
                    }

                    // A request failure takes the same fallback as an unusable response: the
                    // listener if given, otherwise a false event.
                    @Override
                    public void doNextError(int i, String s) {
                        if (dismissListener != null) {
                            dismissListener.onDismiss(null);
                        } else {
                            EventBus.getDefault().post(new CommandPlayEventBusBo(false));
                        }
                    }

                });
    }


    /**
     * Runs from the constructor before any view field is read, and also fixes the card, icon and
     * error icon sizes. With density 3 on a 1080px wide screen, the card width is 264 * 1080 /
     * 1125 = 253px after integer division; multiplying first keeps that precision.
     */
    public void bindViews(ViewHolder viewHolder) {

        // Sizes are scaled from a 375dp wide design to the actual screen width
        cardWidth = PhoneUtils.dpToPx(Cxt.get(), 88) * PhoneUtils.getScreenWidth(context) / PhoneUtils.dpToPx(Cxt.get(), 375);
        iconWidth = PhoneUtils.dpToPx(Cxt.get(), 50) * PhoneUtils.getScreenWidth(context) / PhoneUtils.dpToPx(Cxt.get(), 375);
        errorIconSize = PhoneUtils.dpToPx(Cxt.get(), 110) * PhoneUtils.getScreenWidth(context) / PhoneUtils.dpToPx(Cxt.get(), 375);

        popupLayout = (ConstraintLayout) viewHolder.getView(R.id.cl_pop_win);
        errorIcon = (ImageView) viewHolder.getView(R.id.iv_error_notice);
        errorDesc = (TextView) viewHolder.getView(R.id.tv_error_desc);
        errorTitle = (TextView) viewHolder.getView(R.id.tv_error_title);
        errorGroup = viewHolder.getView(R.id.g_error);
        successGroup = viewHolder.getView(R.id.g_success);
        cardBg1 = (ImageView) viewHolder.getView(R.id.iv_bg_card_1);
        cardBg2 = (ImageView) viewHolder.getView(R.id.iv_bg_card_2);
        cardBg3 = (ImageView) viewHolder.getView(R.id.iv_bg_card_3);
        cardIcon1 = (ImageView) viewHolder.getView(R.id.iv_icon_card_1);
        cardIcon2 = (ImageView) viewHolder.getView(R.id.iv_icon_card_2);
        cardIcon3 = (ImageView) viewHolder.getView(R.id.iv_icon_card_3);
        noticeDesc = (TextView) viewHolder.getView(R.id.tv_notice_desc);
        noticeTitle = (TextView) viewHolder.getView(R.id.tv_notice_title);
        lookOtherButton = (TextView) viewHolder.getView(R.id.tv_look_other);
        closeButton = (ImageView) viewHolder.getView(R.id.iv_close_pop);
        giveUpButton = (TextView) viewHolder.getView(R.id.tv_give_up_reward);

        ViewGroup.LayoutParams cardParams1 = cardBg1.getLayoutParams();
        ViewGroup.LayoutParams cardParams2 = cardBg2.getLayoutParams();
        ViewGroup.LayoutParams cardParams3 = cardBg3.getLayoutParams();
        // Chained assignment gives all three cards the same width, and each params object is set
        // back on its view.
        cardParams3.width = cardParams2.width = cardParams1.width = cardWidth;
        cardBg1.setLayoutParams(cardParams1);
        cardBg2.setLayoutParams(cardParams2);
        cardBg3.setLayoutParams(cardParams3);


        ViewGroup.LayoutParams iconParams1 = cardIcon1.getLayoutParams();
        ViewGroup.LayoutParams iconParams2 = cardIcon2.getLayoutParams();
        ViewGroup.LayoutParams iconParams3 = cardIcon3.getLayoutParams();
        iconParams3.width = iconParams2.width = iconParams1.width = iconWidth;
        cardIcon1.setLayoutParams(iconParams1);
        cardIcon2.setLayoutParams(iconParams2);
        cardIcon3.setLayoutParams(iconParams3);

        ViewGroup.LayoutParams errorParams = errorIcon.getLayoutParams();
        // The error icon is kept square at the scaled 110dp size.
        errorParams.width = errorParams.height = errorIconSize;
        errorIcon.setLayoutParams(errorParams);

    }

    /**
     * Besides returning the layout, it applies the cancelable flag; it runs inside the
     * constructor, when that flag still holds its false default.
     */
    public int getLayoutResId() {
        this.setTouchOutsideCancelable(cancelable);
        return R.layout.dialog_command_play;
    }

    /**
     * Delivered on the main thread; only events with isHaveCommand true close the dialog, and only
     * while it is showing, so false events from failed lookups are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareCommandBack(CommandPlayEventBusBo commandBo) {
        try {
            if (commandBo != null && commandBo.isHaveCommand) {
                if (isShowing()) {
                    dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
