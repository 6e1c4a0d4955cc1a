/*
 * Binds one row of a coin share receipt list through a recycler ViewHolder instead of being a view
 * itself. The constructor finds the row's views, hides the divider on the last row and tries to
 * load a bold font from assets. bindInfo then fills the avatar, name, time, self marker and coin
 * value, and applies the font only if it loaded.
 */
package com.obleto.prirarix.market.activity.yunbi.view;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.entitys.YunBiShareReceiptInfo;

/**
 * des:云币分享详情item
 */
public class YunBiShareDetailItemView {
    private ViewHolder viewHolder;
    private ImageView avatarView;
    private TextView nameText;
    private TextView selfText;
    private TextView timeText;
    private TextView numberText;
    private View divider;

    private Typeface typeface;

    /**
     * @param viewHolder
     * @param last       是否是最后一个
     */
    public YunBiShareDetailItemView(ViewHolder viewHolder, boolean last) {
        this.viewHolder = viewHolder;
        avatarView = (ImageView) viewHolder.getView(R.id.iv_share_avatar);
        nameText = (TextView) viewHolder.getView(R.id.tv_share_user_name);
        selfText = (TextView) viewHolder.getView(R.id.tv_share_self);
        timeText = (TextView) viewHolder.getView(R.id.tv_share_time);
        numberText = (TextView) viewHolder.getView(R.id.tv_share_number);
        divider = viewHolder.getView(R.id.view1);
        // The divider is set in both branches, so its visibility depends only on last and not on
        // the view's earlier state.
        if (last) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);

        }
        try {
            // The font is loaded from assets once per instance; on failure the exception is
            // printed and typeface stays null.
            typeface = Typeface.createFromAsset(Cxt.get().getAssets(), "fonts/DINProBold.otf");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void bindInfo(YunBiShareReceiptInfo info) {
        // A null info binds nothing, so the row keeps its previous contents.
        if (info == null || viewHolder == null) {
            return;
        }
        ImageLoaderUtils.setImageCircle(info.getHeadUrl(), avatarView, R.drawable.icon_new2018cirle);
        nameText.setText(info.getNickName());
        String timeStr;
        // The time format depends on whether the receipt time falls in the current year:
        // formatChineseMonthDayTimeSeconds if it does, formatChineseDateTimeMinute if not.
        if (DateUtils.isSameYearAsNow(info.getHaveTime())) {
            timeStr = DateUtils.formatChineseMonthDayTimeSeconds(info.getHaveTime());
        } else {
            timeStr = DateUtils.formatChineseDateTimeMinute(info.getHaveTime());
        }
        timeText.setText(timeStr);
        // The self marker is visible only when isMySelf is true and removed from layout otherwise.
        selfText.setVisibility(info.isMySelf() ? View.VISIBLE : View.GONE);
        String coinstr = info.getCoinValue() + "";
        numberText.setText(coinstr);
        // If the font failed to load, the coin value keeps the TextView's existing typeface.
        if (typeface != null) {
            numberText.setTypeface(typeface);
        }
    }
}
