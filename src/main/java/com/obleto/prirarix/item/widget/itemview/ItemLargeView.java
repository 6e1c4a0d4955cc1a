/*
 * Binds one product entry (name, price labels, image, sold-out overlay, stock and action buttons)
 * into a recycled list row, with a large wide-image layout and a compact square one. The
 * constructor looks up the row's views once and fixes which controls show from the effective
 * seller flag. setView then redraws everything for each item and calls setAction to attach click
 * handlers. For buyers before an item's start time, the remind button adds or removes a reminder
 * through setSpecialRemind, which checks for a calendar app and permissions and then calls
 * setItemClick, setSeckillItemClick or setItemUnClick. Those keep system calendar events and the
 * ShopRemindDAO records in step, so setRemindDAO must be called before such items are bound.
 */
package com.obleto.prirarix.item.widget.itemview;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.utils.EmptyUtils;
import com.prirarix.utils.GsonUtils;
import com.prirarix.utils.UIUtil;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CalendarEventUtils;
import com.prirarix.yunjicore.utils.CheckPermissionUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.RomUitls;
import com.prirarix.yunjicore.utils.ShowUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.main.ItemEventBo;
import com.obleto.prirarix.item.db.ShopRemindDAO;
import com.obleto.prirarix.item.widget.view.ItemViewBuy;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.BaseDataBo;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.config.ConfigUtil;
import com.obleto.prirarix.personalized.eventbusbo.ShopRemindBo;
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow;
import com.obleto.prirarix.personalized.utils.CheckApkExistUtils;
import com.obleto.prirarix.personalized.utils.GrayUtils;
import com.obleto.prirarix.personalized.utils.MarkFlagUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.sql.SQLException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds the views of a single row; the same instance is reused as the row is rebound, so every
 * setView call must reset all state it touches, because nothing is cleared between items.
 */
public class ItemLargeView extends BaseItemViewManger
{
    /**
     * Log tag used when recording the data of each share.
     */
    private static final String TAG = "ItemLargeView";
    private TextView tv_sell_vip;
    private FrameLayout mMainImageLayout;
    private LinearLayout rootView, item_bottom_layout;
    private ImageView itemImg, mItemSouldourView, iv_activity;
    /**
     * Injected through setRemindDAO and not created here; it is read whenever a buyer row with a
     * future start time is styled or toggled.
     */
    private ShopRemindDAO mRemindDAO;
    /**
     * Optional hook told about remind-button taps; it is only called when set.
     */
    private ListReportCall listReportCall;
    private Context mContext = null;
    /**
     * isSeller is fixed in the constructor, while isLarge and isMarkType are changed by setters
     * and read on the next setView.
     */
    private boolean isSeller = false, isMarkType = false, isLarge = true;
    private ItemViewBuy itemViewBuy;
    private View market_space;
    private TextView mItemNameView, msubhead, tv_kucun, tv_tax, tv_price, tv_product, tv_activite;


