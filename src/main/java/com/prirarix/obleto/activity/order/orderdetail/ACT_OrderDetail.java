/*
 * Shows the details of one order. It reads an order id and a type string from the intent and
 * fetches the order through OrderModel. It then fills a ListView with three header views above the
 * order's line items: a return-info view, a buyer header and a payment "footer". loadDatas runs
 * after each successful fetch. It sets the after-sales button's visibility, label and enabled
 * state, binds the header and footer, and installs a new item adapter. The button leads, sometimes
 * through one or two confirmation dialogs, to the return screen, and finish reports whether that
 * flow was started. Editing the address sets a flag, so onResume fetches the order again once.
 */
package com.prirarix.obleto.activity.order.orderdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.prirarix.obleto.R;
import com.prirarix.obleto.ObleToApp;
import com.prirarix.obleto.activity.ACT_Base;
import com.prirarix.obleto.activity.order.ACT_OrderReturn;
import com.prirarix.obleto.activity.order.OrderModel;
import com.prirarix.obleto.activity.order.logistics.ACT_OrderLogistics;
import com.prirarix.obleto.activity.yunjibuy.ACT_ObleToBuy;
import com.prirarix.obleto.bo.BaseObject;
import com.prirarix.obleto.bo.OrderDetailResponse;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.obleto.listener.CopyTextClickListener;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.utils.DateUtils;
import com.prirarix.obleto.utils.StringUtils;
import com.prirarix.obleto.view.OrderReturnDialog;
import com.prirarix.obleto.view.OrderReturnItemView;
import com.prirarix.obleto.view.ProxyOrderReturnDialog;
import com.prirarix.obleto.view.PublicNavigationView;
import com.prirarix.obleto.view.SelectableRoundedImageView;

public class ACT_OrderDetail extends ACT_Base implements View.OnClickListener{

    /**
     * onActivityResult reacts only when a RESULT_OK result arrives with this request code and a
     * non-null Intent; it then switches the screen into the "return submitted" state.
     */
    public static final int RETURN_REQUEST_CODE = 1001;

    /**
     * Both values come from the "orderId" and "type" extras in onCreate. When type is "0",
     * loadDatas hides the after-sales button whatever the order's status is.
     */
    private String mOrderId;
    private String type;
    private ListView listview;
    View header;
    View footer;
    private TextView tvBuyerName;
    private TextView tvBuyerTel;
    private TextView tvBuyerAddress;
    private TextView tvBuyerComment;
    private TextView tvPayMoney;
    private TextView tvSurplus;
    private TextView tvTotalPrice;
    private TextView tvYunBi;
    private TextView tvCoupon;
    private TextView tvDeliverNo;
    private TextView tvWuliuFee;
    private TextView tvpayType;
    private TextView tvPayTime;
    private TextView tvDeliverTime;
    private TextView tvOtherMonery;
    private TextView tvTotalMonery;
    private TextView tvOrderId;
    private TextView tvDeliverCompany;
    private TextView tvOrderTime;
    private Button mSalesReturn;
    private LinearLayout buyerInfoLayout;
    private LinearLayout mPayOrderLayout;
    //其他金额
    private RelativeLayout otherMoneryLayout;
    // 微信头像
    private SelectableRoundedImageView weixinImg;

    private ImageView copyNoImg;
    private ImageView copyDeliverNo;
    // 伸展类型的
    private ImageView mExpandBuyer;
    private ImageView mExpandComment;
    // 伸展缩进类型的
    private ImageView mExpandPay;
    
    private LinearLayout mPayItemLayout01;
    private LinearLayout mBuyerLayout;
    // 自备注信息内容
    private LinearLayout mBuyerCommentContainer;

    // 微信
    private LinearLayout mWeixinLayout;

    // 微信名称
    private TextView nickNameTv;

    // 查询物流
    private LinearLayout mLogisticGotoLayout;

    // 查询物流
    private TextView mLogisticGoto;

    // 修改地址
    private TextView mUpdateAddress;
    private TextView mUpdateAddressLine;

    // 地址改变的标志
    private boolean isChangeAddress = false;

    /**
     * Added as the first list header, so the return records show above the buyer and payment
     * sections; loadData2Footer and onActivityResult decide whether it is shown.
     */
    private OrderReturnItemView itemView;

    /**
     * Set as soon as the return flow starts, even if a later dialog is cancelled, and sent back to
     * the caller as the "CLICKED" extra in finish.
     */
    private boolean isClicked;

