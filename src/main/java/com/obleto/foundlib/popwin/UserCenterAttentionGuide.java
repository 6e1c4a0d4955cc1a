/*
 * Builds a popup that shows a user's nickname, verified badge, fan, like and video counts, avatar
 * and a follow button. setLayoutId and initView override hooks of BasePopupWindow. bindData writes
 * into the view fields that initView fills, so it must run after initView. The popup closes when
 * the close icon is tapped, when the follow button is tapped, or when a delayed runnable fires;
 * that runnable is posted when the popup is shown with showAtLocation. Each show override skips
 * the show when the host activity is null or finishing.
 */
package com.obleto.foundlib.popwin;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.DpUtil;
import com.prirarix.utils.GoHandler;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.foundlib.R;
import com.obleto.foundlib.widget.YJAttentionView;
import com.obleto.prirarix.personalized.bo.UserCenterHeadBo;
import com.obleto.prirarix.personalized.utils.KeywordUtil;

import io.reactivex.rxjava3.functions.Consumer;

public class UserCenterAttentionGuide extends BasePopupWindow {


    /**
     * These public view references stay null until initView runs, and bindData dereferences them
     * once it has non-null data.
     */
    public TextView nickNameView;
    public ImageView vIcon;
    public TextView fansView;
    public TextView likeView;
    public TextView videoView;
    public YJAttentionView attentionView;
    /**
     * Holds the last view passed to showAsDropDown(View) or showAtLocation, including a null
     * parent passed to showAtLocation.
     */
    public View anchorView;
    public ImageView headIcon;
    public ImageView closeIcon;
    /**
     * handler and autoDismissRunnable are set together in startAutoDismiss and read by
     * stopAutoDismiss.
     */
    public GoHandler handler;
    private Runnable autoDismissRunnable;

    public UserCenterAttentionGuide(Activity activity, boolean isAutoDismiss) {
        super(activity, isAutoDismiss);
    }

    @Override
    public int setLayoutId() {
        return R.layout.popwin_usercenter_attention_guide;
    }

    @Override
    public void initView(GenericViewHolder holder) {
        nickNameView = holder.findView(R.id.tv_name);
        vIcon = holder.findView(R.id.iv_v_icon);

        fansView = holder.findView(R.id.tv_fans);
        likeView = holder.findView(R.id.tv_like);
        videoView = holder.findView(R.id.tv_video);
        attentionView = holder.findView(R.id.yj_attention_view);
        headIcon = holder.findView(R.id.iv_head_icon);
        closeIcon = holder.findView(R.id.iv_close);
        // The click arrives through an RxJava Consumer; the emitted object is ignored and the tap
        // just dismisses.
        CommonTools.setClickListener(closeIcon, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                dismiss();
            }
        });
    }

    public void bindData(UserCenterHeadBo bo, int consumerId) {
        // A null response or null data returns early and leaves every view as the layout or an
        // earlier bind left it.
        if (bo == null || bo.getData() == null) {
            return;
        }
        UserCenterHeadBo.DataBean data = bo.getData();
        // 昵称
        if (!StringUtils.isNullOrEmpty(data.getNickName())) {
            nickNameView.setText(data.getNickName());
        } else {
            nickNameView.setText(Cxt.getStr(R.string.yj_market_default_nickname));
        }

        //V用户标识
        if (!StringUtils.isNullOrEmpty(data.getvImgUrl())) {
            vIcon.setVisibility(View.VISIBLE);
            ImageLoaderUtils.setImage(data.getvImgUrl(), vIcon);
        } else {
            vIcon.setVisibility(View.GONE);
        }

        // 粉丝数
        String fansCount = StringUtils.formatCountWanCapped(data.getFansCount());
        String fansFormat = String.format(Cxt.getStr(R.string.yj_market_pop_fans), fansCount);
        fansView.setText(KeywordUtil.highlightKeywordStyled(Cxt.getColor(R.color.c_4D4D4D), fansFormat, fansCount, DpUtil.dp2px(18.0F), true));
        // 点赞数
        String likeCount = StringUtils.formatCountWanCapped(data.getPraiseTotal());
        String likeFormat = String.format(Cxt.getStr(R.string.yj_market_pop_like), likeCount);
        likeView.setText(KeywordUtil.highlightKeywordStyled(Cxt.getColor(R.color.c_4D4D4D), likeFormat, likeCount, DpUtil.dp2px(18.0F), true));

        //视频数
        String videoCount = StringUtils.formatCountWanCapped(data.getVideoNum());
        String videoFormat = String.format(Cxt.getStr(R.string.yj_market_pop_video), videoCount);
        videoView.setText(KeywordUtil.highlightKeywordStyled(Cxt.getColor(R.color.c_4D4D4D), videoFormat, videoCount, DpUtil.dp2px(18.0F), true));

        // The follow button is rebound, and its listener reattached, on every bindData call.
        bindAttention(data, consumerId);
        // 头像
        ImageLoaderUtils.setImageCircle(data.getHeadUrl(), headIcon, R.drawable.icon_new2018cirle);


    }

    public final void bindAttention(UserCenterHeadBo.DataBean data, int consumerId) {
        // The builder sets style 11, the focus flag and the consumer id on attentionView in place;
        // updateStyleLayouts is called right after so the view applies them.
        YJAttentionView.Builder.of(attentionView)
                .withStyle(11)
                .withIsFocused(data.getIsFocused())
                .withConsumerId(consumerId);
        attentionView.updateStyleLayouts();

        // Any tap on the follow button closes the popup; the isFocused value passed back is
        // ignored here.
        attentionView.setclickAttentionListener(new YJAttentionView.ClickAttentionListener() {
            @Override
            public void clickAttention(int isFocused) {
               dismiss();
            }
        });
    }

    @Override
    public void showAsDropDown(View anchor) {
        anchorView = anchor;
        // A null or finishing activity skips the show, so no popup window is attached to an
        // activity that is going away.
        if (mActivity != null && !mActivity.isFinishing()) {
            super.showAsDropDown(anchor);
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (mActivity != null && !mActivity.isFinishing()) {
            super.showAsDropDown(anchor, xoff, yoff);
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // Of the show overloads, only this one catches exceptions; it prints them instead of
        // propagating them.
        try {
            if (mActivity != null && !mActivity.isFinishing()) {
                super.showAsDropDown(anchor, xoff, yoff, gravity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        anchorView = parent;
        // A null parent returns here, after anchorView has already been set to null.
        if (parent == null) {
            return;
        }

        if (mActivity != null && !mActivity.isFinishing()) {
            super.showAtLocation(parent, gravity, x, y);
            // Of the show overrides, only this one starts the auto-dismiss; 10 * 1000 = 10000 is
            // passed on to postDelayed.
            startAutoDismiss(10 * 1000);
        }
    }

    public void startAutoDismiss(long time) {
        // Returns without posting when the popup isn't showing, leaving handler and
        // autoDismissRunnable unchanged.
        if (!isShowing()) {
            return;
        }
        handler = GoHandler.getInstance();
        // Each call replaces the stored runnable, so stopAutoDismiss can remove only the one
        // posted most recently.
        autoDismissRunnable = new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        };
        handler.postDelayed(autoDismissRunnable, time);

    }

    /**
     * Removes only the pending auto-dismiss callback from handler. handler is null
     * until startAutoDismiss has posted, and in that case this does nothing.
     */
    public void stopAutoDismiss() {
        if (handler != null) {
            handler.removeCallbacks(autoDismissRunnable);
        }
    }
}
