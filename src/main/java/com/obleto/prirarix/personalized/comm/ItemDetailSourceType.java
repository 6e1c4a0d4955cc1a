package com.obleto.prirarix.personalized.comm;

/**
 * 商品详情来源枚举值
 */
public class ItemDetailSourceType
{
}
