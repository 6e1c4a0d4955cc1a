package com.obleto.prirarix.item.bo;

import java.io.Serializable;

/**
 * 关注商品回调.
 *
 */

public class PayAttentionGoodsEventBus implements Serializable {
}