    /**
     * Casts each looked-up view to a fixed type, so the row layout must use these ids with
     * matching view classes; some views (bottom layout, buy widget, buy/remind button) may be
     * missing and are null-checked here.
     */
    public ItemLargeView(ViewHolder holder, boolean isSeller)
    {
        // Seller mode is on only when the caller asks for it and ConfigUtil.enabled is also true.
        // For example, (true, enabled=false) gives false and (false, anything) gives false.
        this.isSeller = isSeller? ConfigUtil.enabled : isSeller;
        mContext = holder.getContext();
        rootView = (LinearLayout) holder.getView(R.id.specail_item_layout);
        itemImg = (ImageView) holder.getView(R.id.specail_item_img);
        mItemNameView = (TextView) holder.getView(R.id.special_item_name);
        msubhead = (TextView) holder.getView(R.id.special_item_subhead);
        tv_kucun = (TextView) holder.getView(R.id.tv_kucun);
        tv_tax = (TextView)holder.getView(R.id.tv_tax);
        tv_activite = (TextView) holder.getView(R.id.tv_activite);
        tv_product = (TextView) holder.getView(R.id.tv_product);
        iv_activity = (ImageView) holder.getView(R.id.iv_activity);
        mMainImageLayout = (FrameLayout) holder.getView(R.id.specail_item_img_layout);
        mItemSouldourView = (ImageView) holder.getView(R.id.specail_item_souldout);
        tv_price = (TextView) holder.getView(R.id.tv_price);
        itemViewBuy = (ItemViewBuy) holder.getView(R.id.buy);

        market_space = holder.getView(R.id.market_space);
        tv_sell_vip = (TextView) holder.getView(R.id.tv_sell_vip);
        item_bottom_layout = (LinearLayout) holder.getView(R.id.item_bottom_layout);

        // Stock text and the buy/remind button show only for buyers, while the bottom bar and buy
        // widget show only for sellers, so exactly one action area is visible.
        UIUtil.setGoneOrVisible(!this.isSeller, tv_kucun);
        if (item_bottom_layout != null)
        {
            item_bottom_layout.setVisibility(this.isSeller?View.VISIBLE:View.GONE);
        }

        if (itemViewBuy != null)
        {
            itemViewBuy.setVisibility(this.isSeller ?View.VISIBLE:View.GONE);
        }

        if (tv_sell_vip != null)
        {
            tv_sell_vip.setVisibility(this.isSeller?View.GONE:View.VISIBLE);
        }
    }

