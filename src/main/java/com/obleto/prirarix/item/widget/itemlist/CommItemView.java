/*
 * Binds one product record (ItemBo) into the child views of a recycler ViewHolder: the image, the
 * title, the price labels, the commission, the stock or sold-out badge, and row colours that
 * depend on the pinned status. The constructor looks up and caches the child views once. setData,
 * or setShopItemData (which first converts a ShopItemBo), fills those views and replaces every
 * click handler. A row tap either opens the detail page or, in edit mode, posts a selection event
 * on EventBus. The sell button opens a WeChat share popup, gated by the shared isShow flag, and an
 * optional long press offers pin and unfollow actions through OperateGoodsEventBo. Configuration
 * setters such as setShowLine, setMarkType and setLongClick take effect only when setData runs
 * next.
 */
package com.obleto.prirarix.item.widget.itemlist;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.dialog.DialogUtil;
import com.prirarix.yunjicore.dialog.DialogViewHolder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.ShowUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.BaseItemBo;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.eventbusbo.OperateGoodsEventBo;
import com.obleto.prirarix.personalized.eventbusbo.SelectItemEventBo;
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow;
import com.obleto.prirarix.personalized.utils.MarkFlagUtil;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 显示商品的viewHolder
 */

public class CommItemView {
    /**
     * Supplies resources and is the owner context for the share popup and the long-press dialog.
     */
    Activity activity;
    boolean isClick=false;
    private boolean isSelectionCategory = false;//是否是选品大厅的品类

    private boolean isFromTimesTomorrow = false;//是否是明日上新的商品，做了不展示背景色处理

    /**
     * Source of every cached child view; the constructor reads it once, so this object stays tied
     * to this one holder.
     */
    private ViewHolder holder;
    private TextView mItemLeftView;
    private TextView mItemLeft2View;
    private ImageView mItemSouldourView;//商品下架图片
    /**
     * Shared by every ItemShareOnClickListener this object creates; while it is true, taps on the
     * sell button are ignored until the popup's dismiss listener clears it.
     */
    private boolean isShow;//分享的门限值，用于去抖处理

    private IBrandsReportCallBack iBrandsReportCallBack;
    private SeachResultReportCallBack seachResultReportCallBack;
    private ItemSelectedCallBack itemSelectedCallBack;
    /**
     * Set on each setData call; the share listener reads this field when it is clicked instead of
     * capturing its own copy.
     */
    private int position;
    /**
     * Stays 0 when the object is built through either of the shorter constructors.
     */
    private int type;
    /**
     * When true, setData also applies MarkFlagUtil.bindLabelRule to the title view.
     */
    private boolean isMarkType = false;//显示标记数据
    /**
     * Ignored when isFromTimesTomorrow is true, because those rows always hide the divider.
     */
    private boolean isShowLine = true;//显示分割线
    private boolean isShowSubTitle = false;


    /**
     * When true, each share tap saves the item through AppPreference before the popup is shown.
     */
    private boolean hasShareAdd = true;//分享时是否保存分享的商品


    //各种label标记 部分初始化
    private TextView tv_kucun;
    private TextView tv_tax;
    private TextView tv_activite;
    private ImageView iv_activity;
    private TextView tv_product;
    private TextView msubhead;
    private View mlineView;
    private TextView mItemEarnest;//保证金

    private LinearLayout mBottomLayout;
    private TextView tv_buy,tv_sell;//立即购买
    private ImageView mIvSelectItem;//编辑状态下出现的选择图标
    private boolean isLongClick = false;//是否需要长按
    private String valueReport;

    public String getValueReport ()
    {
        return valueReport;
    }

    public boolean isShowLine ()
    {
        return isShowLine;
    }

    public void setValueReport (String valueReport)
    {
        this.valueReport = valueReport;
    }

    /**
     * Delegates with both flags false and type 0.
     */
    public CommItemView (Activity activity, ViewHolder viewHolder)
    {
        this(activity,viewHolder,false,false);
    }

    public CommItemView (Activity activity, ViewHolder viewHolder, boolean isSelectionCategory, boolean isFromTimesTomorrow){
        this(activity,viewHolder,isSelectionCategory,0,isFromTimesTomorrow);
    }

