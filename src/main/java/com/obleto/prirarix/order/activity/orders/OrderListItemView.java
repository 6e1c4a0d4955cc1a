/*
 * Binds one order line item (product image, name, price, commission, count, tags and shipping
 * notices) into a row view, either wrapping an existing view or inflating its own layout. Both
 * constructors look up the child views in initViews before any data is set, and setData (or
 * bindData, which supplies the item and order given at construction) must run before the row shows
 * any content. Commission visibility is decided in two places: updateCommissionVisibility, run at
 * construction and from setHideCommission, and the commission block in setData; whichever runs
 * last wins. A local broadcast receiver object is created to open a copywriting editor from image
 * or video paths, and it unregisters itself once it has handled an intent.
 */
package com.obleto.prirarix.order.activity.orders;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.orders.view.EstimatedShipPopWindow;
import com.obleto.prirarix.order.utils.OrderPreference;
import com.obleto.prirarix.order.views.BoGofControlView;
import com.obleto.prirarix.order.views.CenterAlignImageSpan;
import com.obleto.prirarix.personalized.bo.OrderBo;
import com.obleto.prirarix.personalized.bo.OrderItemBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.ActMarketLaunch;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.prirarix.personalized.utils.MarkFlagUtil;
import com.obleto.report.behavior.news.YJReportTrack;

import java.util.ArrayList;

public class OrderListItemView  {

    /**
     * Row index passed by the second constructor; kept but not read by any shown method.
     */
    private int position = 0;
    private LinearLayout marketLayout;
    private View shoppeLayout;
    private View yunkaLayout;
    private TextView openShoppe;
    /**
     * Receives taps on the estimated-ship notice built in bindDelayInfo; when null those taps do
     * nothing.
     */
    public EstimatedShipPopWindow.EstimatedListener estimatedListener;

    public void setEstimatedListener(EstimatedShipPopWindow.EstimatedListener estimatedListener) {
        this.estimatedListener = estimatedListener;
    }
    private View view;
    private ImageView commodityImg;
    private TextView commodityName;
    private TextView commodityCommission;
    private TextView commodityPrice;
    private TextView commodityAttr;
    private TextView advanceShipmentTime;
    private TextView commodityCount;
    private TextView delayRemind;
    private TextView estimatedShipDate;
    private View line;
    private OrderBo orderBo;
    private OrderItemBo orderItemBo;
    private Context context;
    /**
     * Overwritten by initViews with the width and height from the product image's layout params,
     * so the constructor arguments of the same names are not stored here.
     */
    private int imageWidth = 0;
    private int imageHeight = 0;
    /**
     * Set from the isYkm flag of the second constructor.
     */
    private boolean showFlag;
    private BoGofControlView bogofView;// 满赠
    private LinearLayout rootLayout;
    private TextView commodityTxtLabel;
    private TextView presellTxtLabel;// 预售
    /**
     * When true, updateCommissionVisibility makes the commission text INVISIBLE; set through
     * setHideCommission.
     */
    private boolean hideCommission;

    /**
     * Wraps an already inflated row, so the context comes from that view; the views are looked up
     * and the receiver object is created at once.
     */
    public OrderListItemView(View view, OrderItemBo orderItemBo, OrderBo orderBo) {
        this.view = view;
        this.context = view.getContext();
        this.orderBo = orderBo;
        this.orderItemBo = orderItemBo;
        initViews();
        initBroadcast();
    }

    public View getView() {
        return view;
    }
    /**
     * Inflates the row layout with no parent, so the caller must attach getView() itself; no
     * receiver object is created here, which bindData does later.
     */
    public OrderListItemView(Context context, OrderItemBo orderItemBo, boolean isYkm, OrderBo orderBo, int imageWidth, int imageHeight, int position) {
        this.context = context;
        this.showFlag = isYkm;
        this.position = position;
        this.orderBo = orderBo;
        this.orderItemBo = orderItemBo;
        view = LayoutInflater.from(context).inflate(R.layout.yj_order_orderlist_item_good, null);
        initViews();
    }

    /**
     * Fills the row from the item and order given at construction; the image size arguments are
     * forwarded to setData, and a fresh receiver object then replaces any earlier one.
     */
    public void bindData(int imageWidth, int imageHeight) {
        setData(context, orderItemBo, orderBo, imageWidth, imageHeight);
        initBroadcast();
    }

