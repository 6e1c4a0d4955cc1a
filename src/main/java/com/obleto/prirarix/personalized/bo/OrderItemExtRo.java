/*
 * Public-field holder for an order line's extension: barcode, title and content text, plus a jump
 * target whose id meaning depends on jumpType.
 */
package com.obleto.prirarix.personalized.bo;

/***
 * 描述：订单产品扩展bo
 */

public class OrderItemExtRo{

    public String barcode;
    public String content;
    /**
     * 跳转类型（0|不跳，1|商品,2|专题,3商品分类,4舌尖上）
     */
    public int jumpType;
    public String orderId;
    public String subOrderId;
    public String title;

    /**
     * 跳转id（若jump_type为1，则是商品id；若jump_type为2，则是专题id；若jump_type为3，则是商品分类id；若jump_type为4，则是舌尖上的种类id）
     */
    public int itemId;
}
