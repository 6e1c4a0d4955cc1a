/*
 * Shows one coin entry in a list. bindViewHolder caches the child views, then bindData fills them
 * from a NewYunBiBo and keeps it in currentBo so refreshCountdown can later rewrite just the
 * countdown text. bindData formats the amount and time line, then runs the expiry/countdown,
 * status icon, share icon, split icon and color helpers in that order, and finally sizes the card,
 * sets its background and toggles the divider. expireHidden (set on every bind) and tabStatus (set
 * through setTabStatus) are view state that the helpers read, so both must be current when
 * bindData runs.
 */
package com.obleto.prirarix.market.activity.yunbi.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prirarix.utils.ClicksUtils;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.SpanUtils;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.YJBaseItemView;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.yunbi.fragment.YunBiFragment;
import com.obleto.prirarix.market.entitys.NewYunBiBo;
import com.obleto.prirarix.market.utils.YunBiReportUtil;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.comm.ACTLaunch;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * description: 云币的itemView
 */

public class NewYunBiItemView extends YJBaseItemView {

    public TextView nameText;              //云币名称
    public TextView timeText;              //云币的生效结束时间/失效时间
    public TextView moneyText;             //云币金额
    public ImageView statusIcon;           //云币的状态
    public TextView timeDescText;          //云币时间描述
    public TextView detailText;            //云币详情
    /**
     * Filled from the coin time through DateUtils.formatDateTimeMinuteRaw; a positive coin time
     * also counts as extra info when choosing the card height.
     */
    public TextView shareTimeText;
    public ImageView shareIcon;
    public RelativeLayout itemLayout;
    public RelativeLayout hintLayout;
    public ImageView expireIcon;
    public TextView unitText;
    public TextView expireText;
    /**
     * Loaded once per view in the constructor; stays null if loading the asset throws, and then
     * setTextStytle leaves the default typeface on the amount and unit.
     */
    public Typeface typeface;
    public View lineView;     //分割线
    public ImageView splitIcon;


    /**
     * Copied from isFromHint on every bindData call; when true it hides the expiry icon and
     * countdown whatever the coin status is.
     */
    public boolean expireHidden;
    /**
     * Read only by the divider logic at the end of bindData; values 1 and 2 hide the divider on
     * the first row.
     */
    public int tabStatus;

    /**
     * Last item passed to bindData; refreshCountdown reads its countdown values, so it shows
     * whatever the object holds at call time.
     */
    public NewYunBiBo currentBo;

    public NewYunBiItemView(@NonNull Context context) {
        this(context, null);
    }

