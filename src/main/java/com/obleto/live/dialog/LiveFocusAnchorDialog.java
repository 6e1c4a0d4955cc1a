/*
 * Asks the viewer to follow the room's anchor. It shows the avatar, verification icon, nickname
 * and formatted fans count from roomInfo, hosts a follow button, and closes itself after a
 * countdown that show starts. The constructor runs initViews (which reads roomInfo.getData() and
 * calls setupAttention), then initData, then bindListeners. When the follow state changes, the
 * attention view is restyled, onFollowSuccess or onFollowFailure runs, and the dialog dismisses.
 * dismiss also disposes the countdown subscription.
 */
package com.obleto.live.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirarix.yunjicore.dialog.BaseDialog;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.found.R;
import com.obleto.foundlib.bo.LiveRoomInfoBo;
import com.obleto.foundlib.widget.YJAttentionView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * @desc 关注主播弹窗
 */
public class LiveFocusAnchorDialog extends BaseDialog {

    /**
     * Used only to inflate the layout in initViews.
     */
    public Context context;

    public ImageView closeButton;
    public TextView countdownText;

    /**
     * This and its getData() must be non-null at construction, because initViews dereferences both
     * without checks.
     */
    public LiveRoomInfoBo roomInfo;

    public ImageView avatarView;
    public ImageView vIconView;
    public TextView nameText;
    public TextView fansText;
    public TextView likesText;
    public YJAttentionView attentionView;

    /**
     * Optional callbacks that the caller assigns after construction. A null field is skipped, and
     * anything they throw is caught so the dialog still dismisses.
     */
    public Action onFollowSuccess, onFollowFailure;

    /**
     * Null until the first show(), then set to the countdown subscription that dismiss disposes.
     */
    public Disposable countdownDisposable;


    public LiveFocusAnchorDialog(@NonNull Context context, LiveRoomInfoBo roomInfoBo ) {
        super(context, R.style.dialog);
        this.context = context;
        this.roomInfo = roomInfoBo;

        initViews();
        initData();
        bindListeners();

    }

    public final void initData() {

    }

    /**
     * Disposing stops the interval, so no later tick sets the countdown text or calls dismiss
     * again once the dialog is closed.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
    }

    public final void bindListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * A null data hides the follow button entirely. Otherwise the builder gives the view the
     * anchor's consumer id, current focus state and style 9, and updateStyleLayouts at the end
     * applies that configuration.
     */
    public final void setupAttention( LiveRoomInfoBo.DataBean data) {

        if (data == null) {
            attentionView.setVisibility(View.GONE);
        }else {
            attentionView.setVisibility(View.VISIBLE);

            YJAttentionView.Builder.of(attentionView)
                    .withConsumerId(data.getConsumerId())
                    .withIsFocused(data.getIsFocused())
                    .withStyle(9);
            //点击关注时无额外处理
            attentionView.setclickAttentionListener(new YJAttentionView.ClickAttentionListener() {
                @Override
                public void clickAttention( int isFocus) {
                }
            });

            // Fires when the follow state changes. The view is reconfigured with the new state
            // before updateStyleLayouts so it redraws correctly.
            attentionView.setOnAttentionChangeListener(new YJAttentionView.OnAttentionChangeListener() {
                @Override
                public void onAttentionChanged(int isFocused) {

                    YJAttentionView.Builder.of(attentionView)
                            .withConsumerId(data.getConsumerId())
                            .withIsFocused(isFocused)
                            .withStyle(9);
                    attentionView.updateStyleLayouts();

                    //成功与失败各有回调
                    try {
                        // Only the value 1 counts as followed, and every other value runs the
                        // failure callback. In both cases the dialog then closes.
                        if (1 == isFocused) {
                            if (onFollowSuccess != null) onFollowSuccess.run();
                        } else {
                            if (onFollowFailure != null) onFollowFailure.run();
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    LiveFocusAnchorDialog.this.dismiss();

                }
            });

            attentionView.updateStyleLayouts();
        }
    }

    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
    }


    /**
     * Timeline: interval emits 0, 1, 2, 3 at 1 s, 2 s, 3 s and 4 s, take(4) ends the stream, and
     * map turns these into 3, 2, 1, 0. The text therefore reads "3s后自动关闭" after one second, and
     * the 0 tick dismisses the dialog about four seconds after show. Ticks are observed on the
     * main thread because they touch views.
     */
    @Override
    public void show() {
        super.show();
        //倒计时结束后自动消失
        countdownDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .take(4)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Throwable {
                        return 3 - aLong;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Throwable {
                        countdownText.setText(aLong + "s后自动关闭");
                        if (aLong <= 0) {
                            dismiss();
                        }
                    }
                });

    }

    /**
     * Views must be found here before bindListeners and show use closeButton and countdownText.
     * setupAttention runs last because it needs attentionView.
     */
    public final void initViews() {
        View rootView = View.inflate(context, R.layout.dialog_focus_anchor_layout, null);
        setContentView(rootView);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.getAttributes().gravity = Gravity.CENTER;
        }
        setCancelable(true);//false点击返回钮时，对话框不消失
        setCanceledOnTouchOutside(false);//false点击屏幕时，对话框不消失

        nameText = rootView.findViewById(R.id.tv_name);
        fansText = rootView.findViewById(R.id.tv_fans);
        likesText = rootView.findViewById(R.id.tv_likes);
        avatarView = rootView.findViewById(R.id.iv_head);
        vIconView = rootView.findViewById(R.id.iv_v_icon);
        attentionView = rootView.findViewById(R.id.yj_attention_view);
        LiveRoomInfoBo.DataBean data = roomInfo.getData();
        ImageLoaderUtils.setImageCircle(data.getHeadImg(), avatarView , R.drawable.icon_new2018cirle);
        ImageLoaderUtils.setImage(data.getvImgUrl(), vIconView);
        nameText.setText(data.getNickname());

        countdownText = rootView.findViewById(R.id.tv_close_countdown);
        closeButton = rootView.findViewById(R.id.iv_close);

        // The fans count is formatted by StringUtils.formatCountPositive before display.
        fansText.setText(StringUtils.formatCountPositive(data.getFansCount()));

        setupAttention(data);

        setPriority(-1);
    }
}