    /**
     * Restyles the action controls and replaces every click listener for the current item; the
     * listeners capture item and position, so they must be reattached on each bind or they would
     * act on an earlier item.
     */
    private void setAction(final ItemBo item , final int position)
    {
        // Sellers get the buy/share widget style; buyers get the button whose label depends on
        // time, stock and reminder state.
        if (isSeller)
        {
            itemViewBuy.setSellverStyle();
        } else
        {
            setVipStyle(item);
        }

        // Opening the detail page is skipped when the item is null.
        CommonTools.setClickListener(rootView, new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (item != null)
                        {
                            ACTLaunch.getInstance().openItemDetailBo(item);
                        }
                    }
        });

        // The buy tap does nothing unless the gray-release scheme check passes. It opens the plain
        // detail page with the first large image, or an empty url when the list is null or empty.
        itemViewBuy.setBuyOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item != null)
                {
                    if (GrayUtils.getInstance().isSchemeType0())
                    {
                        List<String> imServerPostList = item.getBigImgList();
                        String url = EmptyUtils.isNotEmpty(imServerPostList)?imServerPostList.get(0):"";
                        ACTLaunch.getInstance().openItemDetailPlain(item, url, true);
                    }
                }
            }
        });

        // Unlike the other handlers, this one does not null-check item; it runs only on the seller
        // widget.
        itemViewBuy.setSellOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the item's fields into the share object; the share profit is the
                // commission put through CommonTools.formatDecimal.
                ShopItemBo shopItemBo = new ShopItemBo();
                shopItemBo.setItemId(item.getItemId());
                shopItemBo.setItemName(item.getItemName());
                shopItemBo.setItemMainImg(item.getItemImgSmall());
                shopItemBo.setBigImgList(item.getBigImgList());
                shopItemBo.setPrice(item.getItemPrice());
                shopItemBo.setShopId(getShopId());
                shopItemBo.setShareProfit(CommonTools.formatDecimal(item.getMathCommission()));
                shopItemBo.setDepositText(item.getDepositText());
                shopItemBo.setMinCommission(item.getMinCommission());
                shopItemBo.setShopPrice(item.getItemVipPrice());
                shopItemBo.setStartTime(item.getStartTime());
                shopItemBo.setTaxPrice(item.getTaxPrice());
                shopItemBo.setSubtitle(item.getSubtitle());
                shopItemBo.setItemChannel(item.getItemChannel());
                shopItemBo.setItemCategory(item.getItemCategory());
                shopItemBo.setActualPrice(item.getActualPrice());
                shopItemBo.setLimitActivityId(item.getLimitActivityId());
                shopItemBo.setSpikeActivityId(item.getSpikeActivityId());
                shopItemBo.setUrlParams(item.getUrlParams());
                // The share popup needs an Activity, so the buy widget's context must be one or
                // the cast throws.
                WeChatPopuWindow wChatPopuWin = new WeChatPopuWindow((Activity)itemViewBuy.getContext());
                // Saves the item as the current share item before the popup opens.
                AppPreference.getInstance().saveShareItem(item);
                // Uses the first large image, falling back to getItemImg when the list is null or
                // empty; 2 and isNeedShare are passed through to the popup unchanged.
                wChatPopuWin.showShopShareWithType(shopItemBo,
                        (item.getBigImgList() == null || item.getBigImgList().size() <=0) ? item.getItemImg(): item.getBigImgList().get(0),2,item.isNeedShare());
                // The JSON is taken once per tap, so the log below records the data as it was when
                // the popup opened.
                final String json = GsonUtils.toJson(shopItemBo);

                // Only logs the chosen channel: codes 1, 9, 10, 4 and 3 map to fixed labels, and
                // any other code logs an empty label.
                wChatPopuWin.setOnWeChatItemClick(new WeChatPopuWindow.OnWeChatItemClick() {
                    @Override
                    public void callBack(int type) {
                        YjLog.appInfoLog(TAG,"DeBug：商品分享 -> 分享类型：" +
                                (type == 1 ? "微信" :
                                        (type == 9 ? "QQ" :
                                                (type == 10 ? "微博" :
                                                        (type == 4 ? "商品二维码" :
                                                                (type == 3 ? "商品链接" : ""))))) + " 当前分享数据："+json);
                    }
                });

                wChatPopuWin.show(view);
            }
        });

        // Once the sale has started the button opens the detail page; before that it asks for
        // calendar permission and then toggles the reminder.
        if (tv_sell_vip != null)
        {
            tv_sell_vip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //已开抢时进入详情，未开抢时设置或取消提醒
                    if (item.getCurrentTime() >= item.getStartTime())
                    {
                        ACTLaunch.getInstance().openItemDetailBo(item);
                    } else
                    {
                        try{
                            // Only a BaseYJActivity can run the permission check; with any other
                            // context the tap does nothing.
                            if (mContext != null && mContext instanceof BaseYJActivity)
                            {
                                ((BaseYJActivity)mContext).checkPermission(new BaseYJActivity.CheckPermListener() {
                                    @Override
                                    public void superPermission(boolean isPermission) {
                                        if (isPermission)
                                        {
                                            boolean isHasRemaind = false;
                                            // The report label says which action is being taken.
                                            // It reads the DAO state before the toggle, and spike
                                            // items (spike id above 0) always report as not yet
                                            // reminded.
                                            if (listReportCall != null)
                                            {
                                                try{
                                                    if (item.getSpikeActivityId() <=0 )
                                                    {
                                                        isHasRemaind = mRemindDAO.hasRemind(item.getItemId(), item.getLimitActivityId());
                                                    }
                                                }catch (Exception e)
                                                {
                                                    e.printStackTrace();
                                                }
                                                listReportCall.callparam(item, isHasRemaind?"btn_取消提醒":"btn_提醒我",
                                                        position);
                                            }
                                            // The posted event carries the row position and the
                                            // result of setSpecialRemind, so the toggle runs
                                            // before the event is built.
                                            EventBus.getDefault().post(new ItemEventBo(position, setSpecialRemind(item), false));
                                        }
                                    }
                                }, 18, "日历", PermissionConstant.PermissionGroup.calendarPermissions);
                            }
                        }catch (Exception e)
                        {
                            e.printStackTrace();
                            // If the permission flow throws, the button is hidden rather than left
                            // in a state that cannot be used.
                            view.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }

    /**
     * For an enabled item (disabled == 0), the "over" overlay shows only when stock is 0 or less.
     * For a disabled item, the sold-out overlay always shows. Drawable sizes follow isLarge.
     */
    private void setSouldourView(ItemBo item) {
        if (item.getDisabled() == 0)
        {
            mItemSouldourView.setImageResource(isLarge ? R.drawable.shape_over_80:R.drawable.shape_over_50);
            mItemSouldourView.setVisibility(item.getStock() > 0 ? View.GONE : View.VISIBLE);
        } else
        {
            mItemSouldourView.setImageResource(isLarge ? R.drawable.shape_soldout_80:R.drawable.shape_soldout_50);
            mItemSouldourView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing for a null view, and only writes layout params when the size changes, so
     * rebinding with the same size does not call setLayoutParams again.
     */
    private void setViewParams(View view, int width, int height) {
        if (view == null){return;}

        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params.height != height || params.width != width)
        {
            params.height = height;
            params.width = width;
            view.setLayoutParams(params);
        }
    }

    /**
     * 非卖家的购买/提醒按钮样式
     */
    private void setVipStyle(ItemBo item) {
        // Resets text color and drawables first, because the remind branch below changes both and
        // a recycled button would otherwise keep them.
        if (tv_sell_vip == null)    {return;}

        tv_sell_vip.setTextColor(UIUtil.getColor(R.color.white));
        tv_sell_vip.setCompoundDrawables(null,null,null,null);

        // Both times come from the item, so the button state follows the item's own clock and not
        // the device clock.
        long currenttime = item.getCurrentTime();
        long startime = item.getStartTime();

        if (currenttime >= startime)
        {
            if (item.getDisabled() == 0)
            {
                if (item.getStock() > 0)
                {
                    tv_sell_vip.setText("马上抢");
                    tv_sell_vip.setEnabled(true);
                    tv_sell_vip.setBackgroundResource(R.drawable.bg_d02c52_180);
                } else
                {
                    tv_sell_vip.setText("抢光了");
                    tv_sell_vip.setEnabled(false);
                    tv_sell_vip.setBackgroundResource(R.drawable.yj_item_bg_rectangle_dddddd);
                }
            }else
            {
                tv_sell_vip.setText("已下架");
                tv_sell_vip.setEnabled(false);
               tv_sell_vip.setBackgroundResource(R.drawable.yj_item_bg_rectangle_dddddd);
            }
        } else
        {
            // Before the start time the button is always enabled, so that the user can add or
            // remove a reminder.
            tv_sell_vip.setEnabled(true);

            boolean hasRemaind = false;
            try{
                // Spike items are never looked up in the DAO and always show the add-reminder
                // style. Any DAO exception leaves hasRemaind false.
                if (item.getSpikeActivityId() <=0 )
                {
                    hasRemaind = mRemindDAO.hasRemind(item.getItemId(), item.getLimitActivityId());
                }

            }catch (Exception e)
            {
                e.printStackTrace();
            }
            // Stores the looked-up state on the item; setSpecialRemind later reads it to choose
            // between cancelling and adding.
            item.setClickRemind(hasRemaind);
            if (hasRemaind)
            {
                tv_sell_vip.setText("取消提醒");
                tv_sell_vip.setTextColor(UIUtil.getColor(R.color.color_2bc785));
                tv_sell_vip.setBackgroundResource(R.drawable.yj_item_bg_rectangle_2bc785_180);
            } else
            {
                tv_sell_vip.setText("提醒我");
                CommonTools.setDrawablesByFlags(tv_sell_vip, R.drawable.home_item_remind_vip,
                        1, 0, 0, 0);
                tv_sell_vip.setCompoundDrawablePadding(PhoneUtils.dpToPx(mContext, 3.0F));
                tv_sell_vip.setBackgroundResource(R.drawable.yj_item_bg_rectangle_2bc785);
            }
        }
    }

    /**
     * Only writes stock text while the stock view is visible, which the constructor ties to buyer
     * mode. Stock above 0 shows the formatted count; otherwise a fixed resource string is shown.
     */
    private void setkuCunStyle(ItemBo item)
    {
        if (tv_kucun != null && tv_kucun.getVisibility() == View.VISIBLE)
        {
            tv_kucun.setTextColor(UIUtil.getColor(R.color.color_808080));
            tv_kucun.setText(item.getStock() > 0 ? ShowUtils.getFormattedString(
                    tv_kucun.getContext(), R.string.show_stock, "" +item.getStock()):
                    UIUtil.getText(R.string.specail_getgood));
        }
    }

    /**
     * Adds a spike-activity calendar event and saves a matching DAO record. It is called after the
     * spike alert request succeeds, and needs mContext to be an Activity and mRemindDAO to be set.
     */
    public void insertToCalendar(ItemBo mItem)
    {
        /*
         * 1:日历标题 2：内容 3:id
         */
        String title = mContext.getResources().getString(R.string.yj_item_remind_name_spike_prefix) + mItem.getActivityName();
        // The detail url gets appType=2 and the spike activity id, so the event description links
        // to the spike page.
        String param = "&appType=2&spikeActivityId=" + mItem.getSpikeActivityId();
        String url = BaseYJConstants.itemDetailUrl(mItem.getItemId()) + param;
        String content = mContext.getResources().getString(R.string.yj_item_remind_content_spike_prefix) + mItem.getActivityName() + "  "
                + url;
        // The joint id is the limit activity id, the item id and "999" joined as text. For
        // example, limit 12 and item 345 give "12345999".
        String id = mItem.getLimitActivityId() + "" + mItem.getItemId() + "999";
        CalendarEventUtils.CalenderInfo item = new CalendarEventUtils.CalenderInfo();
        item.setKey(title);
        item.setStartTime(mItem.getStartTime() + "");
        item.setDescription(content);
        item.setTag(mContext.getResources().getString(R.string.yj_item_remind_set_spike_success));

        ShopRemindBo shop = new ShopRemindBo();
        shop.setContent(content);
        shop.setTime(mItem.getStartTime() + "");
        shop.setTitle(title);
        shop.setJointId(id);
        shop.setItemId(mItem.getItemId()+"");
        shop.setActivityId(mItem.getLimitActivityId()+"");
        shop.setRemindStr((mContext.getResources().getString(R.string.yj_item_remind_set_spike_success)));
        /***
         * 先检查是否已有这个提醒
         */
        if (!mRemindDAO.hasRemind(mItem.getItemId(), mItem.getLimitActivityId()))
        {
            // The DAO record is saved only when the calendar insert reports success, so a failed
            // insert leaves no record and a later tap can retry.
            boolean success = CalendarEventUtils.addEvent((Activity)mContext, item, true);
            if (success)
            {
                mRemindDAO.saveRemind(shop);
            }
        }

        // Clears the flag whether or not an event was added, so the item is treated as not yet
        // reminded until setVipStyle reads the DAO again.
        mItem.setClickRemind(false);
    }

    /**
     * Returns false when the item is a spike item and handling is passed to the async
     * setSeckillItemClick. Otherwise it adds a calendar event, with no url suffix beyond
     * appType=2, if the DAO has none yet, and returns true.
     */
    public boolean setItemClick(ItemBo mItem)
    {
        if (mItem.getSpikeActivityId() > 0)
        {
            setSeckillItemClick(mItem);
            return false;
        }

        // The description starts with the remind_content_prefix text plus the activity name;
        // setItemUnClick uses the same prefix to find these events again.
        String title = mContext.getResources().getString(R.string.remind_name_prefix) + mItem.getActivityName();
        String param = "&appType=2";
        String url = BaseYJConstants.itemDetailUrl(mItem.getItemId()) + param;
        String content = mContext.getResources().getString(R.string.remind_content_prefix) + mItem.getActivityName() + "  "
                + url;
        // Same joint id scheme as insertToCalendar: limit activity id, item id, then "999".
        String id = mItem.getLimitActivityId() + "" + mItem.getItemId() + "999";
        CalendarEventUtils.CalenderInfo item = new CalendarEventUtils.CalenderInfo();
        item.setKey(title);
        item.setStartTime(mItem.getStartTime() + "");
        item.setDescription(content);
        item.setTag(mContext.getResources().getString(R.string.remind_set_success));

        ShopRemindBo shop = new ShopRemindBo();
        shop.setContent(content);
        shop.setTime(mItem.getStartTime() + "");
        shop.setTitle(title);
        shop.setJointId(id);
        shop.setItemId(mItem.getItemId()+"");
        shop.setActivityId(mItem.getLimitActivityId()+"");
        shop.setRemindStr((mContext.getResources().getString(R.string.remind_set_success)));
        /***
         * 先检查是否已有这个提醒
         */
        if (!mRemindDAO.hasRemind(mItem.getItemId(), mItem.getLimitActivityId()))
        {
            boolean success = CalendarEventUtils.addEvent((Activity)mContext, item, true);
            if (success)
            {
                mRemindDAO.saveRemind(shop);
            }
        }

        // Returns true even when a reminder already existed or the calendar insert failed.
        return true;
    }

    /**
     * Removes this item's calendar events and DAO record. It returns true when the flow is blocked
     * (a permission toast or a DAO failure) and false after a successful cancel or when there is
     * nothing to do.
     */
    public boolean setItemUnClick(ItemBo mItem)
    {
        // An empty or null event list skips deletion and the DAO cleanup; only the ROM check at
        // the end still runs.
        List<CalendarEventUtils.CalenderInfo> events = CalendarEventUtils.queryEvents();
        if (!CollectionUtils.isEmpty(events))
        {
            String prefix = mContext.getResources().getString(R.string.remind_content_prefix) + mItem.getActivityName();
            // The trailing "&" stops one item id from matching a longer one. For example,
            // "itemId=12&" does not match a url holding "itemId=123&".
            String itemKey = "itemId=" + mItem.getItemId() + "&";
            int failReason = 0;
            for (CalendarEventUtils.CalenderInfo event : events)
            {
                // Only events whose description starts with the setItemClick prefix plus this
                // activity name and whose url is for this item are deleted. failReason keeps only
                // the result of the last matching deletion.
                if (event.getDescription().startsWith(prefix) && event.getDescription().contains(itemKey)) // 只删去自己的日历
                {
                    failReason = CalendarEventUtils.deleteEvent(event.getEventId());
                }
            }
            // 删除日历事件失败且需要用户开启权限
            if (RomUitls.isHuaweiRom() && failReason == -10)
            {
                CommonTools.showToastFromResource(mContext, R.string.remind_open_permission_failed);
                return true;
            }

            // The DAO record is removed only after the calendar loop, and not when the ROM check
            // above returned early.
            try{
                mRemindDAO.deleteRemind(mItem.getItemId(), mItem.getLimitActivityId());
            }catch (SQLException e)
            {
                e.printStackTrace();
                // A DAO failure skips the success toast and reports the flow as blocked.
                return true;
            }

            CommonTools.showToastFromResource(mContext, R.string.remind_cancel_ok);
            return false;
        }

        // No events came back; on that ROM this is shown as a permission problem and reported as
        // blocked.
        if (RomUitls.isHuaweiRom())
        {
            CommonTools.showToastFromResource(mContext, R.string.remind_open_permission_failed);
            return true;
        }

        // No events and no ROM check: reported as not blocked, and the DAO record is left as it
        // was.
        return false;
    }

    /**
     * Takes effect on the next setView; it picks the image size, label styles and overlay
     * drawables.
     */
    public void setLarge(boolean large)
    {
        isLarge = large;
    }

    public void setListReportCall(ListReportCall listReportCall) {
        this.listReportCall = listReportCall;
    }

    /**
     * When true, setView also applies the name label rule to the title.
     */
    public void setMarkType(boolean isMarkType)
    {
        this.isMarkType = isMarkType;
    }

    /**
     * Must be set before binding buyer rows whose items have not started, and before any reminder
     * toggle.
     */
    public void setRemindDAO(ShopRemindDAO remindDAO)
    {
        this.mRemindDAO = remindDAO;
    }

    /**
     * For spike items, after calendar permission is granted, it requests the spike alert url on
     * the io scheduler and handles the result on the main thread. It writes the calendar event
     * only when the request succeeds.
     */
    public void setSeckillItemClick(ItemBo mItem) {
        if (mContext != null && mContext instanceof BaseYJActivity)
        {
            ((BaseYJActivity)mContext).checkPermission(new BaseYJActivity.CheckPermListener() {
                @Override
                public void superPermission(boolean isPermission) {
                    if (isPermission)
                    {
                        final String openRemindUrl = BaseYJConstants.spikeAlertUrl(mItem.getSpikeActivityId());
                        Observable.create(new ObservableOnSubscribe<BaseDataBo>() {
                            @Override
                            public void subscribe(ObservableEmitter<BaseDataBo> e) {
                                YJApiNetTools.getInstance().getAsync(openRemindUrl , e, BaseDataBo.class);
                            }
                        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseYJSubscriber<BaseDataBo>() {
                                    @Override
                                    public void doNextError(int status, String remind) {
                                        // A status of -1 with a message shows the server's
                                        // message; any other failure shows the generic
                                        // remind-failed toast.
                                        if (-1 == status && !StringUtils.isNullOrEmpty(remind))
                                        {
                                            CommonTools.showToastMessage(mContext, remind);
                                        } else
                                        {
                                            CommonTools.showToastFromResource(mContext, R.string.yj_item_remind_fail);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        CommonTools.showToastFromResource(mContext, R.string.yj_item_remind_fail);
                                    }

                                    @Override
                                    public void doNext(BaseDataBo model) {
                                        // The calendar event and DAO record are written only after
                                        // the server accepts the alert.
                                        insertToCalendar(mItem);
                                    }
                                });
                    }
                }
            }, 18, "日历", PermissionConstant.PermissionGroup.calendarPermissions);
        }
    }

    /**
     * Guests are sent to login and get false. Otherwise the saved reminder flag chooses between
     * cancelling and adding, both of which need a calendar app and both calendar permissions. The
     * return value is the hasBlock result carried in the posted item event.
     */
    public boolean setSpecialRemind(ItemBo mItem)
    {
        boolean hasBlock = false;
        //游客，登陆界面
        if (Authentication.getInstance().isGuest())
        {
            ACTLaunch.getInstance().openLoginPage();
            return false;
        }

        // The flag comes from setVipStyle's DAO lookup, so a reminder added since the last bind is
        // only seen as added after the row is rebound.
        if (mItem.isClickRemind())
        {
            if (CheckApkExistUtils.isCalendarInstalled((Activity) mContext))
            {
                // Read and write permission are both required; having only one of them goes down
                // the request path.
                if (CheckPermissionUtils.hasCalendarReadPermission(mContext) && CheckPermissionUtils.hasCalendarWritePermission(mContext)) {
                    hasBlock = setItemUnClick(mItem);
                } else
                {
                    // Below API 23 nothing happens here and hasBlock stays false. At 23 and above
                    // it requests permission only when the app also targets 23 or more, and
                    // otherwise shows a toast.
                    if (Build.VERSION.SDK_INT >= 23)
                    {
                        if (mContext.getApplicationInfo().targetSdkVersion >= 23)
                        {
                            // In the cancel path a permission request counts as blocked; the add
                            // path below leaves hasBlock false when it requests permission.
                            hasBlock = true;
                            CheckPermissionUtils.requestCalendarPermission((Activity)mContext);
                        }
                        else
                        {
                            CommonTools.showToastFromResource(mContext, R.string.remind_open_permission_failed);
                        }
                    }
                }
            } else
            {
                CommonTools.showToastFromResource(mContext, R.string.remind_uninstalled_calendar);
            }
        } else
        {
            if (CheckApkExistUtils.isCalendarInstalled((Activity) mContext))
            {
                if (CheckPermissionUtils.hasCalendarReadPermission(mContext) && CheckPermissionUtils.hasCalendarWritePermission(mContext))
                {
                    // For spike items this is false, because the event is added later by the async
                    // request.
                    hasBlock = setItemClick(mItem);
                } else
                {
                    if (Build.VERSION.SDK_INT >= 23)
                    {
                        if (mContext.getApplicationInfo().targetSdkVersion >= 23)
                        {
                            // The request is sent and hasBlock stays false.
                            CheckPermissionUtils.requestCalendarPermission((Activity)mContext);
                        }  else
                        {
                            CommonTools.showToastFromResource(mContext, R.string.remind_open_permission_failed);
                        }
                    }
                }
            } else
            {
                CommonTools.showToastFromResource(mContext, R.string.remind_uninstalled_calendar);
            }
        }

        return hasBlock;
    }

    /**
     * Rebinds the whole row for one item; it does nothing when the root view was not found.
     */
    public void setView(final ItemBo item, final int position)
    {
        if (rootView != null)
        {
            // The spacer shows only in large mode.
            market_space.setVisibility(isLarge ? View.VISIBLE : View.GONE);
            MarkFlagUtil.setLinesForTitle(item.getItemCategory(), item.getSubtitle(), mItemNameView, msubhead);
            mItemNameView.setText(item.getItemName());
            if (isMarkType)
            {
                MarkFlagUtil.bindLabelRule(item, mItemNameView);
            }
            // The separator is an HTML fragment whose img src is the drawable's resource id as a
            // number, with a non-breaking space on each side.
            String pagstring = "&nbsp;<img src='" + R.drawable.oval_f10d3b + "'/>&nbsp;";
            MarkFlagUtil.bindPriceLabelsWithSeparator(item, tv_activite, tv_tax, tv_product,iv_activity, pagstring);
            // Each price label gets the style and background for the current mode, because a
            // recycled row may have been bound in the other mode before.
            tv_activite.setTextAppearance(mContext, isLarge? R.style.tv_activity_new:R.style.tv_activity);
            tv_activite.setBackgroundResource(isLarge ? R.drawable.bg_f10d3b : R.drawable.bg_ffe9e9);

            tv_tax.setTextAppearance(mContext, isLarge ? R.style.tv_tax_new: R.style.tv_tax);
            tv_tax.setBackgroundResource(isLarge ? R.drawable.bg_7300dd : R.drawable.bg_fae9ff);

            tv_product.setTextAppearance(mContext, isLarge ? R.style.tv_product_new:R.style.tv_product);
            tv_product.setBackgroundResource(isLarge ? R.drawable.bg_fff3de_top6 : R.drawable.bg_fff3de);

            // Subtracts 24dp of horizontal padding from the screen width to get the image width.
            int padding = PhoneUtils.dpToPx(itemImg.getContext(), 24);

            // 大图按 351:159 的宽高比显示，小图为正方形
            int w = PhoneUtils.getScreenWidth(itemImg.getContext()) - padding;
            // Integer division rounds down. For example, a 1128px screen at density 3 gives w =
            // 1128 - 72 = 1056 and h = 1056 * 159 / 351 = 478.
            int h = w * 159 / 351;
            int dWidth = PhoneUtils.dpToPx(itemImg.getContext(), 100);
            int dHeight = dWidth;

            // The image and its frame get the same size, so the sold-out overlay covers the image
            // exactly; in compact mode both are 100dp squares.
            setViewParams(itemImg, isLarge ? w : dWidth, isLarge ? h : dHeight);
            setViewParams(mMainImageLayout, isLarge ? w : dWidth, isLarge ? h : dHeight);

            // Overlay, stock text and price are set before the listeners and before the image load
            // starts.
            setSouldourView(item);

            setkuCunStyle(item);

            MarkFlagUtil.setPriceText(item, isSeller, tv_price, 0);

            // Large mode loads the fine image with corners of radius 8 and a rectangle
            // placeholder; compact mode loads the small image with a square placeholder, both at
            // the computed size.
            setAction(item,position);
            if (isLarge)
            {
                ImageLoaderUtils.setImageRandomRound(isLarge ?
                        item.getFineImg() : item.getItemImgSmall(), itemImg, 8, R.drawable.placeholde_rectangle,isLarge ? w : dWidth,
                   isLarge ? h : dHeight);
            } else
            {
                ImageLoaderUtils.loadImg(isLarge ? item.getFineImg() : item.getItemImgSmall(), itemImg, isLarge ? w : dWidth,
                        isLarge ? h : dHeight, R.drawable.placeholde_square);
            }
        }
    }

    /**
     * Callback for remind-button taps, given the item, a label for the action being taken and the
     * row position.
     */
    public interface ListReportCall
    {
        void callparam(ItemBo item, String type, int position);
    }
}