    public NewYunBiItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewYunBiItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        try {
            // Uses the global context's assets rather than the view's context; the exception is
            // caught so a missing or bad font never stops the view from being built.
            typeface = Typeface.createFromAsset(Cxt.get().getAssets(), "fonts/DINProBold.otf");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Chooses the expiry icon and countdown text visibility from the status code. Status 3 shows a
     * countdown to start when startCountDown is positive. Status 0, or 5/6 while sharing, switches
     * on aboutToExpire: 0 hides both, 1 shows only the icon, 2 shows only the countdown when it is
     * positive. Any other status hides both, and a null bo skips straight to the expireHidden
     * check.
     */
    private void setShowYunBiAboutToExpireIconAndrCountdown(NewYunBiBo bo) {
        if (bo != null) {
            if (bo.getCoinStatus() == 3) {     //未到有效期
                expireIcon.setVisibility(View.GONE);
                if (bo.getStartCountDown() > 0) {
                    expireText.setVisibility(View.VISIBLE);
                    // Padded duration from DateUtils followed by a start suffix; refreshCountdown
                    // writes the same format into this view later.
                    expireText.setText(DateUtils.formatDurationHmsPadded(bo.getStartCountDown()) + " 后生效");
                } else {
                    expireText.setVisibility(View.GONE);
                }
            } else if (bo.getCoinStatus() == 0 || ((bo.getCoinStatus() == 5 || bo.getCoinStatus() == 6) && bo.isSharing())) {   //云币可用状态

                // An aboutToExpire value other than 0, 1 or 2 touches neither view, so they keep
                // the visibility set for the item this view showed before.
                if (bo.getAboutToExpire() == 0) {
                    expireIcon.setVisibility(View.GONE);
                    expireText.setVisibility(View.GONE);
                } else if (bo.getAboutToExpire() == 1) {
                    expireIcon.setVisibility(View.VISIBLE);
                    expireText.setVisibility(View.GONE);
                } else if (bo.getAboutToExpire() == 2) {
                    if (bo.getCountdown() > 0) {
                        expireText.setVisibility(View.VISIBLE);
                        expireText.setText(DateUtils.formatDurationHmsPadded(bo.getCountdown()) + " 后失效");
                    } else {
                        expireText.setVisibility(View.GONE);
                    }
                    expireIcon.setVisibility(View.GONE);
                }
            } else {
                expireIcon.setVisibility(View.GONE);
                expireText.setVisibility(View.GONE);
            }
        }

        // Runs after every branch, so rows bound with isFromHint true never show the expiry icon
        // or countdown.
        if (expireHidden) {
            expireIcon.setVisibility(View.GONE);
            expireText.setVisibility(View.GONE);
        }
    }

    /**
     * Gold palette for status 0, status 3, or status 5/6 with getSharing() == 1; every other case
     * gets the grey palette. It also sets the coin name and, when loaded, the custom typeface on
     * the amount and unit.
     */
    private void setTextStytle(NewYunBiBo bo) {
        //可用、未生效或分享中显示金色
        if (bo.getCoinStatus() == 0 || bo.getCoinStatus() == 3 || ((bo.getCoinStatus() == 5 || bo.getCoinStatus() == 6) && bo.getSharing() == 1)) {
            moneyText.setTextColor(Cxt.getColor(R.color.C_B16618));
            unitText.setTextColor(Cxt.getColor(R.color.C_B16618));
            nameText.setTextColor(Cxt.getColor(R.color.C_673E16));

            timeText.setTextColor(Cxt.getColor(R.color.C_AA8054));
            timeDescText.setTextColor(Cxt.getColor(R.color.C_AA8054));
            shareTimeText.setTextColor(Cxt.getColor(R.color.C_AA8054));
        } else {
            moneyText.setTextColor(Cxt.getColor(R.color.C_ABABAB));
            unitText.setTextColor(Cxt.getColor(R.color.C_ABABAB));

            nameText.setTextColor(Cxt.getColor(R.color.C_A0A0A0));

            timeText.setTextColor(Cxt.getColor(R.color.C_A0A0A0));
            timeDescText.setTextColor(Cxt.getColor(R.color.C_A0A0A0));
            shareTimeText.setTextColor(Cxt.getColor(R.color.C_A0A0A0));

        }
        nameText.setText(bo.getCoinName());

        if (typeface != null) {
            unitText.setTypeface(typeface);
            moneyText.setTypeface(typeface);
        }
    }

    /**
     * Makes the icon visible first so each case only has to pick a background or hide it; a
     * recycled view would otherwise keep GONE from an earlier item. Example: status 5 with sharing
     * 0 gets the shared icon, status 0 with sharing 0 hides the icon, and an unknown code hides it
     * too.
     */
    private void setYunBiFailureStatusIcon(NewYunBiBo bo) {
        statusIcon.setVisibility(VISIBLE);
        switch (bo.getCoinStatus()) {
            case 0:     //云币可用

                //是否正在分享中
                if (bo.getSharing() == 1) { //分享中
                    statusIcon.setBackgroundResource(R.drawable.icon_yunbi_shareing);
                } else {
                    statusIcon.setVisibility(GONE);
                }
                break;
            case 1:     //已使用
                statusIcon.setBackgroundResource(R.drawable.icon_yunbi_use);
                break;
            case 2:     //已过期
                statusIcon.setBackgroundResource(R.drawable.icon_yunbi_expired);
                break;
            case 3:     //未到有效期
                statusIcon.setVisibility(GONE);
                break;
            case 4:     //已失效
                statusIcon.setBackgroundResource(R.drawable.icon_yunbi_invalid);
                break;
            case 5:
            case 6:    //已分享
                if (bo.getSharing() == 1) { //分享中
                    statusIcon.setBackgroundResource(R.drawable.icon_yunbi_shareing);
                } else {
                    statusIcon.setBackgroundResource(R.drawable.icon_yunbi_shared);
                }
                break;
            default:     //其他状态不显示
                statusIcon.setVisibility(GONE);
                break;
        }
    }

    /**
     * The share icon shows only when sharing is enabled (enableShare 1), the coin is not being
     * shared (sharing not 1), the user is a seller and isBuyer is true; every other combination
     * hides it.
     */
    public final void updateShareIcon(NewYunBiBo bo, boolean isBuyer) {
        //bo.getEnableShare == 1 开启分享
        //bo.getEnableShare != 1 不开启分享

        if (bo.getEnableShare() == 1 && bo.getSharing() != 1) {      //开启分享
            if (Authentication.getInstance().isSeller() && isBuyer) {   //商家身份
                shareIcon.setVisibility(VISIBLE);
            } else {
                shareIcon.setVisibility(GONE);
            }
        } else {
            shareIcon.setVisibility(GONE);
        }

    }

    /**
     * With splitFlag 1 the split icon is shown and the share icon's top margin drops to 18 instead
     * of 28, so both icons fit. The click listener is set again on every bind, so it always uses
     * the split URL of the current bo.
     */
    public final void updateSplitIcon(NewYunBiBo bo, boolean isBuyer) {
        if (bo.getSplitFlag() == 1) {      //开启拆分
            splitIcon.setVisibility(VISIBLE);
            ViewModifyUtils.setTopMarginWithFlags(shareIcon, 18);
            ClicksUtils.setOnclickListener(splitIcon, new Consumer() {
                @Override
                public void accept(Object o) throws Throwable {
                    // Sets the static YunBiFragment flag before opening the split page in a web
                    // view.
                    YunBiFragment.needsReload = true;
                    ACTLaunch.getInstance().openWebUrl(bo.getSplitUrl());
                }
            });

        } else {
            ViewModifyUtils.setTopMarginWithFlags(shareIcon, 28);
            splitIcon.setVisibility(GONE);
        }
    }

    /**
     * Every helper and bindData dereference these fields, so this must run before any binding; the
     * views come from the layout returned by getLayoutRes.
     */
    @Override
    public void bindViewHolder(GenericViewHolder viewHolder) {
        nameText = viewHolder.findTextView(R.id.tv_yunbi_name);
        timeText = viewHolder.findTextView(R.id.tv_yunbi_time);
        moneyText = viewHolder.findTextView(R.id.tv_yunbi_money);
        statusIcon = viewHolder.findImageView(R.id.iv_yunbi_status);
        timeDescText = viewHolder.findTextView(R.id.tv_yunbi_time_desc);
        detailText = viewHolder.findTextView(R.id.tv_yunbi_detail);
        shareTimeText = viewHolder.findTextView(R.id.tv_yunbi_sharetime);
        shareIcon = viewHolder.findImageView(R.id.iv_yunbi_share);
        splitIcon = viewHolder.findImageView(R.id.iv_yunbi_split);
        itemLayout = (RelativeLayout) viewHolder.findRawView(R.id.rl_yunbi_item);
        hintLayout = (RelativeLayout) viewHolder.findRawView(R.id.rl_hint_item);
        expireIcon = viewHolder.findImageView(R.id.iv_yunbi_expire);
        unitText = viewHolder.findTextView(R.id.tv_yunbi_unit);
        expireText = viewHolder.findTextView(R.id.tv_yunbi_expire);
        lineView = viewHolder.findRawView(R.id.vs_line);
    }

    /**
     * Rewrites only the countdown text and never its visibility, so the visibility from the last
     * bind stays. It does nothing when no item was bound or validTime is not positive. It uses the
     * same status rules as the expiry helper: status 0, or 5/6 while sharing, counts down to
     * expiry, and status 3 counts down to start.
     */
    public void refreshCountdown() {
        if (currentBo != null && currentBo.getValidTime() > 0) {
            // 1 for statuses 5 and 6, otherwise 0.
            int temp = currentBo.getCoinStatus() == 6 || currentBo.getCoinStatus() == 5 ? 1 : 0;
            if (currentBo.getCoinStatus() == 0 || (temp == 1 && currentBo.isSharing())) {
                expireText.setText(DateUtils.formatDurationHmsPadded(currentBo.getCountdown()) + " 后失效");
            } else if (currentBo.getCoinStatus() == 3) {
                expireText.setText(DateUtils.formatDurationHmsPadded(currentBo.getStartCountDown()) + " 后生效");
            }
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yj_market_yunbi_item_view;
    }

    /**
     * Only affects the divider, and only once bindData runs again.
     */
    public void setTabStatus(int status) {
        this.tabStatus = status;
    }

    /**
     * @param isFromHint 是否是从已使用和已过期中展开
     * @param isBuyer    当前是否是商家（分享老板币）
     */
    public void bindData(NewYunBiBo bo, boolean isFromHint, boolean isBuyer, int position) {
        // A null item returns at once, so the views and currentBo keep the previous item's data.
        if (bo == null) {
            return;
        }
        currentBo = bo;
        expireHidden = isFromHint;

        // Whole amounts drop the decimal part through an int cast, for example 12.0 becomes "12",
        // while 12.5 stays "12.5". Text with a point is passed to SpanUtils with sizes 28 and 20
        // so the two sides of the point get different sizes.
        String temp = bo.getCoinAmount() % 1.0 == 0 ? (int) bo.getCoinAmount() + "" : bo.getCoinAmount() + "";
        if (temp.contains(".")) {
            SpannableStringBuilder builder = new SpanUtils().setDecimalPointFontSize(context, temp, 28, 20);
            moneyText.setText(builder);
        } else {
            moneyText.setText(temp);
        }


        // With effective type 1 and a non-empty pre-effective tip, the tip replaces the start–end
        // range.
        if (!StringUtils.isNullOrEmpty(bo.getTipsBeforeEffective()) && bo.getEffectiveType() == 1) {
            timeText.setText(bo.getTipsBeforeEffective());
        } else {
            timeText.setText(DateUtils.formatDateDotMinute(bo.getStartTime()) + "-" + DateUtils.formatDateDotMinute(bo.getEndTime()));
        }

        // Expiry and status must run before setTextStytle only in the sense that all of them write
        // separate views; the share and split helpers together set the share icon's margin and
        // visibility.
        setShowYunBiAboutToExpireIconAndrCountdown(bo);
        setYunBiFailureStatusIcon(bo);
        updateShareIcon(bo, isBuyer);
        updateSplitIcon(bo, isBuyer);
        setTextStytle(bo);

        // The detail link appears only for sellers and a non-zero assetsType; type 2 uses the
        // red-packet detail label and any other non-zero type uses the particulars label. A tap
        // opens the share detail while sharing, otherwise the consumption page with -1L and the
        // assets type, and then reports the click.
        if (Authentication.getInstance().isSeller() && bo.getAssetsType() != 0) {
            detailText.setVisibility(View.VISIBLE);
            detailText.setText(Cxt.getStr(bo.getAssetsType() == 2 ? R.string.yj_market_yunbi_red_packet_detail : R.string.yj_market_yunbi_particulars));
            detailText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (bo.isSharing()) {
                        ACTLaunch.getInstance().openYunbiShareDetailDefault(bo.getSeqId());
                    } else {
                        ACTLaunch.getInstance().openYunbiConsumption(bo.getSeqId(), -1L, bo.getAssetsType());
                    }
                    YunBiReportUtil.reportDetailClick(bo.isSharing());
                }
            });

        } else {
            detailText.setVisibility(View.GONE);
        }
        timeDescText.setText(bo.getTimeDesc());
        shareTimeText.setText(DateUtils.formatDateTimeMinuteRaw(bo.getCoinTime()));

