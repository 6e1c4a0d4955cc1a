/*
 * Registers the routes of the "order" group so that a path string can be turned into the class to
 * open or instantiate. loadInto puts one RouteMeta per path into the map it is given: 44 entries
 * in all, 42 of them ACTIVITY routes naming screens. The other two, /order/launchbridge and
 * /order/service, are PROVIDER routes naming service implementations. The class holds no state, so
 * the passed map is the only shared state, and each call writes the same keys into it.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.obleto.prirarix.order.activity.aftersale.AfterSaleDetailsActivity;
import com.obleto.prirarix.order.activity.aftersale.AfterSaleListActivity;
import com.obleto.prirarix.order.activity.aftersale.ApplyAfterSaleActivity;
import com.obleto.prirarix.order.activity.aftersale.ApplyAfterSaleListActivity;
import com.obleto.prirarix.order.activity.aftersale.ReturnLogisticsInfoActivity;
import com.obleto.prirarix.order.activity.aftersale.SelectAfterSaleTypeActivity;
import com.obleto.prirarix.order.activity.closeshop.AfterDetailActivity;
import com.obleto.prirarix.order.activity.closeshop.CloseShopActivity;
import com.obleto.prirarix.order.activity.closeshop.NewCloseShopActivity;
import com.obleto.prirarix.order.activity.compensate.CompensateListActivity;
import com.obleto.prirarix.order.activity.invoice.InvoiceActivity;
import com.obleto.prirarix.order.activity.iservice.LaunchBridge;
import com.obleto.prirarix.order.activity.iservice.OrderModelServerImpl;
import com.obleto.prirarix.order.activity.logistics.LogisticsDetailActivity;
import com.obleto.prirarix.order.activity.logistics.OrderLogisticsActivity;
import com.obleto.prirarix.order.activity.orders.EarnestManagementActivity;
import com.obleto.prirarix.order.activity.orders.LifeOrderWebActivity;
import com.obleto.prirarix.order.activity.orders.ModifyRealNameWebActivity;
import com.obleto.prirarix.order.activity.orders.OneOriginProductTraceabilityActivity;
import com.obleto.prirarix.order.activity.orders.OrderListActivity;
import com.obleto.prirarix.order.activity.orders.OrderListWebVip;
import com.obleto.prirarix.order.activity.orders.OrderSearchActivity;
import com.obleto.prirarix.order.activity.orders.OriginProductTraceabilityActivity;
import com.obleto.prirarix.order.activity.orders.TraOrderSearchResultActivity;
import com.obleto.prirarix.order.activity.orders.TrainOrderActivity;
import com.obleto.prirarix.order.activity.orders.TrainOrderSearchActivity;
import com.obleto.prirarix.order.activity.orders.confirmreceipt.ConfirmReceiptActivity;
import com.obleto.prirarix.order.activity.orders.ordercomment.CommentDetailActivity;
import com.obleto.prirarix.order.activity.orders.ordercomment.OrderCommentActivity;
import com.obleto.prirarix.order.activity.orders.ordercomment.OrderToCommentActivity;
import com.obleto.prirarix.order.activity.orders.orderdetail.activity.OrderDetailActivity;
import com.obleto.prirarix.order.activity.orders.orderlist.OrderVipActivity;
import com.obleto.prirarix.order.activity.pay.CartActivity;
import com.obleto.prirarix.order.activity.pay.OtherPayChoiceWeb;
import com.obleto.prirarix.order.activity.pay.PayBuyActivity;
import com.obleto.prirarix.order.activity.pay.PayDoneActivity;
import com.obleto.prirarix.order.activity.sales.SalesAndIncomeActivity;
import com.obleto.prirarix.order.activity.service.CustomerServiceActivity;
import com.obleto.prirarix.order.activity.service.OnlineServiceActivity;
import com.obleto.prirarix.order.activity.service.ServiceDetailActivity;
import com.obleto.prirarix.order.activity.service.ServiceProgressActivity;
import com.obleto.prirarix.order.activity.workorder.FeedbackListActivity;
import com.obleto.prirarix.order.activity.workorder.FunctionFeedbackActivity;

import java.util.Map;

/**
 * Implements IRouteGroup, whose one method is loadInto. Having no fields, any instance behaves the
 * same, and calling loadInto more than once just writes the same keys again with freshly built
 * RouteMeta objects.
 */