    /**
     * setData null-checks only mlineView before using it; every other cached view is used
     * directly, so the layout must provide these ids.
     */
    public CommItemView (Activity activity, ViewHolder viewHolder, boolean isSelectionCategory, int type, boolean isFromTimesTomorrow){
        this.activity=activity;
        this.holder=viewHolder;
        this.type=type;

        tv_kucun = holder.getView(R.id.tv_kucun);
        tv_tax = holder.getView(R.id.tv_tax);
        tv_activite = holder.getView(R.id.tv_activite);
        iv_activity = holder.getView(R.id.iv_activity);
        tv_product = holder.getView(R.id.tv_product);
        mItemSouldourView = holder.getView(R.id.img_over);
        msubhead = holder.getView(R.id.special_item_subhead);
        mlineView = holder.getView(R.id.item_line);
        mBottomLayout = holder.getView(R.id.item_bottom_layout);
        mIvSelectItem = holder.getView(R.id.iv_select_item);
        tv_buy = holder.getView(R.id.tv_buy);
        tv_sell = holder.getView(R.id.tv_sell);

        this.isSelectionCategory=isSelectionCategory;
        this.isFromTimesTomorrow=isFromTimesTomorrow;
    }

    //下架/售罄标识与库存显示
    private void setImageAddGood (ItemBo itemBo)
    {
        // The badge starts visible and is hidden only for an enabled item that has stock. For
        // example, disabled 0 with stock 3 hides it, disabled 0 with stock 0 shows the over shape,
        // and disabled 1 shows the sold-out shape whatever the stock is.
        mItemSouldourView.setVisibility(View.VISIBLE);
        if (itemBo.getDisabled() == 0)
        {
            if (itemBo.getStock() > 0)
            {
                mItemSouldourView.setVisibility(View.GONE);

            } else {
                mItemSouldourView.setImageResource(R.drawable.shape_over_50);
            }
        }else {
            mItemSouldourView.setImageResource(R.drawable.shape_soldout_50);
        }
        // The stock text ignores the disabled flag. A disabled item with stock 3 still shows the
        // formatted "3", while stock 0 or below shows the specail_getgood string instead.
        tv_kucun.setTextColor(activity.getResources().getColor(R.color.text_9a9a9a));
        tv_kucun.setText(itemBo.getStock() > 0 ? ShowUtils.getFormattedString(activity, R.string.show_stock, "" + itemBo.getStock()) : activity.getResources().getText(R.string.specail_getgood));
    }


    /**
     * Copies the bound item into a ShopItemBo, opens the share popup for it, and reports the share
     * and the chosen share type to whichever callbacks are set.
     */
    public class ItemShareOnClickListener implements View.OnClickListener {
        private ItemBo itemBo;

        public ItemShareOnClickListener(ItemBo itemBo) {
            this.itemBo = itemBo;
        }

