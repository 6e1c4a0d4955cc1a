/*
 * A full-width popup lets the user pick a stream quality by index: 0 is fluencyButton, 1
 * highButton, 2 superButton and 3 originalButton. initView finds the four text views and then
 * binds their clicks. setQuality hides the tiers above the given level, and refreshQualityViews
 * gives the selected index its colours. A click reports its index to the listener only when
 * checkHdAllowed finds no blocking state in the host activity, and the popup is dismissed either
 * way. On the player side, originalButton is never shown and setQuality does nothing.
 */
package com.obleto.live.popwin;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.DpUtil;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.prirarix.personalized.R;
import com.obleto.live.activity.ACT_LiveAnchor;
import com.obleto.live.activity.ACT_LivePlay;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * @功能描述 画质选择弹窗
 */
public class PushQualitySettingPw extends BasePopupWindow {
    /**
     * Buttons for indices 0 to 3 in that order. They stay null until initView runs, so
     * refreshQualityViews and setQuality must not be called before it.
     */
    public TextView fluencyButton, highButton, superButton, originalButton;
    /**
     * The last index applied by refreshQualityViews. A value outside 0 to 3 leaves every button in
     * the unselected style.
     */
    public int qualityIndex;
    /**
     * Receives the chosen index. It may be null, and then a click only dismisses the popup.
     */
    public OnQualityChangeListener qualityChangeListener;
    /**
     * The last level string passed to setQuality. On the player side it stays null, because
     * setQuality returns at once.
     */
    public String quality;
    /**
     * Fixed at construction. When true, originalButton is hidden and setQuality is ignored.
     */
    public boolean isPlayerSide;

    public interface OnQualityChangeListener {
        void onQualityChange(int index);
    }

    public PushQualitySettingPw(Activity activity, boolean playerSide) {
        super(activity);
        this.isPlayerSide = playerSide;
    }

    @Override
    public void initView(GenericViewHolder holder) {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The height is a fixed 122 dp, converted to pixels for the current screen density.
        setHeight(DpUtil.dp2px(122.0F));
        fluencyButton = (TextView) holder.findRawView(R.id.tv_quality_fluency);
        highButton = (TextView) holder.findRawView(R.id.tv_quality_high);
        superButton = (TextView) holder.findRawView(R.id.tv_quality_super);
        originalButton = holder.findTextView(R.id.tv_quality_original);
        // Bound last because the listeners attach to the four fields assigned just above.
        bindClickListeners();
    }

    /**
     * A new drawable is built on each call: a filled rounded shape when selected, and a
     * transparent rounded shape with an outline when not.
     */
    public final Drawable createQualityBackground(boolean selected) {
        if (selected) {
            return new ShapeBuilder().corner(20.0F).solid(R.color.color_d2d2d2).build();
        } else {
            return new ShapeBuilder().corner(20.0F).solid(R.color.transparent).stroke(R.color.color_979797, 1.0F).build();
        }
    }

    /**
     * 判断当前是否允许切换高清
     *
     * @return true-不允许切换，false-允许切换
     */
    public final boolean checkHdAllowed() {
        // Only an ACT_LiveAnchor or ACT_LivePlay host can block the switch; any other activity, or
        // a null one, leaves this false.
        boolean disabled = false;
        if (mActivity != null && (mActivity instanceof ACT_LiveAnchor)) {
            disabled = ((ACT_LiveAnchor) mActivity).hasActiveFragment();
        }
        if (mActivity != null && (mActivity instanceof ACT_LivePlay)) {
            disabled = ((ACT_LivePlay) mActivity).isCoverFragmentActive();
        }
        // The toast is the only feedback shown here, and the click handlers still dismiss the
        // popup when this returns true.
        if (disabled) {
            CommonTools.showGlobalToastMessage(Cxt.getStr(com.obleto.found.R.string.str_found_swich_hd_when_linkmac));
        }
        return disabled;
    }

    public final int getQualityTextColor(boolean selected) {
        return selected ? Cxt.getColor(R.color.bg_2f2f2f) : Cxt.getColor(R.color.white);
    }

