package com.obleto.prirarix.market.utils;

/**
 * desc   : View 相关查找工具类
 */
public class ViewFindUtils {
}
