/*
 * Renders one coupon card in a list and handles its clicks: opening the coupon's target, expanding
 * its usage notes, and sharing it to another user. bindViewHolder caches the child views first.
 * bindCoupon then fills them from a CouponResponse.CouponBean and picks either the colored,
 * clickable layout or the gray one in bindInvalidState. refreshValidTime runs the countdown and,
 * once less than a second remains, asks the adapter to rebind so the card turns gray. Go-clicks
 * pass through handleForwardClick, and give-clicks go through a server request that selects either
 * a mini-program share or a web page share.
 */
package com.obleto.prirarix.market.activity.coupon.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.DpUtil;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.YJBaseItemView;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.coupon.adapter.CouponAdapter;
import com.obleto.prirarix.market.entitys.CoinAndFullCouponBo;
import com.obleto.prirarix.market.entitys.CoinAndFullCouponRsp;
import com.obleto.prirarix.market.entitys.CouponRefreshBo;
import com.obleto.prirarix.market.entitys.CouponResponse;
import com.obleto.prirarix.market.entitys.RefreshDismissBo;
import com.obleto.prirarix.market.view.DotBullerSpan;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.BaseDataBo;
import com.obleto.prirarix.personalized.bo.CheckWeWorkBo;
import com.obleto.prirarix.personalized.bo.MiniProgramShare;
import com.obleto.prirarix.personalized.bo.ShareBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.CheckWeWorkModel;
import com.obleto.prirarix.personalized.comm.Constants;
import com.obleto.prirarix.personalized.listener.LoadCallback2;
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import com.obleto.prirarix.personalized.utils.ShareUrlUtils;
import com.obleto.prirarix.personalized.utils.UrlUtils;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.report.behavior.news.YjReportEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

public class CouponItemView extends YJBaseItemView {
    /**
     * Built once in the static initializer from a catch-clause signature. It is handed to
     * TryCatchAspect whenever the avatar load inside bindCoupon throws.
     */
    public static JoinPoint.StaticPart exceptionPoint;
    public TextView statusText;
    /**
     * Holds the itemType passed to bindCoupon. refreshValidTime uses it as the adapter position
     * for notifyItemChanged, so the caller must pass the adapter position there.
     */
    public int position10;
    public ImageView topLeftLabel;
    public FrameLayout contentLayout;
    public FrameLayout descLayout;
    /**
     * The coupon from the latest bindCoupon call. Listeners, the countdown and the share flow all
     * read this field, so a rebind changes what later callbacks see.
     */
    public CouponResponse.CouponBean coupon;
    /**
     * Only 0 selects the colored, clickable layout in bindCoupon. Any other value renders the gray
     * state, and 2 picks the share-style status icon there.
     */
    public int viewMode;
    public TextView priceText;
    public TextView priceHintText;
    public TextView typeTagText;
    public TextView scopeNameText;
    public TextView showNameText;
    public TextView timeText;
    public TextView goText;
    public ImageView stateIcon;
    public TextView useScopeDescText;
    public TextView giveText;
    public TextView giveTimeText;
    public ImageView arrowImage;
    public RelativeLayout giveLayout;
    public LinearLayout backgroundLayout;
    public LinearLayout scopeLayout;
    public ImageView headIcon;
    public TextView nickNameText;
    public TextView descContentText;
    public RelativeLayout giveFriendLayout;
    public ImageView couponImage;
    public TextView imgNameText;
    public ImageView lineImage;
    public View giveView;
    public TextView moneyUnitText;
    public View scopeView;
    /**
     * When non-empty, a give-click first asks for confirmation in a dialog that names this value.
     * When empty, the share request is sent straight away.
     */
    public String shareName;
    /**
     * Needed by refreshValidTime to trigger a rebind. refreshValidTime does nothing until this is
     * set.
     */
    public CouponAdapter adapter;
    /**
     * Blocks a second share popup while one is open. It is flipped on show and flipped back in the
     * popup's dismiss listener, so the two must stay paired.
     */
    public boolean popupShowing;
    /**
     * Kept in a field so the dismiss listener can reach the popup it belongs to.
     */
    public WeChatPopuWindow weChatPopup;
    /**
     * Kept in a field so the dialog's own click callbacks can dismiss it.
     */
    public YJDialog dialog;

    public CouponItemView(@NonNull Context context) {
        super(context);
    }