    private void initViews() {
        commodityImg = view.findViewById(R.id.orderlist_commodity_img);
        rootLayout = view.findViewById(R.id.ll_root);

        // The cast needs the image to sit inside a RelativeLayout in the row layout; otherwise it
        // throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) commodityImg.getLayoutParams();
        imageWidth = layoutParams.width;
        imageHeight = layoutParams.height;
        commodityName = view.findViewById(R.id.orderlist_commodity_name);
        commodityPrice = view.findViewById(R.id.orderlist_commodity_price);
        commodityCommission = view.findViewById(R.id.orderlist_commodity_commission);
        commodityAttr = view.findViewById(R.id.orderlist_commodity_attr);
        advanceShipmentTime = view.findViewById(R.id.oderlist_advanceshipment_time);
        commodityCount = view.findViewById(R.id.orderlist_commodity_count);
        delayRemind = view.findViewById(R.id.oderlist_delay_remind);
        estimatedShipDate = view.findViewById(R.id.oderlist_estimated_ship_date);
        line = view.findViewById(R.id.orderlist_line);
        bogofView = view.findViewById(R.id.orderdetail_bogof);
        commodityTxtLabel = view.findViewById(R.id.orderlist_commodity_txt_label);
        presellTxtLabel = view.findViewById(R.id.orderlist_presell_txt_label);
        marketLayout = (LinearLayout) view.findViewById(R.id.layout_markt);
        shoppeLayout = view.findViewById(R.id.open_shoppe_layout);
        yunkaLayout = view.findViewById(R.id.open_yunka_layout);
        openShoppe = view.findViewById(R.id.open_shoppe);
        // The divider stays hidden for every row; no shown method makes it visible again.
        CommonTools.hideView(line);
        // Runs after commodityCommission is assigned, so the first visibility pass already sees
        // the view; hideCommission is still false at this point.
        updateCommissionVisibility();
    }
    public MyBroadcastReceiver receiver;
    private LocalBroadcastManager localBroadcastManager;
    private String source;
    /**
     * Only builds the manager and receiver objects; registering the receiver for an action is left
     * to the caller through the public field.
     */
    private void initBroadcast(){
        localBroadcastManager = LocalBroadcastManager.getInstance(context);
        receiver = new MyBroadcastReceiver();
    }
    public class MyBroadcastReceiver extends BroadcastReceiver {
        private MyBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // An intent with "close" equal to 1 only unregisters the receiver and opens nothing.
            if (intent == null) return;
            int close = intent.getIntExtra("close", 0);
            if (close == 1) {
                localBroadcastManager.unregisterReceiver(receiver);
                return;
            }

