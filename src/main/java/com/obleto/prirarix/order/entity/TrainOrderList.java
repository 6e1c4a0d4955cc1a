/*
 * Serializable order summary whose public fields are read and written directly. It holds money
 * totals, shop and user data, status text and a list of ItemListBean lines.
 */
package com.obleto.prirarix.order.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TrainOrderList implements Serializable {
    public double payMoney;
    public double totalPrice;
    public double balanceMoney ;
    public long payTime;// 支付时间
    public String shopName;
    public String userName;
    public String orderStatusVal;// 订单状态
    public String orderId;// 订单号
    public String thirdOrderId;
    public String notOrderDetailAlert ;// 不可以查看详情时的提示
    public int orderType;
    public int shopId ;
    public int isOpenShoppe ;
    public String orderOrigin ;// 订单来源
    public double wuliuFee;// 订单运费
    public double voucherValue;// 订单优惠金额

    /**
     * May be null; unlike tags, no getter supplies an empty default.
     */
    public List<ItemListBean> itemList;

    public static class ItemListBean {
        public String itemImg;// 商品图片
        public double itemPrice;// 商品价格
        public String itemModel;// 商品 尺码 颜色
        public String itemName;// 商品名称
        public int buyCount;// 购买数量
        public String depositText;
        public String orderId;// 订单号
        public int itemId;// 商品id
        public double totalPrice ;// 单品总价格
        public int countersTag ; // 专柜商品 0为否 1为是
        /**
         * Has a getter but no setter in this class, so it reads 0 unless assigned elsewhere.
         */
        private int itemType;

        private List<Integer> tags;

        public int getItemType() {
            return itemType;
        }

        public List<Integer> getTags() {
            // On the first call with tags null, creates and stores an empty list, so callers never
            // get null and elements they add stay in the field.
            if (tags == null){
                tags = new ArrayList<>();
            }
            return tags;
        }
    }
}
