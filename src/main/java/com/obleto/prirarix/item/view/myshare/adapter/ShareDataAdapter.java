/*
 * Renders share-list rows from one layout in three modes chosen by dataType: 1 is a date header, 2
 * is a "no data today" placeholder, and any other value is a product row with image, name, price
 * and commission, view/buy counts and a share icon. convert looks up the views, sets visibility
 * and layout for the mode, binds the content, and attaches the click listeners. Tapping a product
 * row opens its item detail; tapping the share icon copies the row into a ShopItemBo and opens a
 * WeChat share popup; each tap also sends a click report. The view fields and popupShowing belong
 * to the adapter, not to a row, so every bind overwrites the view fields.
 */
package com.obleto.prirarix.item.view.myshare.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.SpanUtils;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.myshare.ShareListBo;
import com.obleto.prirarix.item.view.base.BaseLinearAdapter;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow;
import com.obleto.prirarix.personalized.utils.kotlin.UIUtils;
import com.obleto.report.behavior.news.YjReportEvent;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * description：我的分享
 * 需要显示日期tab & 商品信息
 */
public class ShareDataAdapter  extends BaseLinearAdapter<ShareListBo.ShareBo>
{

    /**
     * These view fields point at whichever holder was bound last, not necessarily the row the user
     * taps.
     */
    public ConstraintLayout itemLayout;
    public ImageView image;
    public TextView name;
    public TextView price;
    public ImageView shareIcon;
    public View spacing;
    public TextView bought;
    public TextView viewed;
    public TextView nobodyCares;
    public TextView emptyText;
    public TextView groupingName;
    /**
     * True while a share popup opened by this adapter is up; it blocks opening a second one and is
     * cleared on dismiss.
     */
    public boolean popupShowing;

    public ShareDataAdapter(@NonNull Context context, @NonNull List<ShareListBo.ShareBo> list)
    {
        super(context, new LinearLayoutHelper(), list, R.layout.yj_item_my_share_share_list_item);
    }

    @Override
    public int getItemViewType(int position)
    {
        // Constant view type for every row; the mode is chosen from dataType inside the layout
        // instead.
        return 2;
    }

    @Override
    public void convert(ViewHolder holder, ShareListBo.ShareBo data, int position)
    {
        // bindViews must run first because every later step reads the view fields; the layout is
        // set before the content is filled.
        bindViews(holder);
        layoutByDataType(data.getDataType());
        bindContent(data);
        bindClickListeners(data);
    }