        @Override
        public void onClick(final View v) {
            if(null == itemBo) return;
            // Blocks a second popup while a QR share from an earlier tap is still open.
            if (!isShow) {
                if (null != seachResultReportCallBack) {
                    seachResultReportCallBack.itemShare(itemBo.getItemId(), position);
                }

                ShopItemBo bo = new ShopItemBo();
                bo.setSubtitle(itemBo.getSubtitle());
                bo.setItemId(itemBo.getItemId());
                bo.setItemName(itemBo.getItemName());
                bo.setItemMainImg(itemBo.getItemImgSmall());
                bo.setBigImgList(itemBo.getBigImgList());
                bo.setPrice(itemBo.getItemPrice());
                // The shop id comes from the current login, not from the item.
                bo.setShopId(Authentication.getInstance().getShopId());
                final WeChatPopuWindow popuWindow = new WeChatPopuWindow(activity);
                String qrImg = itemBo.getQrImg();

                // Picks the share image in order: the item's qrImg, then the first big image, then
                // itemImg. For example, an empty qrImg with big images [a, b] resolves to a.
                if (TextUtils.isEmpty(qrImg))
                {
                    if (itemBo.getBigImgList() != null && itemBo.getBigImgList().size() > 0)
                    {
                        qrImg = itemBo.getBigImgList().get(0);

                    } else {
                        qrImg = itemBo.getItemImg();
                    }
                }

                bo.setShareProfit(CommonTools.formatDecimal(itemBo.getMathCommission()));
                bo.setShopPrice(itemBo.getItemVipPrice());
                bo.setStartTime(itemBo.getStartTime());
                bo.setTaxPrice(itemBo.getTaxPrice());
                bo.setItemChannel(itemBo.getItemChannel());
                bo.setItemCategory(itemBo.getItemCategory());
                bo.setActualPrice(itemBo.getActualPrice());
                bo.setLimitActivityId(itemBo.getLimitActivityId());
                bo.setSpikeActivityId(itemBo.getSpikeActivityId());
                bo.setUrlParams(itemBo.getUrlParams());
                // The item's isNeedShare flag is passed along with the resolved image, and it also
                // decides below how isShow changes.
                popuWindow.showShopShareWithType(bo, qrImg, 2, itemBo.isNeedShare());

                // Captured as a final local so the anonymous callback can report the same id to
                // both optional listeners.
                final int id = itemBo.getItemId();
                popuWindow.setOnWeChatItemClick(new WeChatPopuWindow.OnWeChatItemClick() {
                    @Override
                    public void callBack(int clickType) {
                        if (null != seachResultReportCallBack) {
                            seachResultReportCallBack.shareType(clickType, id);
                        }
                        if(null != iBrandsReportCallBack)
                        {
                            iBrandsReportCallBack.shareType(clickType, id);
                        }
                    }
                });
                // Saving happens before show, so the item is recorded even if the popup is
                // dismissed without sharing.
                if(hasShareAdd)
                {
                    AppPreference.getInstance().saveShareItem(itemBo);
                }
                popuWindow.show(v);
                // If no QR share is needed, isShow is forced to false so the next click is not
                // blocked. Otherwise it is flipped, and clicks stay blocked until the dismiss
                // listener clears it.
                if(!itemBo.isNeedShare())
                {
                    isShow = itemBo.isNeedShare();
                    //不需要二维码分享时，不拦截下一次点击
                }else {
                    isShow = !isShow;//需要展示二维码时，切换显示状态
                }
                // Set after show; on close it resets isShow to false, which lets the next sell tap
                // through.
                popuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    //弹窗关闭时重置显示状态
                    @Override
                    public void onDismiss() {
                        popuWindow.popuwindowDismiss();
                        isShow = false;
                    }
                });
            }
        }
    }

    public void setBrandsReportCallBack(IBrandsReportCallBack iBrandsReportCallBack) {
        this.iBrandsReportCallBack = iBrandsReportCallBack;
    }

    /**
     * 绑定商品数据
     * @param item 商品
     * @param position 位置
     * @param imgType 0 使用大图，其他使用小图
     */
    public void setData(final ItemBo item, final int position, int imgType){
        // Stored first so the listeners attached below report this row's position.
        this.position=position;
        if(null != mlineView){

            // Next-day items always hide the divider, whatever isShowLine says.
            if (isFromTimesTomorrow)
            {
                mlineView.setVisibility(View.GONE);

            } else {
                mlineView.setVisibility(isShowLine ? View.VISIBLE : View.GONE);
            }
        }

        // imgType 0 selects itemImg and any other value selects itemImgSmall. An empty URL shows
        // the placeholder without starting a load.
        String imgUrl=imgType==0?item.getItemImg():item.getItemImgSmall();
        if(TextUtils.isEmpty(imgUrl)){
            holder.setImageResource(R.id.img,R.drawable.placeholde_square);
        }else {
            // Tags the image view with the URL it is loading, under the glide_code key.
            holder.getView(R.id.img).setTag(R.id.glide_code,imgUrl);
            ImageLoaderUtils.setImageDefault(imgUrl, (ImageView) holder.getView(R.id.img), R.drawable.placeholde_square);
        }

        TextView tvDesc = holder.getTextView(R.id.tv_desc);

        //根据品类和副标题设置标题
        MarkFlagUtil.setLinesForTitle(item.getItemCategory(), item.getSubtitle(), tvDesc, msubhead);
        // Line settings from MarkFlagUtil are applied before the name is set.
        tvDesc.setText(item.getItemName());

        if (isMarkType)
        {
            MarkFlagUtil.bindLabelRule(item, tvDesc);
        }

        //价格标签栏：营销-返利-活动
        MarkFlagUtil.bindPriceLabels(item, tv_activite, tv_tax, tv_product, iv_activity);

        // The price gets the rmb string prefix, while the commission is shown formatted but
        // without a prefix.
        String money= CommonTools.formatDecimal(item.getItemPrice());
        String comment = CommonTools.formatDecimal(item.getMathCommission());
        String showPrice = activity.getResources().getString(R.string.rmb) + money;
        holder.setText(R.id.tv_money,showPrice);
        holder.getTextView(R.id.tv_make).setText(comment);
        setImageAddGood(item);

        // A new listener is attached on each bind, so a reused row shares the item it was last
        // bound to.
        tv_sell.setOnClickListener(new ItemShareOnClickListener(item));
        holder.getView(R.id.item_container).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null == item)
                    return;
                if(null != iBrandsReportCallBack){
                    iBrandsReportCallBack.itemOnClick(item.getItemId(),position);
                }
                final int itemId = item.getItemId();
                final int spid = item.getSpikeActivityId();
                // Outside edit mode the tap opens the detail page with the first big image, or an
                // empty string when there is none. Exceptions here are caught and printed so a
                // failed launch does not escape the click handler.
                if(!item.isEditList())
                {
                    if(null != seachResultReportCallBack){
                        seachResultReportCallBack.itemOnclick(item.getItemId(),position);
                    }

                    String img = "";
                    try {
                        List<String> imgList = item.getBigImgList();
                        if(EmptyUtils.isNotEmpty(imgList)) {
                            img = imgList.get(0);
                        }
                        // Only the id and the spike activity id are passed to the detail page from
                        // a row tap.
                        BaseItemBo bo = new BaseItemBo();
                        bo.setItemId(itemId);
                        bo.setSpikeActivityId(spid);
                        ACTLaunch.getInstance().openItemDetailPlain(bo,img,false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Returning here means the selection event is posted only in edit mode.
                    return;
                }

                // Posts the inverse of the current selection. The check icon changes only when
                // setData runs again, since the icon is set nowhere else.
                boolean selectItem = item.isSelectItem();
                //编辑状态下切换选中
                EventBus.getDefault().post(new SelectItemEventBo(itemId, position, !selectItem));

            }
        });

        // INVISIBLE rather than GONE keeps the bottom area's space, so the row height does not
        // change in edit mode.
        mBottomLayout.setVisibility(item.isEditList() ? View.INVISIBLE : View.VISIBLE);

        mIvSelectItem.setVisibility(item.isEditList() ? View.VISIBLE : View.GONE);
        mIvSelectItem.setImageResource(item.isSelectItem() ? R.drawable.select_item_icon : R.drawable.unselect_item_icon);

        // Attached only when setLongClick(true) was called before this bind.
        if(isLongClick)
        {
                holder.getView(R.id.item_container).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // In edit mode the long press is still consumed by returning true, but no
                        // dialog appears.
                        if(!item.isEditList()) {
                            DialogUtil dialogUtil = new DialogUtil(activity, R.layout.dialog_pay_attention_top) {
                                @Override
                                public void convert(DialogViewHolder holder) {
                                    TextView btn = (TextView) holder.findView(R.id.btn_top);
                                    TextView payAttentionBtn = (TextView) holder.findView(R.id.btn_pay_attention);
                                    // A top status of 1 means pinned, so the button offers to
                                    // unpin; any other value offers to pin.
                                    btn.setText(item.getFavoriteItemTopstatus() == 1 ? "取消置顶" : "置顶商品");
                                    btn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {//置顶操作
                                            // true marks the pin toggle and false marks unfollow.
                                            // Both carry the current top status so the receiver
                                            // knows which way to toggle.
                                            EventBus.getDefault().post(new OperateGoodsEventBo(item.getItemId(), position, true, item.getFavoriteItemTopstatus()));
                                            cancelDialog();
                                        }
                                    });
                                    payAttentionBtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {//取消关注
                                            EventBus.getDefault().post(new OperateGoodsEventBo(item.getItemId(), position, false, item.getFavoriteItemTopstatus()));
                                            cancelDialog();
                                        }
                                    });

                                }
                            };
                            dialogUtil.showDialog();
                        }

                        return true;
                    }
                });
        }

        // Pinned rows get a grey background and a darker divider. Next-day rows keep their own
        // background but still get the divider colour.
        if(item.getFavoriteItemTopstatus() == 1)
        {
            if (!isFromTimesTomorrow)
            {
                holder.getView(R.id.item_container).setBackgroundColor(Cxt.getColor(R.color.bg_f5f5f5));
            }

            holder.getView(R.id.item_line).setBackgroundColor(Cxt.getColor(R.color.bg_dddddd));

        } else {
            if (!isFromTimesTomorrow)
            {
                holder.getView(R.id.item_container).setBackgroundColor(Cxt.getColor(R.color.bg_ffffff));
            }

            holder.getView(R.id.item_line).setBackgroundColor(Cxt.getColor(R.color.bg_eeeeee));
        }

        // Unlike a row tap, the buy button reports only to the brands callback. It passes the
        // whole item and true to openItemDetailPlain, where the row tap passes a BaseItemBo and
        // false.
        CommonTools.setClickListener(tv_buy, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (item != null)
                {
                    if(null != iBrandsReportCallBack){
                        iBrandsReportCallBack.itemOnClick(item.getItemId(), position);
                    }

                    String img = "";
                    List<String> imgList = item.getBigImgList();

                    if(EmptyUtils.isNotEmpty(imgList))
                    {
                        img = imgList.get(0);
                    }

                    ACTLaunch.getInstance().openItemDetailPlain(item, img, true);
                }
            }
        });
    }

    /**
     * Read only inside setData, so it must be called before binding.
     */
    public void setLongClick(boolean longClick) {
        isLongClick = longClick;
    }

    public void setItemSelectedCallBack (ItemSelectedCallBack itemSelectedCallBack)
    {
        this.itemSelectedCallBack = itemSelectedCallBack;
    }

    public void setMarkType(boolean markType) {
        isMarkType = markType;
    }

    public void setSeachResultReportCallBack(SeachResultReportCallBack seachResultReportCallBack) {
        this.seachResultReportCallBack = seachResultReportCallBack;
    }

    /**
     * Converts a ShopItemBo into an ItemBo and binds it with the large image. The big-image list
     * holds only the QR image, so a detail tap uses that image. Fields not copied here, such as
     * edit state and top status, keep whatever a new ItemBo starts with.
     */
    public void setShopItemData (ShopItemBo shopItemBo, int position)
    {
        ItemBo itemBo = new ItemBo();
        itemBo.setMinDepositPrice(shopItemBo.getMinDepositPrice());
        itemBo.setMinDiscountPrice(shopItemBo.getMinDiscountPrice());
        itemBo.setItemId(shopItemBo.getItemId());
        itemBo.setSellPersons(shopItemBo.getSellPersons());
        itemBo.setCommissionPoint(shopItemBo.getCommissPoint());
        itemBo.setsCommission(shopItemBo.getsCommission());
        itemBo.setItemName(shopItemBo.getItemName());
        itemBo.setItemImg(shopItemBo.getItemMainImg());
        itemBo.setItemImgSmall(shopItemBo.getItemMainImg());
        List<String> img = new ArrayList<>();
        img.add(shopItemBo.getQrImg());
        itemBo.setBigImgList(img);
        itemBo.setTotalStock(shopItemBo.getTotalStock());
        itemBo.setStock(shopItemBo.getStock());
        itemBo.setItemCategory(shopItemBo.getItemCategory());
        itemBo.setItemChannel(shopItemBo.getItemChannel());
        itemBo.setItemPrice(shopItemBo.getPrice());
        itemBo.setItemVipPrice(shopItemBo.getItemVipPrice());
        itemBo.setStartTime(shopItemBo.getStartTime());
        itemBo.setEndTime(shopItemBo.getEndTime());
        itemBo.setCurrentTime(shopItemBo.getCurrentTime());
        itemBo.setTaxPrice(shopItemBo.getTaxPrice());//设置税率
        itemBo.setRestockStatus(shopItemBo.getRestockStatus());//设置 补货的状态
        itemBo.setRestockTotal(shopItemBo.getRestockTotal());//设置 补货仓库库存
        itemBo.setQrImg(shopItemBo.getQrImg());
        itemBo.setItemType(shopItemBo.getItemType());
        itemBo.setHasMarkFlag(shopItemBo.getMarkFlag());
        itemBo.setFullMinusFlag(shopItemBo.getFullMinusFlag());
        itemBo.setFeedbackMark(shopItemBo.isFeedbackMark());
        itemBo.setMinCommission(shopItemBo.getMinCommission());
        itemBo.setDepositText(shopItemBo.getDepositText());
        itemBo.setSubtitle(shopItemBo.getSubtitle());
        itemBo.setOptional(shopItemBo.getOptional());

        setData(itemBo,position,0);
    }

    public void setShowLine(boolean showLine) {
        isShowLine = showLine;
    }

    public void setShowSubTitle (boolean isShow)
    {
        this.isShowSubTitle = isShow;
    }

    //点击与分享的回调
    public interface IBrandsReportCallBack {
        void itemOnClick(int gid, int position);

        void shareType(int clickType, int id);
    }

    /**
     * Of these methods, this class calls only itemShare, itemOnclick and shareType.
     */
    public interface SeachResultReportCallBack {
        //添加商品
        void addItem(int gid, int position);
        //取消
        void cancelItem(int gid, int position);
        //取素材
        void itemMaterial(int gid, int position);
        //查看详情
        void itemOnclick(int gid, int position);
        //下架
        void itemOut(int gid, int position);
        //上架
        void itemPutaway(int gid, int position);
        //分享
        void itemShare(int gid, int position);
        //分享方式
        void shareType(int clickType, int id);
    }
}
