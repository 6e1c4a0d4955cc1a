package com.obleto.prirarix.personalized.listener;

/**
 * @类描述：订单界面item条目中各个按钮的点击事件
 */
public interface OrderItemClickListener {

}