            if (intent.getExtras() != null) {
                ArrayList<String> imags = intent.getExtras().getStringArrayList("data");// 图片数据
                String videoPath = intent.getStringExtra("videoUrl");

                if (imags != null && !CollectionUtils.isEmpty(imags)) {

                    // Only the first path is checked: if it contains ".mp4" the whole list is
                    // passed with media type 1, otherwise with media type 0; for example
                    // ["a.jpg","b.mp4"] opens as type 0.
                    if (imags.get(0).contains(".mp4")) {
                        ActMarketLaunch.getInstance().openCopywritingEdit(0, "", imags, 1, "my_material", source, 0, "", "", orderBo.getOrderId());
                    } else {
                        ActMarketLaunch.getInstance().openCopywritingEdit(0, "", imags, 0, "my_material", source, 0, "", "", orderBo.getOrderId());
                    }

                } else {
                    // With no image list, a non-empty "videoUrl" is wrapped in a one-item list and
                    // opened as type 1; if both are empty nothing opens.
                    if (!StringUtils.isNullOrEmpty(videoPath)) {
                        ArrayList<String> videoList = new ArrayList<>();
                        videoList.add(videoPath);
                        ActMarketLaunch.getInstance().openCopywritingEdit(0, "", videoList, 1, "my_material", source, 0, "", "", orderBo.getOrderId());
                    }
                }
            }
            // Reached after any handled intent, so each registration serves one non-close
            // broadcast.
            localBroadcastManager.unregisterReceiver(receiver);
        }
    }


    /**
     * 给listview每一项设置数据
     *
     * @param mContext
     */
    @SuppressLint("StringFormatMatches")
    public void setData(Context mContext, final OrderItemBo orderItemBo, OrderBo order, int imageWidth,
                        int imageHeight) {

        commodityName.setText(orderItemBo.getItemName());
        String preSaleText ="";
        // The deposit text is taken from the order's presale info, not the item's, so every item
        // of a presale order gets the same text.
        if (order.getPreSaleInfo()!=null) {
            preSaleText = order.getPreSaleInfo().getDepositText();
        }
        String specialTag = "";
        if (orderItemBo.getCommissionBo()!=null) {
            specialTag = orderItemBo.getCommissionBo().getSpecialTag();
        }
        MarkFlagUtil.bindOrderItemFlags(preSaleText,orderItemBo, order.getSecondKillId(),
                marketLayout, hideCommission,true,specialTag,orderItemBo.getMultiFoldTagName(),orderItemBo.getMergeTagName());
        // Price is formatted to two decimal places before being inserted into the money template.
        commodityPrice.setText(String.format(mContext.getString(R.string.show_money),CommonTools.formatWithScale(2, orderItemBo.getItemPrice())));
        commodityCommission.setText(orderItemBo.getCommissionValue());
        ImageLoaderUtils.setImageRound(4f,orderItemBo.getItemImg(), commodityImg, R.drawable.placeholde_square);
        commodityAttr.setText(orderItemBo.getItemModel());
        commodityCount.setText(String.format(mContext.getString(R.string.yj_order_orderlist_item_count), orderItemBo.getBuyCount()));
        int orderBoAmtType = R.drawable.icon_order_earn;
        // Picks the commission icon: appCont 1 gets the province icon, any other value the earn
        // icon.
        if (1 == order.getAppCont()) {
            orderBoAmtType = R.drawable.icon_order_province;
        }
        Drawable drawableL = mContext.getResources().getDrawable(orderBoAmtType);
        // setCompoundDrawables does not size the drawable itself, so bounds must be set first or
        // the icon would not show.
        drawableL.setBounds(0, 0, drawableL.getMinimumWidth(),drawableL.getMinimumHeight());
        commodityCommission.setCompoundDrawables(drawableL,null,null,null);

        if (order.getBizType()==16) {
            // Zero in the forms "0", "0.0" and "0.00" counts as no commission; a value like
            // "0.000" would still show. INVISIBLE keeps the text's space so the row layout does
            // not shift.
            boolean canShowCommission = StringUtils.isNotEmptyObject(orderItemBo.getCommissionValue()) && !"0".equals(orderItemBo.getCommissionValue()) && !"0.0".equals(orderItemBo.getCommissionValue()) && !"0.00".equals(orderItemBo.getCommissionValue());
            if (canShowCommission) {
                commodityCommission.setVisibility(View.VISIBLE);
            }else {
                commodityCommission.setVisibility(View.INVISIBLE);
            }
        }
        // Applied after the bizType check, so source type 600002 hides the commission whatever the
        // value.
        if(order.getSourceType()==600002){
            commodityCommission.setVisibility(View.INVISIBLE);
        }
        // Presale label shows only for presell type 1 or 2 while the order status is 1 or 2, and
        // is GONE otherwise.
        if ((orderItemBo.getPresellType() == 1 || orderItemBo.getPresellType() == 2)
                && (order.getOrderStatus() == 1
                || order.getOrderStatus() == 2)) {
            this.presellTxtLabel.setVisibility(View.VISIBLE);
        } else {
            this.presellTxtLabel.setVisibility(View.GONE);
        }

        if (orderItemBo.getIsZg() == 1) {
            commodityTxtLabel.setVisibility(View.VISIBLE);
            commodityTxtLabel.setTextColor(mContext.getResources().getColor(R.color.text_C7812B));
        } else {
            commodityTxtLabel.setVisibility(View.GONE);
        }

        // With the auth switch on and a failed payer auth, all three shipping notices are hidden;
        // in every other case bindDelayInfo decides.
        if (OrderPreference.getUserInstance().getOrderHgauthSwitch() == 1) {
            if (order.getPayerAuthFail() == 1) {
                delayRemind.setVisibility(View.GONE);
                advanceShipmentTime.setVisibility(View.GONE);
                estimatedShipDate.setVisibility(View.GONE);
            } else {
                bindDelayInfo(orderItemBo);
            }
        } else {
            bindDelayInfo(orderItemBo);
        }

        // Filled on every bind; the meaning of the true flag and the 0 argument lies in that
        // view's setData.
        bogofView.setData(orderItemBo.getBos(), true, 0);

        // The shoppe text is parsed as HTML; when it is empty the layout is set GONE so a recycled
        // row does not keep the previous item's banner.
        if (!StringUtils.isNullOrEmpty(orderItemBo.getShoppeOpen())) {
            shoppeLayout.setVisibility(View.VISIBLE);
            openShoppe.setText(Html.fromHtml(orderItemBo.getShoppeOpen()));
            shoppeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ACTLaunch.getInstance().openWebUrl(IBaseUrl.BASE_GIFTLIST);
                }
            });
        } else {
            if (shoppeLayout.getVisibility() == View.VISIBLE) {
                shoppeLayout.setVisibility(View.GONE);
            }
        }

        if (order.canSelectMobileCardNumber()) {
            yunkaLayout.setVisibility(View.VISIBLE);
            // The URL is read at bind time; a click with an empty URL neither tracks nor opens
            // anything.
            String url = order.getMobileCardUrl();
            yunkaLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (StringUtils.isNotEmptyObject(url)) {
                        YJReportTrack.trackOperation("btn_立即选号", null);
                        ACTLaunch.getInstance().openWebUrl(url);
                    }
                }
            });
        } else {
            yunkaLayout.setVisibility(View.GONE);
        }
    }

    public void setHideCommission(boolean hideCommission) {
        this.hideCommission = hideCommission;
        updateCommissionVisibility();
    }

    /**
     * At most one of the three notices stays visible, chosen in priority order: delay remind, then
     * delay delivery remark, then presell info.
     */
    private void bindDelayInfo(OrderItemBo orderItemBo) {
        delayRemind.setVisibility(View.GONE);
        advanceShipmentTime.setVisibility(View.GONE);
        estimatedShipDate.setVisibility(View.GONE);

        if (StringUtils.isNotEmptyObject(orderItemBo.getDelayRemind())) {
            delayRemind.setVisibility(View.VISIBLE);
            delayRemind.setText(orderItemBo.getDelayRemind());
        } else {
            delayRemind.setVisibility(View.GONE);
            if (StringUtils.isNotEmptyObject(orderItemBo.getDelayDeliveryRemark())) {
                // The placeholder "[icon] " is prefixed so the span can replace its first six
                // characters, exactly "[icon]", with the hint drawable; the space keeps a gap
                // before the remark.
                String str = "[icon] " + orderItemBo.getDelayDeliveryRemark();
                SpannableString spannableString = new SpannableString(str);
                Drawable drawable = Cxt.getRes().getDrawable(R.drawable.order_estimated_shipping_hint_bg);
                // Uses intrinsic size for the bounds because an ImageSpan draws its drawable at
                // whatever bounds it has.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                CenterAlignImageSpan span = new CenterAlignImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                spannableString.setSpan(span, 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                estimatedShipDate.setText(spannableString);
                estimatedShipDate.setVisibility(View.VISIBLE);
                estimatedShipDate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup text comes from delayDeliveryMsg, not the remark shown in the
                        // row; if that message is empty or no listener is set, the tap is ignored.
                        if (estimatedListener != null && orderItemBo != null && !StringUtils.isNullOrEmpty(orderItemBo.getDelayDeliveryMsg())) {
                            estimatedListener.onEstimated(v, orderItemBo.getDelayDeliveryMsg());
                        }
                    }
                });
            } else {
                estimatedShipDate.setVisibility(View.GONE);
                if (StringUtils.isNotEmptyObject(orderItemBo.getPresellInfo())) {
                    advanceShipmentTime.setText(orderItemBo.getPresellInfo());
                    advanceShipmentTime.setVisibility(View.VISIBLE);
                } else {
                    advanceShipmentTime.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Returns early when the commission view is absent.
     */
    private void updateCommissionVisibility() {
        if (commodityCommission == null) return;
        if (hideCommission) {
            commodityCommission.setVisibility(View.INVISIBLE);
        } else {
            // For bizType 16 the same zero rule as setData applies, and it reads orderItemBo, so
            // the item must be non-null for such orders; any other bizType shows the commission.
            if (orderBo != null && orderBo.getBizType() == 16) {
                boolean canShowCommission = StringUtils.isNotEmptyObject(orderItemBo.getCommissionValue()) && !"0".equals(orderItemBo.getCommissionValue()) && !"0.0".equals(orderItemBo.getCommissionValue()) && !"0.00".equals(orderItemBo.getCommissionValue());
                if (canShowCommission) {
                    commodityCommission.setVisibility(View.VISIBLE);
                } else {
                    commodityCommission.setVisibility(View.INVISIBLE);
                }
            } else {
                commodityCommission.setVisibility(View.VISIBLE);
            }
        }
        // Checked last so source type 600002 hides the commission even when other checks made it
        // VISIBLE.
        if(orderBo!=null&&orderBo.getSourceType() == 600002){
            commodityCommission.setVisibility(View.INVISIBLE);
        }


    }
}