        // The cast requires itemLayout to sit inside a FrameLayout, or it throws
        // ClassCastException. The params are changed in place.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) itemLayout.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.leftMargin = PhoneUtils.dpToPx(context, 12f);

        // Reads timeDescText and detailText after they were set above, so this line must stay
        // after those steps.
        boolean hasMoreInfo = StringUtils.isNotEmptyObject(timeDescText.getText()) || bo.getCoinTime() > 0 || detailText.getVisibility() == VISIBLE;

        // Status 5 or 6 with sharing exactly 0.
        boolean isBuyShare = (bo.getCoinStatus() == 5 || bo.getCoinStatus() == 6) && bo.getSharing() == 0;


        // Statuses 1, 2, 4 and non-sharing 5/6 get the used background and keep whatever height
        // the params already have. All others get 121dp with extra info or 91dp without, for
        // example a coin with no time description, no coin time and no detail link gets 91dp.
        if (bo.getCoinStatus() == 1 || bo.getCoinStatus() == 2 || bo.getCoinStatus() == 4 || isBuyShare) { //已使用、已过期、已失效或已分享
            itemLayout.setBackgroundResource(R.drawable.icon_yunbi_been_used);
        } else {  //其他状态
            if (hasMoreInfo) {
                layoutParams.height = PhoneUtils.dpToPx(context, 121f);
                itemLayout.setBackgroundResource(R.drawable.icon_yunbi_donot_use);
            } else {
                layoutParams.height = PhoneUtils.dpToPx(context, 91f);
                itemLayout.setBackgroundResource(R.drawable.icon_yunbi_merge_item_bg);
            }
        }

        // Tabs 1 and 2 hide the divider on position 0 only; every other tab shows it on every row.
        if (tabStatus == 1 || tabStatus == 2) {
            if (position == 0) {
                lineView.setVisibility(View.GONE);
            } else {
                lineView.setVisibility(View.VISIBLE);
            }
        } else {
            lineView.setVisibility(View.VISIBLE);
        }
    }
}
