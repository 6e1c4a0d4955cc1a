/*
 * Binds coupon rows in one of two modes chosen by `viewType`. Mode 0 shows a coupon config with a
 * setting button and swipe-to-delete when permitted. Mode 1 shows a coupon rule with a
 * collect-type tag that can turn into a countdown, plus edit and delete icons. `convertItem` is
 * the entry point: it sets mode-specific visibility and colors, then fills shared texts and click
 * handlers. In mode 1, a partial refresh with a payload only rewrites the countdown text. Setting
 * and edit clicks are reported by posting the item itself on EventBus with event code 1 or 2.
 */
package com.obleto.live.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.obleto.found.R;
import com.obleto.prirarix.personalized.adapter.CommonBaseQuickAdapter;
import com.obleto.prirarix.personalized.bo.LiveCouponBo;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LiveCouponAdapter extends CommonBaseQuickAdapter<LiveCouponBo, LiveCouponAdapter.ViewHolder> {
    /**
     * Read only in mode 0. False makes `tvSetting` INVISIBLE, so it keeps its space, rather than
     * GONE.
     */
    public boolean editable; // 是否展示编辑
    /**
     * 0 or 1 picks the `convertItem` branch. Any other value skips both branches, and
     * `bindCouponInfo` then reads the coupon rule as in mode 1.
     */
    public int viewType;

    public LiveCouponAdapter(@Nullable List<LiveCouponBo> data) {
        // Defaults to mode 0.
        this(data, 0);
    }

    public LiveCouponAdapter(@Nullable List<LiveCouponBo> data, int viewType) {
        // One row layout serves both modes.
        super(R.layout.yj_found_layout_live_coupon_item, data);
        this.viewType = viewType;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Payload contents are never inspected. In mode 1, any non-empty payload list only
        // refreshes the countdown text. An empty list, or mode 0, runs the full `convertItem`
        // bind.
        if (CollectionUtils.isEmpty(payloads) || viewType != 1) {
            super.onBindViewHolder(holder, position);
            return;
        }
        // 局部刷新：只更新倒计时文案
        LiveCouponBo bo = mData.get(position);
        bindCountDown(holder, bo);

    }

    /**
     * Copies the sent count into every row whose rule id matches. `notifyItemChanged` is called
     * without a payload, so each match gets a full rebind that recomputes colors, icons and the
     * remaining count.
     */
    public void refreshRuleCount(LiveCouponBo.Rule rule) {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getCouponRule().getRuleId() != rule.getRuleId()) continue;
            mData.get(i).getCouponRule().setCouponSendedCount(rule.getCouponSendedCount());
            notifyItemChanged(i);
        }
    }


    @Override
    public void convertItem(ViewHolder helper, LiveCouponBo item) {
        if (viewType == 0) {
            helper.tvTypeCountDown.setVisibility(View.GONE);
            // The title's right margin reserves room at the end of the row: 85dp in mode 0 and
            // 50dp in mode 1. The existing params object is edited in place.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) helper.tvTitle.getLayoutParams();
            params.rightMargin = CommonTools.dpToPx(85);
            if (editable) {
                helper.tvSetting.setVisibility(View.VISIBLE);
            } else {
                helper.tvSetting.setVisibility(View.INVISIBLE);
            }
            //有配置权限则可侧滑删除
            if (item.isHasCouponConfigPerm()) {
                ((SwipeMenuLayout) helper.itemView).setIos(false).setLeftSwipe(true).setSwipeEnable(true);
                // Taps on this icon reach the base adapter's child-click listener rather than a
                // listener set here.
                helper.addOnClickListener(R.id.iv_delete_in_my_coupon_list);
            } else {
                //无编辑权限
                ((SwipeMenuLayout) helper.itemView).setIos(false).setLeftSwipe(true).setSwipeEnable(false);
            }
            helper.ivDelete.setVisibility(View.GONE);
            // Both branches reset every color, so a recycled row never keeps the previous item's
            // look. Zero unsent greys the row.
            if (item.getCouponConfig().getCouponUnsendCount() == 0) {
                applyInactiveColors(helper);
            } else {
                applyActiveColors(helper, item, viewType);
            }
        } else if (viewType == 1) {
            helper.tvTypeCountDown.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) helper.tvTitle.getLayoutParams();
            params.rightMargin = CommonTools.dpToPx(50);
            helper.tvSetting.setVisibility(View.GONE);

            // Collect type 5 always shows delete. Other types show it only while the preheat time
            // is at or after server time and the type is not 1. Example: preheat 10:00:00, server
            // 09:59:50, type 2 gives a visible icon.
            if (item.getCouponRule().getCouponCollectType() == 5) {
                helper.ivDelete.setVisibility(View.VISIBLE);
            } else {
                if (item.getCouponRule().getPreheatTime() >= LiveCouponBo.getServerTime() && item.getCouponRule().getCouponCollectType() != 1) {
                    helper.ivDelete.setVisibility(View.VISIBLE);
                } else {
                    helper.ivDelete.setVisibility(View.GONE);
                }
            }
            ((SwipeMenuLayout) helper.itemView).setIos(false).setLeftSwipe(true).setSwipeEnable(false);
            /**
             * 编辑规则：
             * 1、在发券时间限制前30秒仍可编辑
             * 2、发完的券不能再编辑
             * 3、即时发放的暂时不能编辑
             * 4、常驻券不能点击编辑
             */
            if (item.getCouponRule().getStartTime() - 30000L >= LiveCouponBo.getServerTime()
                    && item.getCouponRule().getCouponCollectType() != 1
                    && item.getCouponRule().getCouponCollectType() != 5) {
                // Edit needs the start time at least 30 s ahead of server time. Example: start 60
                // s ahead gives 60000 − 30000 ≥ 0, so the icon shows; start 20 s ahead hides it.
                helper.ivEdit.setVisibility(View.VISIBLE);
            } else {
                helper.ivEdit.setVisibility(View.GONE);
            }
            // This check must come after the icon checks above. A fully sent rule hides both icons
            // whatever they decided.
            if (item.getCouponRule().getCouponSendedCount() == item.getCouponRule().getCouponCount()) {
                applyInactiveColors(helper);
                helper.ivDelete.setVisibility(View.GONE);
                helper.ivEdit.setVisibility(View.GONE);
            } else {
                applyActiveColors(helper, item, viewType);
            }
            // Runs after the row colors because the tag has its own color scheme.
            bindCollectType(helper, item);
            helper.addOnClickListener(R.id.iv_delete);
        }

        // Runs for every mode, including unknown ones.
        bindCouponInfo(helper, item, viewType);
        bindClickListeners(helper, item);
    }

    /**
     * With no rule the tag is left untouched. The initial red values are used for type 1 and any
     * unlisted type. An unlisted type shows a visible tag with empty text.
     */
    public final void bindCollectType(ViewHolder helper, LiveCouponBo item) {
        if (item.getCouponRule() == null) {
            return;
        }
        int typeBack = R.color.color_ffffeaea;
        int typeTextColor = R.color.color_fffa3c3c;
        helper.tvTypeCountDown.setVisibility(View.VISIBLE);
        String text = "";
        switch (item.getCouponRule().getCouponCollectType()) {
            case 3: // 关注领取
                typeBack = R.color.color_ffffece3;
                typeTextColor = R.color.color_ffec6e17;
                // The delay is given in seconds to DateUtils.formatColonDuration.
                text = String.format(Cxt.getStr(R.string.str_collect_type_focus), DateUtils.formatColonDuration(item.getCouponRule().getDelaySeconds()));
                break;
            case 4: // 分享领取
                typeBack = R.color.color_fff6edff;
                typeTextColor = R.color.color_ffb36bd9;
                text = String.format(Cxt.getStr(R.string.str_collect_type_share), DateUtils.formatColonDuration(item.getCouponRule().getDelaySeconds()));
                break;
            case 1: // 即时发放
                text = Cxt.getStr(R.string.str_collect_type_real_time);
                break;
            case 2: // 限时领取
                typeBack = R.color.color_ffe3f0ff;
                typeTextColor = R.color.color_ff409ace;
                text = String.format(Cxt.getStr(R.string.str_collect_type_limit), DateUtils.formatColonDuration(item.getCouponRule().getDelaySeconds()));
                break;
            case 5: // 常驻券
                typeBack = R.color.color_fff3e9db;
                typeTextColor = R.color.color_ffa87d41;
                text = Cxt.getStr(R.string.str_collect_type_stay_always);
                break;
            default:
                break;
        }

        // A fully sent rule overrides the per-type colors with grey.
        if (item.getCouponRule().getCouponCount() == item.getCouponRule().getCouponSendedCount()) {
            typeBack = R.color.color_eeeeee;
            typeTextColor = R.color.text_cccccc;
        }

        // A new rounded background is built on each bind, with a 2-unit radius.
        helper.tvTypeCountDown.setBackground(new ShapeBuilder()
                .solidColorRes(typeBack).radius(2).build());

        helper.tvTypeCountDown.setTextColor(Cxt.getColor(typeTextColor));
        helper.tvTypeCountDown.setText(text);
    }

    /**
     * Uses the corrected local clock, not `getServerTime`. The countdown shows when the rule is
     * flagged as counting down, or when now lies strictly between preheat and start. Example:
     * start − now = 90500 ms gives 90 s, because integer division truncates. Otherwise the tag
     * text set by `bindCollectType` stays.
     */
    public final void bindCountDown(ViewHolder helper, LiveCouponBo item) {
        long timeNow = getCorrectedTime();
        boolean visiable = item.getCouponRule().getStartTime() > timeNow &&
                item.getCouponRule().getPreheatTime() < timeNow;
        if (item.getCouponRule().isInCountDown() || visiable) {
            long secends = (item.getCouponRule().getStartTime() - timeNow) / 1000;
            helper.tvTypeCountDown.setText(String.format(Cxt.getStr(R.string.str_coupon_count_down), DateUtils.formatColonDuration(secends)));
        }
    }


    public final void bindCouponInfo(final ViewHolder helper, final LiveCouponBo item, int viewType) {

        // Price and threshold go through `formatDecimal`. The threshold is inserted into the rule
        // template as a string.
        helper.tvPrice.setText(CommonTools.formatDecimal(item.getFullCoupon().getValue()));
        helper.tvRule.setText(String.format(mContext.getString(R.string.str_coupon_use_rule), CommonTools.formatDecimal(item.getFullCoupon().getUseValue()) + ""));
        helper.tvTitle.setText(item.getFullCoupon().getName());
        // Validity type 0 shows a start–end date range, and type 1 shows the validity time. Any
        // other value leaves the text as previously set.
        if (item.getFullCoupon().getValidityType() == 0) {
            helper.tvValidDate.setText(String.format(mContext.getString(R.string.str_coupon_valid_time),
                    DateUtils.formatDateDot(item.getFullCoupon().getStartTime()), DateUtils.formatDateDot(item.getFullCoupon().getEndTime())));
        } else if (item.getFullCoupon().getValidityType() == 1) {
            helper.tvValidDate.setText(String.format(mContext.getString(R.string.str_coupon_valid_time_after),
                    item.getFullCoupon().getValidityTime()));
        }

        if (viewType == 0) {
            // Mode 0 shows the config's unsent count. Other modes show remaining and total, e.g.
            // count 100 with 30 sent gives 70 of 100.
            helper.tvNum.setText(String.format(mContext.getString(R.string.str_coupon_left_num), item.getCouponConfig().getCouponUnsendCount()));
        } else {
            helper.tvNum.setText(String.format(mContext.getString(R.string.str_coupon_left_num_2)
                    , item.getCouponRule().getCouponCount() - item.getCouponRule().getCouponSendedCount(), item.getCouponRule().getCouponCount()));
        }
    }

    public final void applyActiveColors(ViewHolder helper, LiveCouponBo item, int viewType) {
        helper.tvRmbSymbol.setTextColor(ContextCompat.getColor(mContext, R.color.color_fa3c3c));
        helper.tvPrice.setTextColor(ContextCompat.getColor(mContext, R.color.color_fa3c3c));
        helper.tvRule.setTextColor(ContextCompat.getColor(mContext, R.color.color_fa3c3c));

        helper.tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.text_333333));
        helper.tvValidDate.setTextColor(ContextCompat.getColor(mContext, R.color.text_ff808080));
        // The remaining count is red in mode 0 and dark in other modes.
        if (viewType == 0) {
            helper.tvNum.setTextColor(ContextCompat.getColor(mContext, R.color.color_fa3c3c));
        } else {
            helper.tvNum.setTextColor(ContextCompat.getColor(mContext, R.color.text_333333));
        }

        helper.tvSetting.setBackgroundResource(R.drawable.shape_fa3c3c_14);

        helper.viewLeft.setBackgroundResource(R.drawable.shape_fddfde_1_4_left);
        helper.viewRight.setBackgroundResource(R.drawable.shape_fddfde_1_4_right);
        // Reuses the drawable captured when the holder was created, undoing the grey stroke
        // background.
        helper.itemView.setBackground(helper.defaultItemBackground);
    }

    /**
     * This sets the grey item background; applyActiveColors restores the layout's own one.
     */
    public final void applyInactiveColors(ViewHolder helper) {
        helper.tvRmbSymbol.setTextColor(ContextCompat.getColor(mContext, R.color.text_cccccc));
        helper.tvPrice.setTextColor(ContextCompat.getColor(mContext, R.color.text_cccccc));
        helper.tvRule.setTextColor(ContextCompat.getColor(mContext, R.color.text_cccccc));

        helper.tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.text_cccccc));
        helper.tvValidDate.setTextColor(ContextCompat.getColor(mContext, R.color.text_cccccc));
        helper.tvNum.setTextColor(ContextCompat.getColor(mContext, R.color.text_cccccc));

        helper.tvSetting.setBackgroundResource(R.drawable.shape_round_cccccc_bg_20dp);

        helper.viewLeft.setBackgroundResource(R.drawable.shape_f5f5f5_1_4_left);
        helper.viewRight.setBackgroundResource(R.drawable.shape_f9f9f9_1_4_right);
        // The stroke shape replaces the root's own background until `applyActiveColors` runs.
        helper.itemView.setBackgroundResource(R.drawable.shape_ededed_stroke);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * Listeners are set again on every bind so the lambdas capture the item now shown in the
     * recycled row. The item's event field is overwritten before posting, and subscribers tell the
     * actions apart by it.
     */
    public final void bindClickListeners(ViewHolder helper, final LiveCouponBo item) {
        CommonTools.setClickListener(helper.tvSetting, (Consumer<Object>) o -> {
            // Setting does nothing once no coupons remain unsent. Edit has no such check.
            if (item.getCouponConfig().getCouponUnsendCount() <= 0) return;
            item.setEvent(1);
            EventBus.getDefault().post(item);
        });

        CommonTools.setClickListener(helper.ivEdit, (Consumer<Object>) o -> {
            item.setEvent(2);
            EventBus.getDefault().post(item);
        });
    }


    /**
     * Local clock minus the shared offset. Example: local 1,000,000 ms with `DELTA_TIME` 2,000
     * gives 998,000.
     */
    public final long getCorrectedTime() {
        return System.currentTimeMillis() - LiveCouponBo.DELTA_TIME;
    }

    /**
     * All bound fields are nullable because the binding looks them up optionally.
     */
    public static class ViewHolder extends BaseViewHolder {
        @Nullable
        @BindView(R.id.view_left)
        View viewLeft;
        @Nullable
        @BindView(R.id.view_right)
        View viewRight;
        @Nullable
        @BindView(R.id.tv_rmb_symbol)
        TextView tvRmbSymbol;
        @Nullable
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @Nullable
        @BindView(R.id.tv_rule)
        TextView tvRule;
        @Nullable
        @BindView(R.id.line_separator)
        View lineSeparator;
        @Nullable
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @Nullable
        @BindView(R.id.tv_valid_date)
        TextView tvValidDate;
        @Nullable
        @BindView(R.id.tv_num)
        TextView tvNum;
        @Nullable
        @BindView(R.id.tv_setting)
        TextView tvSetting;
        @Nullable
        @BindView(R.id.tv_type_with_countdown)
        TextView tvTypeCountDown;
        @Nullable
        @BindView(R.id.iv_delete)
        ImageView ivDelete;
        @Nullable
        @BindView(R.id.iv_edit)
        ImageView ivEdit;
        @Nullable
        @BindView(R.id.iv_delete_in_my_coupon_list)
        ImageView ivDeleteInMyCouponList;
        @Nullable
        @BindView(R.id.swipe_menu_layout)
        SwipeMenuLayout swipeMenuLayout;
        /**
         * The root's background as inflated, captured before any bind can replace it.
         */
        Drawable defaultItemBackground;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Captured right after binding, before `convertItem` can change the background.
            defaultItemBackground = view.getBackground();
        }
    }
}
