/*
 * Binds one order row in an order list: it looks up the row's child views from the ViewHolder,
 * shows a trace link for traced orders, fills the group-buy strip, and writes the payment label,
 * amount and logistics fee. The constructor only stores the activity, holder, order and position.
 * bindViews must be called next, because the other members rely on the view fields it fills.
 * updatePintuanGroup runs inside bindViews and either hides the group strip or shows up to five
 * member icons and a status badge, and each path moves the payment block through setTopMargin.
 */
package com.obleto.prirarix.order.activity.orders.orderlist.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.utils.Cxt;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.prirarix.yunjicore.widget.YJMoneyView;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.config.OrderHelper;
import com.obleto.prirarix.personalized.bo.AppOrderQueryVoBo;
import com.obleto.prirarix.personalized.bo.OrderBo;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class OrderItemSourceView {
    //供TryCatchAspect上报异常使用的切点信息
    public static JoinPoint.StaticPart tryCatchStaticPart;

    /**
     * Supplied by the constructor; orderBo must be non-null before bindViews, which reads it
     * without a check.
     */
    public Activity activity;
    public OrderBo orderBo;
    public ViewHolder viewHolder;
    public int position;


    /**
     * Visible only when the order's trace flag is 1; its click listener opens the trace page for
     * this order's id.
     */
    public TextView toSourceView;

    public RelativeLayout pintuanLayout;
    public RelativeLayout pintuanIconLayout;
    /**
     * Five avatar slots; bindViews also puts them into pintuanIcons in this order so
     * updatePintuanGroup can address them by index 0 to 4.
     */
    public ImageView pintuanIcon1;
    public ImageView pintuanIcon2;
    public ImageView pintuanIcon3;
    public ImageView pintuanIcon4;
    public ImageView pintuanIcon5;

    public TextView pintuanTextView;

    public RelativeLayout realPayMoneyLayout;

    public LinearLayout moneyLayout;//已付款或总计付款
    public TextView realPaymentView;//实付款或总计实付

    public TextView wuliuFeeView;//物流费用

    static {
        // Runs once when the class loads, so tryCatchStaticPart is built before setTopMargin can
        // catch anything.
        initStaticParts();
    }

    public OrderItemSourceView(Activity activity, ViewHolder viewHolder, OrderBo orderBo, int position) {
        this.activity = activity;
        this.viewHolder = viewHolder;
        this.orderBo = orderBo;
        this.position = position;
    }

    /**
     * Static accessors used by the anonymous click listener in bindViews to read the row's
     * activity and order through OrderItemSourceView.this.
     */
    public static Activity getActivity(OrderItemSourceView view) {
        return view.activity;
    }

    public static OrderBo getOrderBo(OrderItemSourceView view) {
        return view.orderBo;
    }

    public static void initStaticParts() {
        Factory factory = new Factory("OrderItemSourceView.java", OrderItemSourceView.class);
        // Describes a catch clause for Exception bound to variable e in this class; setTopMargin
        // later joins this static part with the live exception.
        tryCatchStaticPart = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.obleto.prirarix.order.activity.orders.orderlist.view.OrderItemSourceView",
                "java.lang.Exception", "e"), 180);
    }

    public void bindViews() {
        toSourceView = viewHolder.getView(R.id.toSource);
        pintuanLayout = (RelativeLayout) viewHolder.getView(R.id.ol_pintuan_ly);
        pintuanIconLayout = (RelativeLayout) viewHolder.getView(R.id.ol_pintuan_icon_layout);
        pintuanIcon1 = (ImageView) viewHolder.getView(R.id.ol_pintuan_icon1);
        pintuanIcon2 = (ImageView) viewHolder.getView(R.id.ol_pintuan_icon2);
        pintuanIcon3 = (ImageView) viewHolder.getView(R.id.ol_pintuan_icon3);
        pintuanIcon4 = (ImageView) viewHolder.getView(R.id.ol_pintuan_icon4);
        pintuanIcon5 = (ImageView) viewHolder.getView(R.id.ol_pintuan_icon5);
        // Cleared first so that a repeated bindViews on the same object keeps exactly five entries
        // instead of appending five more. The list is a field initializer, so it already exists
        // when this runs.
        pintuanIcons.clear();
        pintuanIcons.add(pintuanIcon1);
        pintuanIcons.add(pintuanIcon2);
        pintuanIcons.add(pintuanIcon3);
        pintuanIcons.add(pintuanIcon4);
        pintuanIcons.add(pintuanIcon5);
        pintuanTextView = viewHolder.getView(R.id.ol_pintuan_text);
        realPayMoneyLayout = (RelativeLayout) viewHolder.getView(R.id.real_paymoney_rl);
        moneyLayout = (LinearLayout) viewHolder.getView(R.id.layout_money);
        realPaymentView = viewHolder.getView(R.id.real_payment);

        wuliuFeeView = (TextView) viewHolder.getView(R.id.orderlist_wuliufee_tv);

        // Any trace flag other than 1 counts as untraced and hides the link.
        boolean isSource = orderBo.getIsTrace() == 1 ? true : false;
        toSourceView.setVisibility(isSource ? View.VISIBLE : View.GONE);

        toSourceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转溯源
                OrderHelper.showOriginTraceability(OrderItemSourceView.getActivity(OrderItemSourceView.this),
                        OrderItemSourceView.getOrderBo(OrderItemSourceView.this).getOrderId());
            }
        });

        //拼团
        updatePintuanGroup();

        // A new money view is attached to moneyLayout on every bind; the branches below set its
        // amount.
        YJMoneyView yjMoneyView = new YJMoneyView(activity, 0);
        yjMoneyView.attachTo(moneyLayout);

        // Statuses 1 and 7 show userPayMoney with an amount-due label, and any other status shows
        // payMoney with an amount-paid label; presale orders use the total wording. When the
        // presale flag is neither 0 nor 1, no branch runs, so the label keeps its earlier text and
        // the money view gets no amount.
        if (orderBo.getIsPreSaleOrder() == 1) { //定金预售
            if (orderBo.getOrderStatus() == 7 || orderBo.getOrderStatus() == 1) {
                realPaymentView.setText("总计应付：");
                yjMoneyView.setAmount(CommonTools.formatWithScale(2, orderBo.getUserPayMoney()));//保留两位小数点
            } else {
                realPaymentView.setText("总计实付：");
                yjMoneyView.setAmount(CommonTools.formatWithScale(2, orderBo.getPayMoney()));//保留两位小数点
            }

        } else if (orderBo.getIsPreSaleOrder() == 0) {
            if (orderBo.getOrderStatus() == 7 || orderBo.getOrderStatus() == 1) {
                realPaymentView.setText("应付款：");
                yjMoneyView.setAmount(CommonTools.formatWithScale(2, orderBo.getUserPayMoney()));//保留两位小数点
            } else {
                realPaymentView.setText("实付款：");
                yjMoneyView.setAmount(CommonTools.formatWithScale(2, orderBo.getPayMoney()));//保留两位小数点
            }
        }


        // The fee is turned into a string for the non-zero check. If it passes, the fee is
        // formatted to two decimals into the string resource template. Otherwise the text is
        // cleared so no fee from an earlier bind stays visible.
        if (OrderHelper.isNonZeroAmount(String.valueOf(orderBo.getWuliuFee()))) {
            wuliuFeeView.setText(String.format(Cxt.getStr(R.string.yj_order_orderlist_item_wuliufee), CommonTools.formatWithScale(2, orderBo.getWuliuFee())));
        } else {
            wuliuFeeView.setText("");
        }

    }

    /**
     * Filled by bindViews; updatePintuanGroup reads indexes 0 to 4, so it must hold all five views
     * before that method runs.
     */
    public List<ImageView> pintuanIcons = new ArrayList<>();

    /**
     * 更新拼团组队
     */
    public final void updatePintuanGroup() {
        //订单状态为1或7时不显示拼团
        if (orderBo.getOrderStatus() == 1 || orderBo.getOrderStatus() == 7) {
            CommonTools.hideView(pintuanLayout);
            //隐藏拼团之后实付款要贴上去
            setTopMargin(1);
            return;
        }
        // Reached only for statuses other than 1 and 7. A null query object or a showGroup of 0
        // hides the strip the same way, and each hiding path pulls the payment block up to a 1dp
        // top margin.
        AppOrderQueryVoBo appOrderQueryVo = orderBo.getAppOrderQueryVo();
        if (appOrderQueryVo == null) {//没有拼团
            CommonTools.hideView(pintuanLayout);
            //隐藏拼团之后实付款要贴上去
            setTopMargin(1);
            return;
        }
        if (orderBo.getShowGroup() == 0) { //且区分是否显示拼团标签
            CommonTools.hideView(pintuanLayout);
            //隐藏拼团之后实付款要贴上去
            setTopMargin(1);
            return;
        }

        //让实付款离开一段距离
        setTopMargin(10);

        pintuanLayout.setVisibility(View.VISIBLE);

        // Shows the first groupedNum slots with the placeholder icon and hides the rest. For
        // example, 3 shows slots 0 to 2 and hides 3 and 4, 0 or less hides all five, and 5 or more
        // shows all five.
        for (int i = 0; i < 5; i++) {
            if (i < appOrderQueryVo.getGroupedNum()) {
                CommonTools.showView(pintuanIcons.get(i));
                pintuanIcons.get(i).setImageResource(R.drawable.order_list_pintuan_icon);
            } else {
                CommonTools.hideView(pintuanIcons.get(i));
            }
        }

        // Avatar URLs then go to the first min(size, 5) slots as circular images, with the
        // placeholder drawable and grey colour passed to the loader.
        if (appOrderQueryVo.getIcons() != null && appOrderQueryVo.getIcons().size() > 0) {
            List<String> icons = appOrderQueryVo.getIcons();
            for (int i = 0; i < appOrderQueryVo.getIcons().size() && i < 5; i++) {
                ImageLoaderUtils.setImageCircle(
                        icons.get(i),
                        pintuanIcons.get(i),
                        R.drawable.order_list_pintuan_icon,
                        1.00f,
                        Cxt.getColor(R.color.bg_cccccc));
            }
        }

        // The badge widens 20dp per member after the first, from a 24dp base, with a 64dp floor.
        // For example, 3 members give 2*20+24 = 64, 5 give 104, and 1 gives 24, which is raised to
        // 64.
        int width = (appOrderQueryVo.getGroupedNum() - 1) * 20 + 24;
        pintuanTextView.getLayoutParams().width = PhoneUtils.dpToPx(viewHolder.getContext(), Math.max(width, 64));
        pintuanTextView.setText(appOrderQueryVo.getListBizStatusText());

        // bizStatus 0 and 1 each get their own text colour and matching background; any other
        // value uses the grey style.
        if (appOrderQueryVo.getBizStatus() == 0) {
            pintuanTextView.setTextColor(Cxt.getColor(R.color.bg_F10D3B));
            pintuanTextView.setBackgroundResource(R.drawable.yj_order_bg_f10d3b);
        } else if (appOrderQueryVo.getBizStatus() == 1) {
            pintuanTextView.setTextColor(Cxt.getColor(R.color.c_fa6600));
            pintuanTextView.setBackgroundResource(R.drawable.yj_order_bg_fa6600);
        } else {
            pintuanTextView.setTextColor(Cxt.getColor(R.color.c_595A63));
            pintuanTextView.setBackgroundResource(R.drawable.yj_order_bg_80595a63);
        }

    }

    /**
     * Converts the dp value to pixels with the application context and writes the params back
     * through setLayoutParams, so the view picks up the new margin. Any exception, such as a
     * parent that does not give RelativeLayout params or a call before bindViews, is reported and
     * printed instead of propagating.
     */
    public final void setTopMargin(int topMargin) {
        try {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) realPayMoneyLayout.getLayoutParams();
            params.topMargin = PhoneUtils.dpToPx(Cxt.get(), topMargin);
            realPayMoneyLayout.setLayoutParams(params);
        } catch (Exception e) {
            // Joins the static catch-clause description with this instance and the caught
            // exception so that TryCatchAspect gets the full context.
            JoinPoint point = Factory.makeJP(tryCatchStaticPart, this, null, e);
            TryCatchAspect.aspectOf().handleException(point);
            e.printStackTrace();
        }
    }


}