    /**
     * The caller receives the RESULT_OK intent built in finish under its own requestCode.
     */
    public static void launch(Activity context, String orderID, int requestCode, String type){
        Intent intent = new Intent();
        intent.putExtra("orderId", orderID);
        intent.putExtra("type", type);
        intent.setClass(context, ACT_OrderDetail.class);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Started without a request code, so the result that finish sets never reaches this caller.
     */
    public static void launch(Context context, String orderID, String type){
        Intent intent = new Intent();
        intent.putExtra("orderId", orderID);
        intent.putExtra("type", type);
        intent.setClass(context, ACT_OrderDetail.class);
        context.startActivity(intent);
    }

    /**
     * The latest fetched response. It is null until the first getData call succeeds, and it is
     * replaced on each refetch before loadDatas rebinds the views.
     */
    private OrderDetailResponse mBo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_orderdetail);
        mOrderId = getIntent().getStringExtra("orderId");
        type = getIntent().getStringExtra("type");
        // initViews also starts the first fetch, so mOrderId and type must already be read at this
        // point.
        initViews();
    }

    private void initViews(){
        new PublicNavigationView(this, R.string.order_detail, new PublicNavigationView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });
        // Dividers are cleared because each item row draws its own line view.
        listview = (ListView)findViewById(R.id.listview);
        listview.setDividerHeight(0);
        listview.setDivider(null);

        mSalesReturn = (Button) findViewById(R.id.btn_salesReturn);
        mSalesReturn.setOnClickListener(this);

        header = LayoutInflater.from(this).inflate(R.layout.orderdetail_list_header, null);
        footer = LayoutInflater.from(this).inflate(R.layout.orderdetail_list_footer, null);
        itemView = new OrderReturnItemView(this);
        // All three views are list headers, in this order, so they scroll together with the items;
        // the "footer" layout is also a header and appears above the item rows, not below them.
        listview.addHeaderView(itemView.getView());
        listview.addHeaderView(header);
        listview.addHeaderView(footer);
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 改了地址以后，再重新获取一次数据
        if (isChangeAddress) {
            getData();
            isChangeAddress = false;
        }
    }

    /**
     * Each success replaces mBo and rebinds the whole screen. A failure does nothing, so the
     * screen keeps its earlier content, which is empty on the first load.
     */
    private void getData(){
        OrderModel.getInstance(this).getOrderDetail(mOrderId, new OrderModel.OrderCallback() {

            @Override
            public void onSuccess(BaseObject obj) {
                mBo = (OrderDetailResponse) obj;
                loadDatas();
            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * 加载数据信息
     */
    protected void loadDatas() {
        // 订单状态的判断.
        if (type.equals("0")) {
            // 退货按钮全部进行隐藏起来
            mSalesReturn.setVisibility(View.GONE);
        } else {
            // Status 1, 7 or 8 always hides the button. Otherwise it shows only when isReturn is
            // 0, and an order type value of "Zm" or "XF" in any letter case then hides it again.
            // For example, status 2, isReturn 0 and type "xf" leaves it hidden.
            if (mBo.getOrder().getOrderStatus() == 1
                    || mBo.getOrder().getOrderStatus() == 7
                    || mBo.getOrder().getOrderStatus() == 8) {
                mSalesReturn.setVisibility(View.GONE);
            } else {
                mSalesReturn.setVisibility(mBo.getIsReturn() == 0 ? View.VISIBLE : View.GONE);
                // Zm 和 XF 类型的订单不显示退货
                if (mBo.getOrder().getOrderTypeVal() != null) {
                    if (mBo.getOrder().getOrderTypeVal().equalsIgnoreCase("Zm")
                            || mBo.getOrder().getOrderTypeVal().equalsIgnoreCase("XF")) {
                        mSalesReturn.setVisibility(View.GONE);
                    }
                }
            }
        }

        // The label and enabled state are set even when the button is hidden. Order type 3, or a
        // type value of "PT", gets a disabled button with the sales_service2 label. Otherwise
        // appCont 0 selects sales_service3, and onClick uses the same appCont 0 test to show the
        // extra proxy-order dialog.
        if (mBo.getOrder().isOrderType((byte) 3)
                || (mBo.getOrder().getOrderTypeVal() != null
                && mBo.getOrder().getOrderTypeVal().equalsIgnoreCase("PT"))) {
            mSalesReturn.setText(R.string.sales_service2);
            mSalesReturn.setEnabled(false);
        } else {
            if (mBo.getOrder().getAppCont() == 0) {
                mSalesReturn.setText(R.string.sales_service3);
            } else {
                mSalesReturn.setText(R.string.sales_service);
            }
            mSalesReturn.setEnabled(true);
        }

        loadData2Header(header);
        loadData2Footer(footer);

        // A new adapter is built on every load, so a refetch replaces the item rows with the fresh
        // list.
        OrderDetailItemAdapter itemAdapter = new OrderDetailItemAdapter(this);
        itemAdapter.setItems(mBo.getOrder().getItemList());
        listview.setAdapter(itemAdapter);
    }

    private void loadData2Header(View header){
        findViewInHeader(header);

        // The buyer block is shown only when the order's shop id equals the current shop's id,
        // that is, when the shop owner is viewing an order from their own shop.
        int shopId = ObleToApp.getInstance().getShopSummaryBo().getShopId();
        if(shopId == mBo.getOrder().getShopId()){
            //如果是自己的订单，即店主看自己店铺的订单
            buyerInfoLayout.setVisibility(View.VISIBLE);
        }else{
            //否则不显示买家信息
            buyerInfoLayout.setVisibility(View.GONE);
        }

        // 收货人
        tvBuyerName.setText(getLabelAndText(R.string.show_buyername, mBo.getOrder().getBuyerName())+" "+mBo.getOrder().getBuyerPhone());

        tvBuyerTel.setText(mBo.getOrder().getBuyerPhone());

        // 地址
        String address = mBo.getOrder().getBuyerProvince() + mBo.getOrder().getBuyerCity()
                + mBo.getOrder().getBuyerArea() + mBo.getOrder().getBuyerAddress();
        // Province, city, area and street are joined with no separators between them.
        tvBuyerAddress.setText(getLabelAndText(R.string.show_buyeraddress, address));

        // 买家备注
        String vv = mBo.getOrder().getBuyerComment();
        tvBuyerComment.setText(getLabelAndText(R.string.show_buyer_comment,vv));

        // 是否显示改地址
        if (mBo.getIsUpdateAddressFlag() == 1) {
            // The divider line and the edit link are shown and hidden together.
            mUpdateAddressLine.setVisibility(View.VISIBLE);
            mUpdateAddress.setVisibility(View.VISIBLE);

            // Tapping first asks the server whether the address may still be changed. Only on
            // success does it open the edit page and mark the order for refetch; a failure leaves
            // the screen unchanged. The listener is set again on every load.
            mUpdateAddress.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 检测是否可以修改
                    OrderModel.getInstance(ACT_OrderDetail.this).getLoadUpdateAddressStatue(mOrderId, new OrderModel.OrderCallback() {

                        @Override
                        public void onSuccess(BaseObject obj) {
                            String url = URIConstants.updateAddressInfoUrl(mOrderId);
                            // The flag is set right after the page is launched, so onResume on the
                            // way back triggers getData.
                            ACT_ObleToBuy.launch(ACT_OrderDetail.this, url);
                            // 表明有过修改
                            isChangeAddress = true;
                        }

                        @Override
                        public void onFailed() {

                        }
                    });

                }
            });
        } else {
            mUpdateAddressLine.setVisibility(View.GONE);
            mUpdateAddress.setVisibility(View.GONE);
        }
        
        // 没有备注时隐藏备注区域
        if (StringUtils.isEmpty(vv)) {
        	// An empty comment hides both the comment body and its expand row.
        	mBuyerCommentContainer.setVisibility(View.GONE);
        	header.findViewById(R.id.expandlayout_Comment).setVisibility(View.GONE);
        }
        // 收货人的
        OrderModel.getInstance(this).setBuyerExpandChange(header.findViewById(R.id.expandlayout_buyer), mBuyerLayout, tvBuyerName, mExpandBuyer);

        // 备注的.
        OrderModel.getInstance(this).setCommentExpandChange(header.findViewById(R.id.expandlayout_Comment), tvBuyerComment, mExpandComment);

        // The default image shows while loading and the error image shows on failure, so an empty
        // head URL still shows the default avatar.
        weixinImg.setDefaultImageResId(R.drawable.user_default_logo);
        weixinImg.setErrorImageResId(R.drawable.user_default_logo);

        weixinImg.setImageUrl(mBo.getOrder().getHeadUrl(), new ImageLoader(ObleToApp.getInstance().getmQueue(),
                ObleToApp.getInstance().getImageCache()));

        // 如果微信昵称不存在的
        if (StringUtils.isEmpty(mBo.getOrder().getNickName())) {
            // The text is cleared and the WeChat row hidden when there is no nickname.
            nickNameTv.setText("");
            mWeixinLayout.setVisibility(View.GONE);
        } else {
            nickNameTv.setText(String.format(getString(R.string.orderdetail_weixin_nickname),mBo.getOrder().getNickName()));
        }
    }

    /**
     * Runs on every load and looks up the same views again in the same header instance, so the
     * fields always point at the views currently in the list.
     */
    private void  findViewInHeader(View header){
        // 微信布局
        mWeixinLayout = (LinearLayout) header.findViewById(R.id.orderdetail_wenxin_layout);
        // 备注的展缩状态
        mExpandComment = (ImageView) header.findViewById(R.id.orderdetail_iv_buyerComment_expand);
        tvBuyerName = (TextView) header.findViewById(R.id.buyerName);
        tvBuyerTel = (TextView) header.findViewById(R.id.buyertel);
        tvBuyerAddress = (TextView) header.findViewById(R.id.buyerAddress);
        tvBuyerComment = (TextView) header.findViewById(R.id.buyerComment);

        buyerInfoLayout = (LinearLayout) header.findViewById(R.id.layout_buyerInfo);
        // 头像
        weixinImg = (SelectableRoundedImageView) header.findViewById(R.id.orderdetail_wenxin_img);
        // 微信名称
        nickNameTv = (TextView) header.findViewById(R.id.orderdetail_wenxin_nickname);
        // 头像圆角
        weixinImg.setCornerRadiiDP(4, 4, 4, 4);

        // 收货人的
        mExpandBuyer = (ImageView) header.findViewById(R.id.orderdetail_iv_pay_buyer);
        mBuyerLayout = (LinearLayout) header.findViewById(R.id.buyer_layout);

        // 自备注信息的布局
        mBuyerCommentContainer = (LinearLayout) header.findViewById(R.id.buyercomment_layout);

        mUpdateAddress = (TextView) header.findViewById(R.id.buyertel_update);
        mUpdateAddressLine = (TextView) header.findViewById(R.id.buyertel_update_line);
    }

    /**
     * Fills the payment and delivery section from mBo and decides whether the return-info header
     * is shown.
     */
    private void loadData2Footer(View footer){
        findViewInFooter(footer);
        // 如果运单号不存在，那么不显示查询物流，其他的显示
        if (mBo.getOrder() == null || StringUtils.isEmpty(mBo.getOrder().getDeliverNo())) {
            // The "query logistics" entry is shown only when a tracking number exists.
            mLogisticGotoLayout.setVisibility(View.GONE);
        } else {
            mLogisticGotoLayout.setVisibility(View.VISIBLE);
        }

        // 余额
        tvSurplus.setText(getString(R.string.deal_yuan) + CommonTools.doubleToString(2, mBo.getOrder().getBalanceMoney()));

        // 物流费
        tvWuliuFee.setText(getString(R.string.deal_yuan)+ CommonTools.doubleToString(2, mBo.getOrder().getWuliuFee()));

        // 云币支付
        tvYunBi.setText(getResources().getString(R.string.deal_yuan) + mBo.getOrder().getCouponPay());

        // 使用优惠券
        tvCoupon.setText(getResources().getString(R.string.deal_yuan) + mBo.getOrder().getVoucherValue());

        // 实付款,标签跟着 订单的状态进行显示一下
        if (mBo.getOrder().getOrderStatus() == 1 || mBo.getOrder().getOrderStatus() == 7) {
            // Orders with status 1 or 7 show userPayMoney under the "accounts" label. All other
            // statuses show payMoney under the "paid" label. Both amounts use two decimal places.
            tvPayMoney.setText(String.format(getString(R.string.orderdetail_payMoney), getString(R.string.orderdetail_show_accounts_money)));
            tvTotalPrice.setText(getString(R.string.deal_yuan)  + CommonTools.doubleToString(2, mBo.getOrder().getUserPayMoney()));
        } else {
            tvPayMoney.setText(String.format(getString(R.string.orderdetail_payMoney), getString(R.string.orderdetail_show_pay_money)));
            tvTotalPrice.setText(getString(R.string.deal_yuan)  + CommonTools.doubleToString(2, mBo.getOrder().getPayMoney()));
        }

        // 订单号
        tvOrderId.setText(getLabelAndText(R.string.show_order_no, "" + mBo.getOrder().getOrderId()));

        // Tapping the copy icon copies the order id.
        copyNoImg.setOnClickListener(new CopyTextClickListener(mBo.getOrder().getOrderId()));

        tvOrderTime.setText(getLabelAndText(R.string.show_OrderTime, DateUtils.formatTime(mBo.getOrder().getOrderTime())));

        tvPayTime.setText(getLabelAndText(R.string.show_paytime, DateUtils.formatTime(mBo.getOrder().getPayTime())));

        // 支付方式为空时按支付类型显示
        String payType = mBo.getOrder().getPayTypeValue();
        // The fallback is used only when the server sends no payment label. Pay types 1, 2 and 3
        // map to fixed names; any other code leaves the label empty.
        if (StringUtils.isEmpty(payType)) {
            if (mBo.getOrder().getPayType() == 1) {
                payType = "微信支付";
            } else if (mBo.getOrder().getPayType() == 2) {
                payType = "支付宝支付";
            } else if (mBo.getOrder().getPayType() == 3) {
                payType = "京东支付";
            }
        }
        tvpayType.setText(getLabelAndText(R.string.show_paytype, payType));

        tvDeliverTime.setText(getLabelAndText(R.string.show_deliver_time, DateUtils.formatTime(mBo.getOrder().getDeliverTime())));

        tvDeliverNo.setText(getLabelAndText(R.string.show_deliver_no, mBo.getOrder().getDeliverNo()));

        // The tracking-number copy icon is made visible and given its listener only when a
        // tracking number exists.
        if (!StringUtils.isEmpty(mBo.getOrder().getDeliverNo())) {
            copyDeliverNo.setVisibility(View.VISIBLE);
            copyDeliverNo.setOnClickListener(new CopyTextClickListener(mBo.getOrder().getDeliverNo()));
        }

        tvDeliverCompany.setText(getLabelAndText(R.string.show_delivercompany, mBo.getOrder().getDeliverCompany()));

        // The "other money" row appears only for order ids that begin with "YJBS", since indexOf
        // returns 0 only for a match at the start.
        if (mBo.getOrder().getOrderId().indexOf("YJBS") == 0) {
            otherMoneryLayout.setVisibility(View.VISIBLE);
            tvOtherMonery.setText(getString(R.string.deal_yuan) + CommonTools.doubleToString(2, mBo.getOrder().getOtherMoney()));
        } else {
            otherMoneryLayout.setVisibility(View.GONE);
        }

        tvTotalMonery.setText(getString(R.string.deal_yuan) + CommonTools.doubleToString(2, mBo.getOrder().getTotalPrice()));

        // 支付信息的伸展与缩进.
        OrderModel.getInstance(this).setPayExpandChange(footer.findViewById(R.id.expandlayout_pay), mPayOrderLayout, mExpandPay, mPayItemLayout01, copyNoImg);
        
        // The logistics link is handled in onClick by its view id.
        mLogisticGoto.setOnClickListener(this);
        // 是否显示退换货的信息
        if (mBo.getOrder().getOrderStatus() != 1 && mBo.getOrder().getOrderStatus() != 7) {
            // Return records are shown only for orders whose status is neither 1 nor 7 and that
            // have isReturn set to 1. Every other case hides the return-info header.
            if (mBo.getIsReturn() == 1) {
                if (itemView != null) {
                    //显示退货信息
                    itemView.setData(mBo.getReturnList());
                    itemView.show();
                }
            } else {
                itemView.hidden();
            }
        } else {
            itemView.hidden();
        }
    }

    private void findViewInFooter(View footer){
        tvTotalPrice = (TextView) footer.findViewById(R.id.totalPrice);
        tvDeliverNo = (TextView) footer.findViewById(R.id.deliverNo);
        tvWuliuFee = (TextView) footer.findViewById(R.id.wuliuFee);
        tvYunBi = (TextView) footer.findViewById(R.id.orderdetail_yunbi);
        tvCoupon = (TextView) footer.findViewById(R.id.orderdetail_coupon);
        tvOrderTime = (TextView) footer.findViewById(R.id.order_time);
        tvPayTime = (TextView) footer.findViewById(R.id.payTime);
        tvpayType = (TextView) footer.findViewById(R.id.payType);
        tvPayMoney = (TextView) footer.findViewById(R.id.payMoney);
        tvOrderId = (TextView) footer.findViewById(R.id.order_no);
        tvDeliverTime = (TextView) footer.findViewById(R.id.deliverTime);
        tvOtherMonery = (TextView) footer.findViewById(R.id.orderdetail_othermonery);
        tvTotalMonery = (TextView) footer.findViewById(R.id.orderdetail_totalmonery);
        otherMoneryLayout = (RelativeLayout) footer.findViewById(R.id.orderdetail_othermonery_layout);
        tvSurplus = (TextView) footer.findViewById(R.id.orderdetail_surplus);
        tvDeliverCompany = (TextView) footer.findViewById(R.id.deliverCompany);
        copyNoImg = (ImageView) footer.findViewById(R.id.orderdetail_copyno_img);
        copyDeliverNo = (ImageView) footer.findViewById(R.id.orderdetail_iv_copydeliver);
        //用于展开收缩
        mExpandPay = (ImageView) footer.findViewById(R.id.orderdetail_iv_pay_expand);
        mPayOrderLayout = (LinearLayout) footer.findViewById(R.id.layout_pay_order_item);
        mPayItemLayout01 = (LinearLayout)footer.findViewById(R.id.layout_pagno_item01);
        // 查询物流
        mLogisticGoto = (TextView) footer.findViewById(R.id.orderdetail_tv_logistics);
        // 查询物流的布局
        mLogisticGotoLayout = (LinearLayout) footer.findViewById(R.id.orderdetail_layout_logistics);
    }

    /**
     * Every exit, including the navigation back button, returns RESULT_OK together with the
     * CLICKED flag.
     */
    @Override
    public void finish() {
        //返回是否点击过退货
        Intent intent = new Intent();
        intent.putExtra("CLICKED", isClicked);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_salesReturn:
                // 如果是代卖订单.需要进行提示一下
                if (mBo.getOrder().getAppCont() == 0) {
                    // When appCont is 0 the order is a proxy-sale order, so a warning dialog comes
                    // first. Confirming continues into setReturnOrder, which may show a second
                    // dialog. Cancelling does nothing.
                    ProxyOrderReturnDialog returnDialog = new ProxyOrderReturnDialog(this, new ProxyOrderReturnDialog.OrderReturnInterface() {
                        @Override
                        public void onConfirm() {
                            setReturnOrder();
                        }

                        @Override
                        public void onCancle() {

                        }
                    });
                    returnDialog.show();
                } else {
                    setReturnOrder();
                }
                break;
            // 查询物流
            case R.id.orderdetail_tv_logistics:
                // Opens the logistics screen for this order id.
                ACT_OrderLogistics.launch(this, mBo.getOrder().getOrderId());
                break;
            default:
                break;
        }
    }

    /**
     * Starts the return flow. It marks isClicked, then launches the return screen, first through a
     * warning dialog when the balance-coin payment is greater than zero.
     */
    private void setReturnOrder () {
        // 点击过退货
        isClicked = true;
        // couponPay is a string parsed as a double. For example, "0.00" parses to 0 and launches
        // the return screen directly, while "5" shows the warning dialog first.
        if (mBo != null && mBo.getOrder() != null && !StringUtils.isEmpty(mBo.getOrder().getCouponPay())
                && Double.parseDouble(mBo.getOrder().getCouponPay()) > 0) {
            // 使用了云币支付，先提示用户
            OrderReturnDialog returnDialog = new OrderReturnDialog(this, new OrderReturnDialog.OrderReturnInterface() {
                @Override
                public void onConfirm() {
                    ACT_OrderReturn.launch(ACT_OrderDetail.this, mBo.getOrder());
                }

                @Override
                public void onCancle() {

                }
            });
            returnDialog.show();
        } else {
            ACT_OrderReturn.launch(this, mBo.getOrder());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null Intent ends handling here, even when the result is RESULT_OK.
        if (data == null) {
            return;
        }
        // After a successful return request the screen updates locally: it shows the return status
        // and hides the button without fetching the order again.
        if (resultCode == Activity.RESULT_OK && requestCode == RETURN_REQUEST_CODE) {
            if ( itemView != null) {
                itemView.show();
                itemView.showReturnStatus();
            }
            mSalesReturn.setVisibility(View.GONE);
        }
    }
}