    public CouponItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CouponItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yj_market_coupon_view;
    }

    /**
     * Caches every child view in fields. This must run before bindCoupon, which dereferences them
     * without null checks.
     */
    @Override
    public void bindViewHolder(GenericViewHolder holder) {
        backgroundLayout = (LinearLayout) holder.findRawView(R.id.ll_coupon_bg);
        contentLayout = (FrameLayout) holder.findRawView(R.id.fl_coupon_content);
        descLayout = (FrameLayout) holder.findRawView(R.id.desc_layout);
        giveLayout = (RelativeLayout) holder.findRawView(R.id.rl_give);
        giveFriendLayout = (RelativeLayout) holder.findRawView(R.id.rl_give_friend);
        scopeLayout = (LinearLayout) holder.findRawView(R.id.ll_coupon_scope);
        giveView = holder.findRawView(R.id.give_view);
        scopeView = holder.findRawView(R.id.scope_view);
        statusText = holder.findTextView(R.id.tv_coupon_status);
        topLeftLabel = holder.findImageView(R.id.tv_coupon_top_left_label);
        couponImage = holder.findImageView(R.id.iv_coupon_img);
        imgNameText = holder.findTextView(R.id.iv_coupon_img_name);
        lineImage = holder.findImageView(R.id.img_line);
        moneyUnitText = holder.findTextView(R.id.tv_money_unit);
        priceText = holder.findTextView(R.id.tv_ticket_price);
        priceHintText = holder.findTextView(R.id.tv_ticket_price_hint);
        typeTagText = holder.findTextView(R.id.tv_coupon_type_tag);
        scopeNameText = holder.findTextView(R.id.tv_scope_name);
        showNameText = holder.findTextView(R.id.tv_showName);
        timeText = holder.findTextView(R.id.tv_ticket_times);
        goText = holder.findTextView(R.id.tv_ticket_go);
        stateIcon = holder.findImageView(R.id.iv_coupon_state);
        useScopeDescText = holder.findTextView(R.id.tv_usescope_desc);
        giveText = holder.findTextView(R.id.tv_give);
        giveTimeText = holder.findTextView(R.id.tv_give_time);
        arrowImage = holder.findImageView(R.id.iv_ticket_up);
        headIcon = holder.findImageView(R.id.iv_head_icon);
        nickNameText = holder.findTextView(R.id.tv_nick_name);
        descContentText = holder.findTextView(R.id.tv_desc_content);
    }

    public void setAdapter(CouponAdapter adapter) {
        this.adapter = adapter;
    }

    public void setShareName(String shareName) {
        this.shareName = shareName;
    }

    /**
     * Binds one coupon. It sets text, then the usage-notes area, the gift banner, and finally the
     * colored or gray styling. The card is colored only when viewMode is 0 and the coupon has not
     * counted down to zero; every other case goes to bindInvalidState.
     */
    public void bindCoupon(CouponResponse.CouponBean bean, int itemType, int viewMode) {
        coupon = bean;
        this.viewMode = viewMode;
        this.position10 = itemType;

        priceText.setText(String.valueOf(bean.getValue()));
        // Fills the rule-string resource's placeholder with the minimum spend. A useValue of 100
        // is turned into the string "100" before formatting.
        priceHintText.setText(String.format(Cxt.getStr(R.string.yj_market_ticket_rules1), coupon.getUseValue() + ""));
        showNameText.setText(coupon.getShowName());
        // Both areas are reset to visible first, because a recycled view may still carry GONE from
        // an earlier coupon; the branches below hide them again when needed.
        scopeView.setVisibility(View.VISIBLE);
        descLayout.setVisibility(View.VISIBLE);
        // With no detail text and no scope name there is nothing to expand, so the arrow and both
        // note lines are hidden.
        if (StringUtils.isNullOrEmpty(coupon.getUseScopeDetail()) && StringUtils.isNullOrEmpty(coupon.getScopeName())) {
            arrowImage.setVisibility(View.GONE);
            descContentText.setVisibility(View.GONE);
            scopeNameText.setVisibility(View.GONE);
            if (!StringUtils.isNullOrEmpty(coupon.getUseChannelStr())) {
                useScopeDescText.setText(coupon.getUseChannelStr());
            } else {
                // With no channel text either, the notes strip is collapsed. In viewMode 0 it
                // stays when canGive is 1, because that is the case where the colored branch below
                // shows giveText.
                useScopeDescText.setText("");
                if (viewMode == 0) {
                    if (coupon.getCanGive() != 1) {
                        scopeView.setVisibility(View.GONE);
                        descLayout.setVisibility(View.GONE);
                    }
                } else {
                    scopeView.setVisibility(View.GONE);
                    descLayout.setVisibility(View.GONE);
                }
            }
        } else {
            // With something to expand, the header reads either the plain instructions string or
            // the channel string wrapped in the format's parentheses.
            arrowImage.setVisibility(View.VISIBLE);
            if (StringUtils.isNullOrEmpty(coupon.getUseChannelStr())) {
                useScopeDescText.setText(Cxt.getStr(R.string.instructions));
            } else {
                useScopeDescText.setText(String.format("使用说明(%s)", coupon.getUseChannelStr()));
            }
            // showDesc lives on the bean, so the expanded or collapsed state survives scrolling
            // and rebinding.
            if (coupon.isShowDesc()) {
                if (!StringUtils.isNullOrEmpty(coupon.getUseScopeDetail())) {
                    descContentText.setVisibility(View.VISIBLE);
                    setDotBulletText(descContentText, Cxt.getStr(R.string.instructions) + "：" + coupon.getUseScopeDetail());
                } else {
                    descContentText.setVisibility(View.GONE);
                    descContentText.setText("");
                }
                if (!StringUtils.isNullOrEmpty(coupon.getScopeName())) {
                    scopeNameText.setVisibility(View.VISIBLE);
                    setDotBulletText(scopeNameText, coupon.getScopeName());
                } else {
                    scopeNameText.setVisibility(View.GONE);
                    scopeNameText.setText("");
                }
            } else {
                descContentText.setVisibility(View.GONE);
                scopeNameText.setVisibility(View.GONE);
                descContentText.setText("");
                scopeNameText.setText("");
            }
            // The arrow image always follows showDesc: up when expanded, down when collapsed.
            arrowImage.setImageResource(coupon.isShowDesc() ? R.drawable.icon_arrow_up : R.drawable.icon_arrow_down);
            // A fresh listener captures the current bean. This way a recycled view does not toggle
            // a previous coupon's state.
            DesListener listener = new DesListener(coupon);
            useScopeDescText.setOnClickListener(listener);
            arrowImage.setOnClickListener(listener);
        }
        // The give-to-friend row is shown only when isCouponChange is false.
        if (!coupon.isCouponChange()) {
            giveFriendLayout.setVisibility(View.VISIBLE);
        } else {
            giveFriendLayout.setVisibility(View.GONE);
        }
        // 赠送红包提示
        if (coupon.getExistsGive() == 1 && coupon.getFullcouponType() == 0) {
            // The separator view is shown or hidden together with the gift banner.
            giveLayout.setVisibility(View.VISIBLE);
            giveView.setVisibility(View.VISIBLE);
            // An avatar load failure is passed to TryCatchAspect with the prebuilt join point and
            // is not rethrown, so binding goes on.
            try {
                ImageLoaderUtils.setImageCircle(coupon.getHeadUrl(), headIcon, R.drawable.icon_new2018cirle);
            } catch (Exception e) {
                JoinPoint point = Factory.makeJP(exceptionPoint, this, null, e);
                TryCatchAspect aspectOf = TryCatchAspect.aspectOf();
                aspectOf.handleException(point);
                e.printStackTrace();
            }
            if (!StringUtils.isNullOrEmpty(coupon.getNickName())) {
                String nickName = coupon.getNickName();
                String ss;
                // Nicknames longer than six characters are cut. "ABCDEFGH" (8 characters) becomes
                // "ABCDEF……", while "ABCDEF" is kept as is.
                if (nickName.length() > 6) {
                    ss = nickName.substring(0, 6) + "……";
                } else {
                    ss = nickName;
                }
                // The suffix is chosen by state: the first literal only when viewMode is non-zero
                // and status is 5, otherwise the second.
                nickNameText.setText(ss + (viewMode != 0 && coupon.getStatus() == 5 ? "已领取" : "赠送"));
            } else {
                nickNameText.setText("");
            }
            // The gift time goes through the same month/day formatter as the validity dates.
            giveTimeText.setText(String.format(context.getString(R.string.yj_market_give_time), DateUtils.formatMonthDaySlash(coupon.getGiveTime())));

        } else {
            giveLayout.setVisibility(View.GONE);
            giveView.setVisibility(View.GONE);
        }

        // The tag is hidden when there is no view-type name. Its text and colors are set later by
        // whichever styling branch runs.
        typeTagText.setVisibility(StringUtils.isNullOrEmpty(coupon.getViewTypeName()) ? View.GONE : View.VISIBLE);

        // Once refreshValidTime has set downToZero, a rebind lands in bindInvalidState even in
        // viewMode 0.
        if (viewMode == 0 && !coupon.isDownToZero()) {
            // Types 2 and 6 use fixed local artwork, and type 2 also prints the view-type name
            // over the image. All other types load the coupon's random image, with a placeholder
            // shown meanwhile.
            if (coupon.getCouponViewType() == 2) {
                ImageLoaderUtils.setImageRandomRound("", couponImage, 8, R.drawable.icon_coupon_all_new, 0, 0, 15);
                imgNameText.setText(coupon.getViewTypeName());
                imgNameText.setTextColor(Cxt.getColor(R.color.white));
                imgNameText.setVisibility(View.VISIBLE);
            } else if (coupon.getCouponViewType() == 6) {
                ImageLoaderUtils.setImageRandomRound("", couponImage, 8, R.drawable.icon_coupon_virtual, 0, 0, 15);
                imgNameText.setVisibility(View.GONE);
            } else {
                ImageLoaderUtils.setImageRandomRound(coupon.getRandomImg(), couponImage, 8, R.drawable.placeholde_square, 0, 0, 15);
                imgNameText.setVisibility(View.GONE);
            }
            typeTagText.setText(coupon.getViewTypeName());
            typeTagText.setTextColor(Cxt.getColor(R.color.color_F21241));
            typeTagText.setBackgroundResource(R.drawable.yj_market_bg_coupon_type_tag);
            showNameText.setTextColor(ContextCompat.getColor(context, R.color.text_333333));
            moneyUnitText.setTextColor(ContextCompat.getColor(context, R.color.text_F10D3B));
            lineImage.setBackgroundResource(R.drawable.coupon_unused_line);
            priceText.setTextColor(ContextCompat.getColor(context, R.color.text_F10D3B));
            priceHintText.setTextColor(ContextCompat.getColor(context, R.color.text_F10D3B));
            goText.setVisibility(View.VISIBLE);
            // The go button routes by forward type, then posts the refresh/dismiss event right
            // away, without waiting for any network check that the routing starts.
            goText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleForwardClick(coupon, itemType);
                    postRefreshDismissEvent();
                }
            });
            timeText.setTextColor(ContextCompat.getColor(context, R.color.text_858585));
            String startTime = DateUtils.formatMonthDaySlash(coupon.getStartTime());
            String endTime = DateUtils.formatMonthDaySlash(coupon.getEndTime());
            timeText.setText(startTime + "-" + endTime);
            // Fills the top status label from status and remaining time. This runs only in the
            // colored branch; the gray branch hides that label instead.
            updateStatusLabel();
            useScopeDescText.setTextColor(Cxt.getColor(R.color.color_8c8c8c));
            // The give button and its listener are set only for giftable coupons. The listener is
            // cleared otherwise, so a recycled view cannot share the wrong coupon.
            if (coupon.getCanGive() == 1) {
                giveText.setVisibility(View.VISIBLE);
                giveText.setText(coupon.getGiveSlogan());
                giveText.setOnClickListener(new GiveListener(coupon, (Activity) context));
            } else {
                giveText.setVisibility(View.GONE);
                giveText.setOnClickListener(null);
            }
            scopeView.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_FDFAFA));
            // Only the bottom two corners are rounded at 8, so the scope strip closes off the card
            // below the content block.
            scopeLayout.setBackground(new ShapeBuilder()
                    .corners(0, 0, 8, 8)
                    .solidColorRes(R.color.bg_FDFAFA)
                    .build());
            contentLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_coupon_used));

            // A canUse of 1 shows the state icon and the go-to-shop caption. Any other value hides
            // the icon and uses the go-to-use caption.
            if (coupon.getCanUse() == 1) {
                stateIcon.setVisibility(View.VISIBLE);
                stateIcon.setBackground(ContextCompat.getDrawable(context, R.drawable.icon_coupon_type_unused));
                goText.setText(Cxt.getStr(R.string.yj_market_go_to_shop));
            } else {
                stateIcon.setVisibility(View.GONE);
                goText.setText(context.getString(R.string.yj_market_go_to_use));
            }

            // Restores full opacity (255 on the 0–255 scale), because the gray state sets 128 and
            // views are reused.
            headIcon.setAlpha(255);
            // giveLayout's visibility was set earlier in this same call, so the check reflects the
            // current coupon. The banner's bottom background depends on whether the notes area
            // sits above it.
            if (giveLayout.getVisibility() == View.VISIBLE) {
                scopeView.setVisibility(View.VISIBLE);
                if (descLayout.getVisibility() == View.VISIBLE) {
                    giveLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_fdfdfd_8_bottom));
                } else {
                    giveLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_fdfafa_8_bottom));
                }
            }
        } else {
            // The gray path also hides the status label and the top-left badge, which this branch
            // would otherwise fill.
            bindInvalidState();
        }
    }

    /**
     * 不可用状态(有赠送右边状态不一样)
     */
    public final void bindInvalidState() {
        // Gray counterparts of the colored artwork: types 2 and 6 keep their own images, and every
        // other type gets the generic invalid image instead of a remote one.
        if (coupon.getCouponViewType() == 2) {
            ImageLoaderUtils.setImageRandomRound("", couponImage, 8, R.drawable.icon_coupon_all_new_gray, 0, 0, 15);
            imgNameText.setText(coupon.getViewTypeName());
            imgNameText.setTextColor(Cxt.getColor(R.color.text_cccccc));
            imgNameText.setVisibility(View.VISIBLE);
        } else if (coupon.getCouponViewType() == 6) {
            ImageLoaderUtils.setImageRandomRound("", couponImage, 8, R.drawable.icon_coupon_virtual_gray, 0, 0, 15);
            imgNameText.setVisibility(View.GONE);
        } else {
            ImageLoaderUtils.setImageRandomRound("", couponImage, 8, R.drawable.icon_coupon_invalid, 0, 0, 15);
            imgNameText.setVisibility(View.GONE);
        }

        typeTagText.setText(coupon.getViewTypeName());
        typeTagText.setTextColor(Cxt.getColor(R.color.color_E3E3E3));
        typeTagText.setBackgroundResource(R.drawable.yj_market_bg_coupon_type_tag_gray);
        showNameText.setTextColor(ContextCompat.getColor(context, R.color.color_aaaaaa));
        moneyUnitText.setTextColor(ContextCompat.getColor(context, R.color.color_aaaaaa));
        lineImage.setBackgroundResource(R.drawable.coupon_used_line);
        // The countdown and badge labels are hidden in this state, so refreshValidTime's text
        // updates do not show.
        statusText.setVisibility(View.GONE);
        topLeftLabel.setVisibility(View.GONE);
        priceText.setTextColor(ContextCompat.getColor(context, R.color.color_aaaaaa));
        priceHintText.setTextColor(ContextCompat.getColor(context, R.color.color_aaaaaa));
        goText.setVisibility(View.GONE);
        timeText.setTextColor(ContextCompat.getColor(context, R.color.color_aaaaaa));
        String startTime = DateUtils.formatMonthDaySlash(coupon.getStartTime());
        String endTime = DateUtils.formatMonthDaySlash(coupon.getEndTime());
        timeText.setText(startTime + "-" + endTime);
        useScopeDescText.setTextColor(Cxt.getColor(R.color.color_AAAAAA));
        giveText.setVisibility(View.GONE);
        scopeView.setVisibility(View.VISIBLE);
        scopeView.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_F2F2F2));
        contentLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.yj_market_bg_coupon_invalid));
        // Whichever strip is lowest gets the rounded bottom corners. With a gift banner the scope
        // strip stays square and the banner is rounded; without one the scope strip is rounded.
        if (giveLayout.getVisibility() == View.VISIBLE) {
            scopeLayout.setBackground(new ShapeBuilder()
                    .corners(0, 0, 0, 0)
                    .solidColorRes(R.color.bg_F2F2F2).build());
            giveLayout.setBackground(new ShapeBuilder()
                    .corners(0, 0, 8, 8)
                    .solidColorRes(R.color.bg_F2F2F2).build());
        } else {
            scopeLayout.setBackground(new ShapeBuilder()
                    .corners(0, 0, 8, 8)
                    .solidColorRes(R.color.bg_F2F2F2).build());
        }

        // 128 out of 255 dims the gift avatar to about half opacity.
        headIcon.setAlpha(128);
        // viewMode 2 shows used or shared stamps. Any other mode shows a stamp only for status 4.
        if (viewMode == 2) {
            updateShareLabel(stateIcon, coupon.getStatus());
        } else {
            updateInvalidLabel(stateIcon, coupon.getStatus());
        }
    }

    /**
     * Chooses one top label in priority order: the status-6 giving badge, then the expiry warnings
     * by time left, then an optional remote top-left icon. The badge and the icon are never
     * visible together.
     */
    public final void updateStatusLabel() {
        if (coupon.getStatus() == 6) {
            statusText.setVisibility(View.VISIBLE);
            topLeftLabel.setVisibility(View.GONE);
            statusText.setBackgroundResource(R.drawable.yj_market_bg_coupon_giving);
            statusText.setText(Cxt.getStr(R.string.yj_market_coupon_giving));
        } else {
            // Time left is endTime minus the server-provided nowTime, both in milliseconds. For
            // example, 30 hours left gives 108000000 and takes the first branch; 10 hours gives
            // 36000000 and takes the second.
            long expiredTime = coupon.getEndTime() - coupon.getNowTime();
            if (expiredTime > 86400000 && expiredTime <= 172800000) {//24小时至48小时内
                statusText.setVisibility(View.VISIBLE);
                topLeftLabel.setVisibility(View.GONE);
                statusText.setBackgroundResource(R.drawable.yj_market_bg_coupon_expired_soon);
                statusText.setText(Cxt.getStr(R.string.yj_market_coupon_expired_soon_hint));
            } else if (expiredTime > 0 && expiredTime <= 86400000) {//24小时以内
                // Within the last 24 hours the label shows a live countdown built from validTime,
                // which refreshValidTime then keeps updating.
                statusText.setVisibility(View.VISIBLE);
                topLeftLabel.setVisibility(View.GONE);
                statusText.setBackgroundResource(R.drawable.yj_market_bg_coupon_expired_soon);
                String durationStr = DateUtils.formatDurationDhms(coupon.getValidTime());
                // If formatting yields no text, the label is left as it was.
                if (StringUtils.hasLength(durationStr)) {
                    statusText.setText(Cxt.getStr(R.string.yj_market_coupon_valid_time, durationStr));
                }
            } else {
                // With more than 48 hours left, or none left at all, no expiry label is shown.
                statusText.setVisibility(View.GONE);
                if (StringUtils.isNotEmptyObject(coupon.getTopLeftLabelIcon())) {
                    topLeftLabel.setVisibility(View.VISIBLE);
                    ImageLoaderUtils.loadImg(coupon.getTopLeftLabelIcon(), topLeftLabel, 0, DpUtil.dp2px(16), 0);
                } else {
                    topLeftLabel.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Stamp for the share view. Statuses 1 and 2 show the used image, 5 shows the shared image,
     * and every other status hides it.
     */
    public final void updateShareLabel(ImageView imageView, int status) {
        imageView.setVisibility(View.GONE);
        switch (status) {
            case 0:
            case 3:
            case 4:
                imageView.setVisibility(View.GONE);
                break;
            case 1:
            case 2:
                imageView.setVisibility(View.VISIBLE);
                imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.icon_coupon_type_used));
                break;
            case 5:
                imageView.setVisibility(View.VISIBLE);
                imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.icon_coupon_type_share));
                break;
            default:
                imageView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Only status 4 gets the invalid stamp; all other statuses hide it.
     */
    public final void updateInvalidLabel(ImageView imageView, int status) {
        switch (status) {
            case 4:
                imageView.setVisibility(View.VISIBLE);
                imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.icon_coupon_type_invalid));
                break;
            default:
                imageView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Attaches DotBullerSpan to the first character. Callers pass only non-empty text, since a
     * span over 0..1 needs at least one character.
     */
    public final void setDotBulletText(TextView textView, String str) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
        spannableStringBuilder.setSpan(new DotBullerSpan(), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
    }

    /**
     * Countdown tick for this card. It does nothing until a coupon, the views and the adapter are
     * all present, and only works in viewMode 0.
     */
    public void refreshValidTime() {
        if (coupon == null || statusText == null || adapter == null || viewMode != 0) {
            return;
        }
        // With at least one second left, the label text is refreshed. Status 6 is skipped because
        // that card shows the giving badge instead.
        if (coupon.getValidTime() >= 1000 && coupon.getStatus() != 6 && !coupon.isDownToZero()) {
            String validTime = DateUtils.formatDurationDhms(coupon.getValidTime());
            if (StringUtils.hasLength(validTime)) {
                statusText.setText(Cxt.getStr(R.string.yj_market_coupon_valid_time, validTime));
            }
            // Keeps the flag cleared while time remains.
            coupon.setDownToZero(false);
        } else if (coupon.getValidTime() < 1000 && coupon.getValidTime() > 0 && coupon.getStatus() != 6) {
            // Below one second, the flag makes the rebind happen only once. For example, with
            // validTime 500 the first tick sets downToZero and notifies; later ticks return here.
            if (coupon.isDownToZero()) {
                return;
            }
            coupon.setDownToZero(true);
            // The rebind runs bindCoupon again, which now sees downToZero and draws the gray
            // state.
            adapter.notifyItemChanged(position10);
        }
    }

    /**
     * Used for forward types 0 and 1. It asks the server whether to open the coupon detail page
     * instead of the usual target, and falls back to the usual target on any error.
     */
    public void checkGiveStatus(int skipType, CouponResponse.CouponBean bean, int itemType) {
        // The URL is built from the full-coupon id alone.
        final String url = com.obleto.prirarix.market.comm.Constants.skipGrayUrl(bean.getFullcouponId());
        // The request runs on the io scheduler and results come back on the main thread, so the
        // launch calls below touch UI safely.
        Observable.create(new ObservableOnSubscribe<BaseDataBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseDataBo> e) {
                YJApiNetTools.getInstance().getAsync(url, e, BaseDataBo.class);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<BaseDataBo>() {
                    // Server-reported and transport errors both fall back to the normal target, so
                    // the click still leads somewhere.
                    @Override
                    public void doNextError(int code, String reason) {
                        openCouponTarget(skipType, bean, itemType);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        openCouponTarget(skipType, bean, itemType);
                    }

                    @Override
                    public void doNext(BaseDataBo bo) {
                        // Only the exact data string "1" switches to the detail page; null, empty
                        // or any other value keeps the normal target.
                        if (bo != null && StringUtils.isNotEmptyObject(bo.getData()) && bo.getData().equals("1")) {
                            openCouponDetail(bean);
                        } else {
                            openCouponTarget(skipType, bean, itemType);
                        }
                    }
                });
    }

    /**
     * Opens the full-coupon web page. Pop-shop coupons get a storeCode parameter added through
     * UrlUtils.
     */
    public final void openCouponDetail(CouponResponse.CouponBean bean) {
        String url = Constants.getFullCouponUrl("" + bean.getFullcouponId());
        if (bean.getIsPopShop() == 1) {
            String surl = "storeCode=" + bean.getPopShopId();
            String urlStr = UrlUtils.splicingTimeParameters(url, surl);
            ACTLaunch.getInstance().openWebUrlPolymerization(urlStr, 1);
        } else {
            ACTLaunch.getInstance().openWebUrlPolymerization(url, 1);
        }
    }

    /**
     * Type 0 opens the pop shop by its scope value, or the selection screen otherwise. Type 1
     * opens the topic page and reports the 1-based list position. Any other type does nothing
     * here.
     */
    public final void openCouponTarget(int skipType, CouponResponse.CouponBean bean, int itemType) {
        switch (skipType) {
            case 0:
                if (bean.getIsPopShop() == 1) {
                    ACTLaunch.getInstance().openStoresByCode(bean.getShopScopeValue());
                } else {
                    ACTLaunch.getInstance().openSelectFragmentByAuth();
                }
                break;
            case 1:
                String id = String.valueOf(bean.getForwardId());
                YJReportTrack.trackEnterSubjectDefault("", id, "", "", "", "", "" + (itemType + 1));
                ACTLaunch.getInstance().openSpecialTopicById(id);
                break;
        }
    }

    /**
     * Tells EventBus subscribers to refresh or dismiss. It is posted on the default bus after the
     * go and share actions.
     */
    public final void postRefreshDismissEvent() {
        RefreshDismissBo refreshDismissBo = new RefreshDismissBo();
        refreshDismissBo.setRefresh(true);
        EventBus.getDefault().post(refreshDismissBo);
    }

    /**
     * Toggles the usage notes of the bean it was created with and updates the arrow to match.
     */
    public class DesListener implements View.OnClickListener {
        public CouponResponse.CouponBean bean;

        public DesListener(CouponResponse.CouponBean bean) {
            this.bean = bean;
        }

        @Override
        public void onClick(View view) {
            // A recycled view can keep a listener from an earlier bind after the arrow was hidden,
            // so clicks are ignored while the arrow is not visible.
            if (arrowImage.getVisibility() != View.VISIBLE) {
                return;
            }
            // Collapsing clears the texts as well, so an empty field cannot leave stale notes
            // behind on the next expand.
            if (bean.isShowDesc()) {
                bean.setShowDesc(false);
                descContentText.setVisibility(View.GONE);
                scopeNameText.setVisibility(View.GONE);
                descContentText.setText("");
                scopeNameText.setText("");
            } else {
                String pageId;
                String pointId;
                // Expanding reports a click event whose page and point ids depend on whether the
                // user is a seller.
                if (Authentication.getInstance().isSeller()) {
                    pageId = "10029";
                    pointId = "22000";
                } else {
                    pageId = "20020";
                    pointId = "21998";
                }
                YjReportEvent.clickList().withPageId(pageId).withPointId(pointId).send();
                bean.setShowDesc(true);
                if (!StringUtils.isNullOrEmpty(bean.getUseScopeDetail())) {
                    descContentText.setVisibility(View.VISIBLE);
                    setDotBulletText(descContentText, Cxt.getStr(R.string.instructions) + "：" + bean.getUseScopeDetail());
                }
                if (!StringUtils.isNullOrEmpty(bean.getScopeName())) {
                    scopeNameText.setVisibility(View.VISIBLE);
                    setDotBulletText(scopeNameText, bean.getScopeName());
                }
            }
            arrowImage.setImageResource(bean.isShowDesc() ? R.drawable.icon_arrow_up : R.drawable.icon_arrow_down);
        }
    }

    /**
     * Handles the give button. It holds the bean and the Activity used as the share context.
     */
    public class GiveListener implements View.OnClickListener {
        public CouponResponse.CouponBean bean;
        public Activity activity;

        public GiveListener(CouponResponse.CouponBean bean, Activity activity) {
            this.bean = bean;
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            // The confirm dialog appears only when a target name was set. Either path ends in
            // requestCouponShare with the view's current coupon.
            if (StringUtils.isNullOrEmpty(shareName)) {
                requestCouponShare(activity, view, coupon);
            } else {
                showShareConfirmDialog(view, bean, activity);
            }
        }
    }

    /**
     * Shows a two-button dialog whose text contains shareName. Only the confirm button starts the
     * share request, and both buttons dismiss the dialog.
     */
    public final void showShareConfirmDialog(View view, CouponResponse.CouponBean bean, Activity activity) {
        dialog = new YJDialog(context)
                .setContentText(String.format(Cxt.getStr(R.string.share_to_coupon), shareName))
                .setConfirmText(R.string.confirm)
                .setCancelText(R.string.cancel)
                .setStyle(YJDialog.Style.Style2)
                .setClickListener(new YJDialog.OnDialagClickListener() {
                    @Override
                    public void onCancelClick() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirmClick() {
                        requestCouponShare(activity, view, coupon);
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    /**
     * Fetches share data for the coupon from the server. The returned shareChannel then picks the
     * share route.
     */
    public final void requestCouponShare(Activity activity, View view, CouponResponse.CouponBean bean) {
        int userType = 0;
        // userType is 1 for special users and 0 otherwise, and it is sent as part of the URL.
        if (AppPreference.getInstance().isSpecialUser()) {
            userType = 1;
        }
        // The URL carries the user-coupon id, the full-coupon id and userType.
        final String url = com.obleto.prirarix.market.comm.Constants.appletCoinCouponInfoUrl(bean.getFullcouponUserId(), bean.getFullcouponId(), userType);
        Observable.create(new ObservableOnSubscribe<CoinAndFullCouponRsp>() {
            @Override
            public void subscribe(ObservableEmitter<CoinAndFullCouponRsp> e) {
                YJApiNetTools.getInstance().getAsync(url, e, CoinAndFullCouponRsp.class);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<CoinAndFullCouponRsp>() {
                    @Override
                    public void doNext(CoinAndFullCouponRsp coinAndFullCouponRsp) {
                        // Only shareChannel 7 (mini program) and 0 (web page gift) act; any other
                        // value, or a null body or data, does nothing.
                        if (coinAndFullCouponRsp != null) {
                            CoinAndFullCouponBo coinAndFullCouponBo = coinAndFullCouponRsp.data;
                            if (coinAndFullCouponBo != null) {
                                int shareType = coinAndFullCouponBo.shareChannel;
                                //shareType=0 去转赠,7转发小程序
                                if (shareType == 7) {
                                    shareMiniProgram(coinAndFullCouponBo);
                                } else if (shareType == 0) {
                                    shareWebpageToFriend(coinAndFullCouponBo, view, bean, activity);
                                }
                            }
                        }
                    }

                    // Server errors are shown to the user as a toast with the returned reason.
                    @Override
                    public void doNextError(int code, String reason) {
                        CommonTools.showGlobalToastMessage(reason);
                    }
                });
    }

    /**
     * Shares the coupon's web page as a gift. This happens only in viewMode 0 and only with a bean
     * and an Activity present.
     */
    public final void shareWebpageToFriend(CoinAndFullCouponBo coinAndFullCouponBo, View view, CouponResponse.CouponBean bean, Activity activity) {
        if (bean == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        // Only the interactive mode shares. The click reports below are skipped otherwise.
        if (viewMode != 0) {
            return;
        }
        String pageId;
        String pointId;
        if (Authentication.getInstance().isSeller()) {
            pageId = "10029";
            pointId = "22868";
        } else {
            pageId = "20020";
            pointId = "22869";
        }
        YjReportEvent.clickList().withPageId(pageId).withPointId(pointId).send();
        YJReportTrack.trackOperation("btn_转增好友");
        String couponUrl = coinAndFullCouponBo.webpageUrl;
        // ShareUrlUtils resolves the page URL first. The ShareBo is built only in the callback,
        // with the resolved URL.
        ShareUrlUtils.getInstance().resolveUrl(couponUrl, new ShareUrlUtils.UrlIntercept() {
            @Override
            public void onResult(String url) {
                ShareBo shareBo = new ShareBo();
                // The title is copied only when non-empty, so ShareBo keeps its own default
                // otherwise.
                if (!TextUtils.isEmpty(coinAndFullCouponBo.title)) {
                    shareBo.setTitle(coinAndFullCouponBo.title);
                }
                shareBo.setBitmapID(R.drawable.icon_redpacket);
                shareBo.setDesc(coinAndFullCouponBo.description);
                shareBo.setImg(coinAndFullCouponBo.thumbImageURL);
                shareBo.setUrl(url);
                shareBo.setId(bean.getFullcouponId() + "");
                // Sellers first go through a check whose result can enable the share popup. Other
                // users pass null, which shares straight to WeChat.
                if (Authentication.getInstance().isSeller()) {
                    checkWeWorkAndShare(view, shareBo, bean);
                } else {
                    showSharePopup(view, shareBo, bean, null);
                }
            }
        });

    }

    /**
     * Runs CheckWeWorkModel and forwards to showSharePopup from its callbacks. onStart passes
     * null, which takes the direct WeChat path, and onSuccess passes the returned CheckWeWorkBo.
     */
    public final void checkWeWorkAndShare(View view, ShareBo shareBo, CouponResponse.CouponBean bean) {
        CheckWeWorkModel model = new CheckWeWorkModel();
        // The callback must be set before requestCheckWeWork, which is what triggers it.
        model.setCallback(new LoadCallback2<CheckWeWorkBo>() {
            @Override
            public void onStart() {
                showSharePopup(view, shareBo, bean, null);
            }

            @Override
            public void onSuccess(CheckWeWorkBo bo) {
                showSharePopup(view, shareBo, bean, bo);
            }
        });
        model.requestCheckWeWork();
    }

    /**
     * Copies each mini-program field from the server response into a MiniProgramShare and sends it
     * through ShareOtherUtils, with no further checks.
     */
    public final void shareMiniProgram(CoinAndFullCouponBo coinAndFullCouponBo) {
        MiniProgramShare miniProgramShare = new MiniProgramShare();
        miniProgramShare.setHdImageURL(coinAndFullCouponBo.hdImageURL);
        miniProgramShare.setAppid(coinAndFullCouponBo.wechatAppId);
        miniProgramShare.setDescription(coinAndFullCouponBo.description);
        miniProgramShare.setPath(coinAndFullCouponBo.path);
        miniProgramShare.setThumbImageURL(coinAndFullCouponBo.thumbImageURL);
        miniProgramShare.setMiniProgramType(coinAndFullCouponBo.miniProgramType);
        miniProgramShare.setTitle(coinAndFullCouponBo.title);
        miniProgramShare.setUserName(coinAndFullCouponBo.userName);
        miniProgramShare.setWebpageUrl(coinAndFullCouponBo.webpageUrl);
        miniProgramShare.setScene(coinAndFullCouponBo.scene);
        ShareOtherUtils.sendMiniApplet4Web(miniProgramShare);
    }

    /**
     * Shares either directly to WeChat or through WeChatPopuWindow, depending on the check result.
     */
    public final void showSharePopup(View view, ShareBo shareBo, CouponResponse.CouponBean bean, CheckWeWorkBo bo) {
        if (shareBo == null) {
            return;
        }
        // Ignores repeated calls while a popup from this view is open.
        if (popupShowing) {
            return;
        }
        // Without a check result, or when showStatus is 0, no popup is shown and the share goes
        // straight to WeChat.
        if (bo == null || bo.getData() == null || bo.getData().showStatus == 0) {
            ShareOtherUtils.shareToWechat(context, shareBo, 1);
            return;
        }

        // The context is cast to Activity, so this view must be hosted in an Activity.
        this.weChatPopup = new WeChatPopuWindow((Activity) context);
        weChatPopup.setAutoShare(false);
        weChatPopup.showYunBi(shareBo, bo);
        weChatPopup.show(view);
        // Flipping assumes the flag was false on entry, which the guard above ensures.
        popupShowing = !popupShowing;
        // The dismiss listener flips the flag back, so the next give-click can open a popup again.
        weChatPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                weChatPopup.popuwindowDismiss();
                popupShowing = !popupShowing;
            }
        });
        // After a channel is picked, a refresh is posted, the share is reported with the coupon
        // id, and a coupon refresh event follows later.
        weChatPopup.setOnWeChatItemClick(new WeChatPopuWindow.OnWeChatItemClick() {
            @Override
            public void callBack(int type) {
                postRefreshDismissEvent();
                // Type 1 and type 14 map to two channel labels; any other type is reported with an
                // empty channel.
                String shareChannel = "";
                if (type == 1) {
                    shareChannel = "微信";
                } else if (type == 14) {
                    shareChannel = "企微";
                }
                YJReportTrack.trackSharePage("", shareChannel, "19", "$YHQ_" + shareBo.getId(), "未使用");
                // A Handler on the calling thread's Looper posts CouponRefreshBo for this bean
                // after 3 × 1000 = 3000 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new CouponRefreshBo(bean));
                    }
                }, 3 * 1000);
            }
        });
    }

    /**
     * Reports the click, then routes by forwardType. Types 0 and 1 take the server check first;
     * the others open their target directly, and unknown types open the selection screen.
     */
    public final void handleForwardClick(CouponResponse.CouponBean coupon, int itemType) {
        if (coupon == null) {
            return;
        }
        // The store code is read up front for the type-4 URL below.
        int skipType = coupon.getForwardType();
        String code = coupon.getPopShopId();
        if (Authentication.getInstance().isSeller()) {//商家
            YjReportEvent.clickList().withPageId("10029").withPointId("22866").send();
        } else {
            YjReportEvent.clickList().withPageId("20020").withPointId("22865").send();
        }
        switch (skipType) {
            case 0: //去使用
            case 1://专题
                // These two types wait for checkGiveStatus, which may send the user to the coupon
                // detail page instead.
                checkGiveStatus(skipType, coupon, itemType);
                break;
            // Type 2 reports the page event with the 1-based position and opens the item detail
            // for forwardId.
            case 2:
                YJReportTrack.trackPageEventDefault("未使用", "" + (itemType + 1), "" + coupon.getForwardId());
                ACTLaunch.getInstance().openItemDetailShareWithPageType(coupon.getForwardId(), 0, false, coupon.getSuperSupplyFlag());
                break;
            case 3://品牌
                ACTLaunch.getInstance().openMyShopBrands(coupon.getForwardId());
                break;
            case 4://优惠券详情
                // Builds the same detail URL as openCouponDetail, adding popShopId as storeCode
                // for pop-shop coupons.
                String fullcouponUrl = Constants.getFullCouponUrl(coupon.getFullcouponId() + "");
                if (coupon.getIsPopShop() == 1) {
                    String surl = "storeCode=" + code;
                    String urlStr = UrlUtils.splicingTimeParameters(fullcouponUrl, surl);
                    ACTLaunch.getInstance().openWebUrlPolymerization(urlStr, 1);
                } else {
                    ACTLaunch.getInstance().openWebUrlPolymerization(fullcouponUrl, 1);
                }

                break;
            case 5://链接
                // The link is trimmed before opening. An empty link falls back to the selection
                // screen.
                if (!StringUtils.isNullOrEmpty(coupon.getForwardUrl())) {
                    ACTLaunch.getInstance().openSubWebViewUrl(coupon.getForwardUrl().trim());
                } else {
                    ACTLaunch.getInstance().openSelectFragmentByAuth();
                }
                break;
            default:
                ACTLaunch.getInstance().openSelectFragmentByAuth();
                break;
        }
    }

    static {
        // Runs when the class loads, so exceptionPoint is ready before any bindCoupon call can
        // reach its catch block.
        initJoinPoints();
    }

    /**
     * Builds the static join point that describes the Exception catch clause in this class.
     * TryCatchAspect receives it with each caught exception.
     */
    public static void initJoinPoints() {
        Factory factory = new Factory("CouponItemView.java", CouponItemView.class);
        // The join point kind is exception-handler, and its signature names this class,
        // java.lang.Exception and the variable e.
        exceptionPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.market.activity.coupon.view.CouponItemView", "java.lang.Exception", "e"), 233);
    }


}