    public final void bindClickListeners(final ShareListBo.ShareBo itemBo)
    {
        itemLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The listener captures the row's own itemBo, so the item id belongs to the tapped
                // row.
                int itemId = itemBo.getItemId();
                ACTLaunch.getInstance().openItemDetailById(itemId);

                //进入商品详情
                YjReportEvent.clickList().withPageId("80279").withPointId("22621")
                        .withItemId(itemId + "").send();
            }
        });
        shareIcon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The field may hold a later-bound row's icon, so it is reset to the tapped view
                // to anchor the popup correctly.
                shareIcon = (ImageView) v;
                showSharePopup(itemBo);
                //点击分享
                int itemId = itemBo.getItemId();
                YjReportEvent.clickList().withPageId("80279").withPointId("22622")
                        .withItemId(itemId + "").send();
            }
        });
    }


    /**
     * 显示分享弹窗
     */
    public final void showSharePopup(ShareListBo.ShareBo shareBo)
    {
        // A popup opens only when there is an anchor icon and no popup is already showing.
        if (shareIcon != null && !popupShowing)
        {
            ShopItemBo shareItem = new ShopItemBo();
            shareItem.setSubtitle(shareBo.getSubtitle());
            shareItem.setItemId(shareBo.getItemId());
            shareItem.setItemName(shareBo.getItemName());
            shareItem.setItemMainImg(shareBo.getItemImgSmall());
            shareItem.setBigImgList(shareBo.getBigImgList());
            shareItem.setPrice(shareBo.getItemPrice());
            shareItem.setShopId(Authentication.getInstance().getShopId());

            // The popup is built from the activity that hosts the anchor icon.
            WeChatPopuWindow popup = new WeChatPopuWindow(Cxt.getActivity(shareIcon));
            String qrUrl = shareBo.getQrImg();
            // QR image fallback: with an empty qrImg, the first big image is used; if that list is
            // null or empty, the item image is used instead.
            if (TextUtils.isEmpty(qrUrl))
            {
                if (shareBo.getBigImgList() != null && shareBo.getBigImgList().size() > 0)
                {
                    qrUrl = shareBo.getBigImgList().get(0);
                }
                else
                {
                    qrUrl = shareBo.getItemImg();
                }
            }
            // The commission is passed as formatted decimal text, not as a raw number.
            shareItem.setShareProfit(CommonTools.formatDecimal(shareBo.getMathCommission()));
            shareItem.setShopPrice(shareBo.getItemVipPrice());
            shareItem.setStartTime(shareBo.getStartTime());
            shareItem.setTaxPrice(shareBo.getTaxPrice());
            shareItem.setItemChannel(shareBo.getItemChannel());
            shareItem.setItemCategory(shareBo.getItemCategory());
            shareItem.setActualPrice(shareBo.getActualPrice());
            shareItem.setLimitActivityId(shareBo.getLimitActivityId());
            shareItem.setSpikeActivityId(shareBo.getSpikeActivityId());
            shareItem.setUrlParams(shareBo.getUrlParams());
            // The QR or fallback image and the row's needShare flag go along with the built item.
            popup.showShopShareWithType(shareItem, qrUrl, 2, shareBo.isNeedShare());
            // The row is stored in app preferences before the popup is shown.
            AppPreference.getInstance().saveShareItem(shareBo);
            popup.show(shareIcon);
            // With needShare false, the flag stays false, so the next tap can open a popup at
            // once. Otherwise the guard above has already ensured the flag was false, so the
            // toggle always sets it to true.
            if (!shareBo.isNeedShare())
            {
                popupShowing = false;
            }
            else {
                popupShowing = !popupShowing;
            }
            // Dismissing the popup clears the flag, which is the only way a needShare popup lets
            // the next tap through.
            popup.setOnDismissListener(new PopupWindow.OnDismissListener()
            {
                @Override
                public void onDismiss()
                {
                    popup.popuwindowDismiss();
                    popupShowing = false;
                }
            });
        }
    }


    /**
     * 绑定数据
     * @param data
     */
    public final void bindContent(ShareListBo.ShareBo data)
    {
        // Only the product branch fills the product views; type 1 fills the header, and type 2
        // logs only, because its placeholder text needs no data.
        if (data.getDataType() == 1)
        {
            bindDataDate(data.getDataDate());
        }
        else if (data.getDataType() == 2)
        {
            YjLog.appInfoLog("ShareDataAdapter", "今日无数据不处理");
        }
        else
        {
            //显示商品信息
            ImageLoaderUtils.setImageRound(4, data.getItemImgSmall(), image, R.drawable.image_load_default1);
            UIUtils.setTextOrEmpty(name, data.getItemName());
            bindPrice(data);

            UIUtils.setTextOrEmpty(bought, Cxt.getStr(R.string.yj_item_my_share_bought, data.getBuyCount()));
            UIUtils.setTextOrEmpty(viewed, Cxt.getStr(R.string.yj_item_my_share_viewed, data.getShowCount()));
            // The counts decide what is shown. For example, buyCount 3 with showCount 0 hides both
            // bought and viewed and shows nobodyCares, because bought requires a non-zero view
            // count too.
            boolean isViewed = data.getShowCount() > 0;
            boolean isBought = data.getBuyCount() > 0 && isViewed;
            UIUtils.setVisibleOrGone(bought, isBought);
            UIUtils.setVisibleOrGone(viewed, isViewed);
            UIUtils.setVisibleOrGone(nobodyCares, !isBought && !isViewed);
        }
    }

    /**
     * 绑定日期
     */
    public final void bindDataDate(Long dataDate)
    {
        // Both Calendars use the default time zone, so "today" is judged by the device's current
        // local date.
        Calendar c1 = Calendar.getInstance();
        Date activityBeginTime = new Date(System.currentTimeMillis());
        c1.setTime(activityBeginTime);
        Calendar c2 = Calendar.getInstance();
        activityBeginTime = new Date(dataDate);
        c2.setTime(activityBeginTime);
        // The bold style is reset first, because a recycled view may still be bold from an earlier
        // today or yesterday header.
        groupingName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        // Day-of-year differences are compared only within the same year. For example, a Dec 31
        // date seen on Jan 1 falls to the full-date branch with the year rather than showing as
        // yesterday.
        if (c2.get(Calendar.YEAR) == c1.get(Calendar.YEAR))
        {
            // dataDate minus now: 0 means today, -1 means yesterday, and any other value within
            // the year shows month and day only.
            int diffDays = c2.get(Calendar.DAY_OF_YEAR) - c1.get(Calendar.DAY_OF_YEAR);
            if (diffDays == 0)
            {
                groupingName.setText(DateUtils.formatWithPattern(dataDate, "今天 MM月dd日"));
                groupingName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            else if (diffDays == -1)
            {
                groupingName.setText(DateUtils.formatWithPattern(dataDate, "昨天 MM月dd日"));
                groupingName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            else
            {
                groupingName.setText(DateUtils.formatWithPattern(dataDate, "MM月dd日"));
            }
        }
        else
        {
            groupingName.setText(DateUtils.formatWithPattern(dataDate, "yyyy年MM月dd日"));
        }
    }

    /**
     * 160.00/20.00
     * 显示价格
     */
    public final void bindPrice(ShareListBo.ShareBo bo)
    {
        // Builds a bold "￥" at size 10, then the formatted item price at size 14, then a space of
        // 2 scaled by density.
        SpanUtils spanUtils = new SpanUtils().append("￥").setFontSize(10, true).setForegroundColor(Cxt.getColor(R.color.text_212121)).setBold().append(CommonTools.formatDecimal(bo.getItemPrice())).setFontSize(14, true).setForegroundColor(Cxt.getColor(R.color.text_212121)).setBold().appendSpace((int) (UIUtils.getScale(price.getContext()) * 2));
        // The commission part is added only when minCommission is positive and the row allows it;
        // it consists of a slash, a space, then profitTxt followed by the formatted minCommission
        // in bold.
        if (bo.getMinCommission() > 0 && bo.isShowCommission())
        {
            spanUtils.append("/").setFontSize(14, true).setForegroundColor(Cxt.getColor(R.color.text_333333)).appendSpace((int) (UIUtils.getScale(price.getContext()) * 2)).append(bo.getProfitTxt() + CommonTools.formatDecimal(bo.getMinCommission())).setFontSize(14, true).setForegroundColor(Cxt.getColor(R.color.c_f55636)).setBold();
        }
        SpannableStringBuilder builder = spanUtils.create();
        price.setText(builder);
    }

    /**
     * view处理,根据类型显示不同布局
     *
     * @param dataType：1:有日期标记;2:当天无数据;其他:正常
     */
    public final void layoutByDataType(int dataType)
    {
        // Each branch sets the visibility of all three containers, because recycled views keep
        // whatever the previous mode left.
        if (dataType == 1)
        {//日期Item
            UIUtils.setVisibleOrGone(itemLayout, false);
            UIUtils.setVisibleOrGone(groupingName, true);
            UIUtils.setVisibleOrGone(emptyText, false);

            // Padding uses scaled values, unlike the margins set through setMargins2 below.
            UIUtils.setPaddingScaled(groupingName, 12, 12, 10, 12);
        }
        else if (dataType == 2)
        {//今日暂无数据
            UIUtils.setVisibleOrGone(itemLayout, false);
            UIUtils.setVisibleOrGone(emptyText, true);
            UIUtils.setVisibleOrGone(groupingName, false);
        }
        else
        {
            UIUtils.setVisibleOrGone(itemLayout, true);
            UIUtils.setVisibleOrGone(groupingName, false);
            UIUtils.setVisibleOrGone(emptyText, false);

            UIUtils.setMargins2(itemLayout, 12, 0, 12, 10);
            Drawable bg = new ShapeBuilder().setCornerRadius(4).setSolidColor(R.color.white).build();
            itemLayout.setBackground(bg);
            UIUtils.setSize(image, 60, 60);
            UIUtils.setMargins2(image, 10, 10, 0, 0);

            UIUtils.setMargins2(name, 8, 8, 56, 0);
            UIUtils.setMargins2(price, 8, 0, 56, 0);

            UIUtils.setSize(shareIcon, 36, 36);
            UIUtils.setMargins2(shareIcon, 0, 26, 10, 0);
            // Height 0.5 gives a thin horizontal divider above the counts row.
            UIUtils.setSize(spacing, 0, 0.5f);
            UIUtils.setMargins2(spacing, 0, 10, 0, 38);

            UIUtils.setMargins2(bought, 10, 2, 0, 0);
            // The icon gap is 4 scaled by density, cast down to whole pixels.
            bought.setCompoundDrawablePadding((int) (4 * UIUtils.getScale(bought.getContext())));
            UIUtils.setMargins2(viewed, 20, 2, 0, 0);
            viewed.setCompoundDrawablePadding((int) (4 * UIUtils.getScale(viewed.getContext())));
            // goneLeftMargin is applied only when the parameters are ConstraintLayout ones; it
            // replaces the 20 set above with 10 scaled by density whenever the view's left anchor
            // is GONE.
            if (viewed.getLayoutParams() instanceof ConstraintLayout.LayoutParams)
            {
                ((ConstraintLayout.LayoutParams)viewed.getLayoutParams()).goneLeftMargin = (int) (10 * UIUtils.getScale(viewed.getContext()));
            }
            UIUtils.setMargins2(nobodyCares, 10, 2, 0, 0);
        }
    }

    /**
     * 加载View
     *
     * @param holder
     */
    public final void bindViews(ViewHolder holder)
    {
        // The date header and empty-text views sit outside itemLayout, so they can stay visible
        // while the product card is hidden.
        groupingName = holder.getView(R.id.tv_grouping_name);
        emptyText = holder.getView(R.id.tv_not_data);

        itemLayout = holder.getView(R.id.cl_item_layout);
        image = holder.getView(R.id.iv_image);
        name = holder.getView(R.id.tv_name);
        price = holder.getView(R.id.tv_price);
        shareIcon = holder.getView(R.id.iv_share);

        spacing = holder.getView(R.id.v_spacing);
        bought = holder.getView(R.id.tv_bought);
        viewed = holder.getView(R.id.tv_viewed);
        nobodyCares = holder.getView(R.id.tv_nobody_cares);
    }
}