public class ARouter$$Group$$order implements IRouteGroup {
  /**
   * atlas must be non-null, because the first put would otherwise throw NullPointerException.
   * Entries under other keys are left as they are, while an existing entry under one of these keys
   * is replaced, since Map.put overwrites. Nothing is returned; the result is the change to atlas.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // RouteMeta.build takes, in order, the route type, the target class, the path, the group name,
    // a parameter-type map, a priority and an extra value. Here these last three are null, -1 and
    // Integer.MIN_VALUE, and every entry in this method passes the same three.
    atlas.put("/order/after/closeshop", RouteMeta.build(RouteType.ACTIVITY, CloseShopActivity.class, "/order/after/closeshop", "order", null, -1, Integer.MIN_VALUE));
    // This path and /order/after/closeshop above carry a deeper /order/after/ prefix, yet both
    // belong to group "order", which matches the first path segment passed as the group argument.
    atlas.put("/order/after/newcloseshop", RouteMeta.build(RouteType.ACTIVITY, NewCloseShopActivity.class, "/order/after/newcloseshop", "order", null, -1, Integer.MIN_VALUE));
    atlas.put("/order/afterdetail", RouteMeta.build(RouteType.ACTIVITY, AfterDetailActivity.class, "/order/afterdetail", "order", null, -1, Integer.MIN_VALUE));
    atlas.put("/order/aftersaledetails", RouteMeta.build(RouteType.ACTIVITY, AfterSaleDetailsActivity.class, "/order/aftersaledetails", "order", null, -1, Integer.MIN_VALUE));
    atlas.put("/order/aftersalelist", RouteMeta.build(RouteType.ACTIVITY, AfterSaleListActivity.class, "/order/aftersalelist", "order", null, -1, Integer.MIN_VALUE));
    atlas.put("/order/applyaftersale", RouteMeta.build(RouteType.ACTIVITY, ApplyAfterSaleActivity.class, "/order/applyaftersale", "order", null, -1, Integer.MIN_VALUE));
    atlas.put("/order/applyaftersalelist", RouteMeta.build(RouteType.ACTIVITY, ApplyAfterSaleListActivity.class, "/order/applyaftersalelist", "order", null, -1, Integer.MIN_VALUE));
    // The key keeps the camel case "/order/confirmReceipt" while the stored path is the lowercased
    // "/order/confirmreceipt". A get on atlas must use the key exactly as written here, because
    // the lowercased string is not the key.
    atlas.put("/order/confirmReceipt", RouteMeta.build(RouteType.ACTIVITY, ConfirmReceiptActivity.class, "/order/confirmreceipt", "order", null, -1, Integer.MIN_VALUE));
    atlas.put("/order/customerservice", RouteMeta.build(RouteType.ACTIVITY, CustomerServiceActivity.class, "/order/customerservice", "order", null, -1, Integer.MIN_VALUE));
    atlas.put("/order/earnestlist", RouteMeta.build(RouteType.ACTIVITY, EarnestManagementActivity.class, "/order/earnestlist", "order", null, -1, Integer.MIN_VALUE));
    atlas.put("/order/feedbacklist", RouteMeta.build(RouteType.ACTIVITY, FeedbackListActivity.class, "/order/feedbacklist", "order", null, -1, Integer.MIN_VALUE));
    atlas.put("/order/functionfeedback", RouteMeta.build(RouteType.ACTIVITY, FunctionFeedbackActivity.class, "/order/functionfeedback", "order", null, -1, Integer.MIN_VALUE));
    atlas.put("/order/invoice", RouteMeta.build(RouteType.ACTIVITY, InvoiceActivity.class, "/order/invoice", "order", null, -1, Integer.MIN_VALUE));
    // A PROVIDER entry, so LaunchBridge is looked up as a service to obtain rather than a screen
    // to start. It is one of the two providers in this group.
    atlas.put("/order/launchbridge", RouteMeta.build(RouteType.PROVIDER, LaunchBridge.class, "/order/launchbridge", "order", null, -1, Integer.MIN_VALUE));
    atlas.put("/order/lifeorder", RouteMeta.build(RouteType.ACTIVITY, LifeOrderWebActivity.class, "/order/lifeorder", "order", null, -1, Integer.MIN_VALUE));
    atlas.put("/order/logisticsdetail", RouteMeta.build(RouteType.ACTIVITY, LogisticsDetailActivity.class, "/order/logisticsdetail", "order", null, -1, Integer.MIN_VALUE));
    atlas.put("/order/logisticsinfo", RouteMeta.build(RouteType.ACTIVITY, ReturnLogisticsInfoActivity.class, "/order/logisticsinfo", "order", null, -1, Integer.MIN_VALUE));
    atlas.put("/order/modifyrealnameweb", RouteMeta.build(RouteType.ACTIVITY, ModifyRealNameWebActivity.class, "/order/modifyrealnameweb", "order", null, -1, Integer.MIN_VALUE));
    atlas.put("/order/onlineservice", RouteMeta.build(RouteType.ACTIVITY, OnlineServiceActivity.class, "/order/onlineservice", "order", null, -1, Integer.MIN_VALUE));
    // Same pattern as confirmReceipt: the key "/order/orderVip" has an uppercase letter while the
    // stored path is "/order/ordervip". This screen is also a different target from
    // /order/orderweb below, which maps to OrderListWebVip.
    atlas.put("/order/orderVip", RouteMeta.build(RouteType.ACTIVITY, OrderVipActivity.class, "/order/ordervip", "order", null, -1, Integer.MIN_VALUE));
    atlas.put("/order/ordercomment", RouteMeta.build(RouteType.ACTIVITY, OrderCommentActivity.class, "/order/ordercomment", "order", null, -1, Integer.MIN_VALUE));
    atlas.put("/order/ordercommentdetail", RouteMeta.build(RouteType.ACTIVITY, CommentDetailActivity.class, "/order/ordercommentdetail", "order", null, -1, Integer.MIN_VALUE));
    atlas.put("/order/orderdetails", RouteMeta.build(RouteType.ACTIVITY, OrderDetailActivity.class, "/order/orderdetails", "order", null, -1, Integer.MIN_VALUE));
    atlas.put("/order/orderlist", RouteMeta.build(RouteType.ACTIVITY, OrderListActivity.class, "/order/orderlist", "order", null, -1, Integer.MIN_VALUE));
    atlas.put("/order/orderlogistics", RouteMeta.build(RouteType.ACTIVITY, OrderLogisticsActivity.class, "/order/orderlogistics", "order", null, -1, Integer.MIN_VALUE));
    atlas.put("/order/ordersearch", RouteMeta.build(RouteType.ACTIVITY, OrderSearchActivity.class, "/order/ordersearch", "order", null, -1, Integer.MIN_VALUE));
    atlas.put("/order/ordertocomment", RouteMeta.build(RouteType.ACTIVITY, OrderToCommentActivity.class, "/order/ordertocomment", "order", null, -1, Integer.MIN_VALUE));
    atlas.put("/order/orderweb", RouteMeta.build(RouteType.ACTIVITY, OrderListWebVip.class, "/order/orderweb", "order", null, -1, Integer.MIN_VALUE));
    // "/order/originproduct" (singular) and "/order/originproducts" (plural) on the next line are
    // separate keys for two different classes. Changing one letter of the path opens the other
    // screen.
    atlas.put("/order/originproduct", RouteMeta.build(RouteType.ACTIVITY, OneOriginProductTraceabilityActivity.class, "/order/originproduct", "order", null, -1, Integer.MIN_VALUE));
    atlas.put("/order/originproducts", RouteMeta.build(RouteType.ACTIVITY, OriginProductTraceabilityActivity.class, "/order/originproducts", "order", null, -1, Integer.MIN_VALUE));
    atlas.put("/order/otherpaychoice", RouteMeta.build(RouteType.ACTIVITY, OtherPayChoiceWeb.class, "/order/otherpaychoice", "order", null, -1, Integer.MIN_VALUE));
    // The only entry with a /pay/ sub-prefix. The other payment-related targets,
    // OtherPayChoiceWeb, CartActivity and PayBuyActivity, sit directly under /order/ with their
    // own keys.
    atlas.put("/order/pay/paydone", RouteMeta.build(RouteType.ACTIVITY, PayDoneActivity.class, "/order/pay/paydone", "order", null, -1, Integer.MIN_VALUE));
    atlas.put("/order/pricecompensatelist", RouteMeta.build(RouteType.ACTIVITY, CompensateListActivity.class, "/order/pricecompensatelist", "order", null, -1, Integer.MIN_VALUE));
    atlas.put("/order/sales_income", RouteMeta.build(RouteType.ACTIVITY, SalesAndIncomeActivity.class, "/order/sales_income", "order", null, -1, Integer.MIN_VALUE));
    atlas.put("/order/selectaftersaletype", RouteMeta.build(RouteType.ACTIVITY, SelectAfterSaleTypeActivity.class, "/order/selectaftersaletype", "order", null, -1, Integer.MIN_VALUE));
    // The second PROVIDER entry. A lookup of "/order/service" yields OrderModelServerImpl; the key
    // and the stored path are identical here.
    atlas.put("/order/service", RouteMeta.build(RouteType.PROVIDER, OrderModelServerImpl.class, "/order/service", "order", null, -1, Integer.MIN_VALUE));
    // "serviceDetail" here and "serviceProgress" on the next line keep camel case in their keys
    // but are stored lowercased as paths. Lookups must therefore match the camel-case key.
    atlas.put("/order/serviceDetail", RouteMeta.build(RouteType.ACTIVITY, ServiceDetailActivity.class, "/order/servicedetail", "order", null, -1, Integer.MIN_VALUE));
    atlas.put("/order/serviceProgress", RouteMeta.build(RouteType.ACTIVITY, ServiceProgressActivity.class, "/order/serviceprogress", "order", null, -1, Integer.MIN_VALUE));
    atlas.put("/order/shoppingcart", RouteMeta.build(RouteType.ACTIVITY, CartActivity.class, "/order/shoppingcart", "order", null, -1, Integer.MIN_VALUE));
    // The three train entries use distinct keys: trainorder, trainsearch and trainsearchresult.
    // Note that the last maps to TraOrderSearchResultActivity, spelled as it stands, not to a
    // class named after the path.
    atlas.put("/order/trainorder", RouteMeta.build(RouteType.ACTIVITY, TrainOrderActivity.class, "/order/trainorder", "order", null, -1, Integer.MIN_VALUE));
    atlas.put("/order/trainsearch", RouteMeta.build(RouteType.ACTIVITY, TrainOrderSearchActivity.class, "/order/trainsearch", "order", null, -1, Integer.MIN_VALUE));
    atlas.put("/order/trainsearchresult", RouteMeta.build(RouteType.ACTIVITY, TraOrderSearchResultActivity.class, "/order/trainsearchresult", "order", null, -1, Integer.MIN_VALUE));
    atlas.put("/order/yunjibuy", RouteMeta.build(RouteType.ACTIVITY, PayBuyActivity.class, "/order/yunjibuy", "order", null, -1, Integer.MIN_VALUE));
    // XmlyPlayActivity is written with its full package instead of an import, but it is registered
    // the same way as the rest. No two keys in this method are equal, so the order of the puts
    // does not change the final contents of atlas.
    atlas.put("/order/xmly/play", RouteMeta.build(RouteType.ACTIVITY, com.obleto.prirarix.order.activity.others.XmlyPlayActivity.class, "/order/xmly/play", "order", null, -1, Integer.MIN_VALUE));
  }
}