    /**
     * Example: index 2 with isPlayerSide false gives superButton the selected colour and
     * background, while fluency, high and originalButton get the unselected ones.
     */
    public void refreshQualityViews(int index) {
        this.qualityIndex = index;
        fluencyButton.setTextColor(getQualityTextColor(qualityIndex == 0));
        fluencyButton.setBackground(createQualityBackground(qualityIndex == 0));
        highButton.setTextColor(getQualityTextColor(qualityIndex == 1));
        highButton.setBackground(createQualityBackground(qualityIndex == 1));
        superButton.setTextColor(getQualityTextColor(qualityIndex == 2));
        superButton.setBackground(createQualityBackground(qualityIndex == 2));
        // On the player side originalButton is hidden, so index 3 changes nothing visible there.
        if (!isPlayerSide) {
            originalButton.setVisibility(View.VISIBLE);
            originalButton.setTextColor(getQualityTextColor(qualityIndex == 3));
            originalButton.setBackground(createQualityBackground(qualityIndex == 3));
        } else {
            originalButton.setVisibility(View.GONE);
        }
    }

    /**
     * 设置当前清晰度
     *
     * @param qulity 可选值：SD，HD，FHD
     * @param index  当前选中到第几个
     */
    public void setQuality(String qulity, int index) {
        // On the player side neither visibility nor selection changes, so such callers must call
        // refreshQualityViews directly.
        if (isPlayerSide) return;
        this.quality = qulity;
        if ("SD".equals(quality)) {
            fluencyButton.setVisibility(View.VISIBLE);
            highButton.setVisibility(View.GONE);
            superButton.setVisibility(View.GONE);
        } else if ("HD".equals(quality)) {
            fluencyButton.setVisibility(View.VISIBLE);
            highButton.setVisibility(View.VISIBLE);
            superButton.setVisibility(View.GONE);
        } else if ("FHD".equals(quality)) {
            fluencyButton.setVisibility(View.VISIBLE);
            highButton.setVisibility(View.VISIBLE);
            superButton.setVisibility(View.VISIBLE);
        } else {
            // Any other value, including null, is handled like SD: only the fluency tier stays
            // visible.
            fluencyButton.setVisibility(View.VISIBLE);
            highButton.setVisibility(View.GONE);
            superButton.setVisibility(View.GONE);
        }
        // The index is applied as given, even when its button was just hidden.
        qualityIndex = index;
        refreshQualityViews(qualityIndex);
    }

    @Override
    public int setLayoutId() {
        return R.layout.pw_live_push_quality;
    }

    public void setQualityChangeListener(OnQualityChangeListener qualityChangeListener) {
        this.qualityChangeListener = qualityChangeListener;
    }

    /**
     * All four handlers follow the same steps: check the host, report the handler's fixed index,
     * then dismiss.
     */
    public final void bindClickListeners(){
        CommonTools.setClickListenerWithId(fluencyButton, 2, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // checkHdAllowed returns true when switching is blocked and shows its own toast.
                // The listener therefore fires only when the check returns false and a listener is
                // set.
                if (!checkHdAllowed() && qualityChangeListener != null) {
                    qualityChangeListener.onQualityChange(0);
                }
                // Dismissal happens whether or not the change was reported.
                dismiss();
            }
        });
        CommonTools.setClickListenerWithId(highButton, 2, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if (!checkHdAllowed() && qualityChangeListener != null) {
                    qualityChangeListener.onQualityChange(1);
                }
                dismiss();
            }
        });
        CommonTools.setClickListenerWithId(superButton, 2, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if (!checkHdAllowed() && qualityChangeListener != null) {
                    qualityChangeListener.onQualityChange(2);
                }
                dismiss();
            }
        });
        CommonTools.setClickListenerWithId(originalButton, 2, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if (!checkHdAllowed() && qualityChangeListener != null) {
                    qualityChangeListener.onQualityChange(3);
                }
                dismiss();
            }
        });
    }
}
