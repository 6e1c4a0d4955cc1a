package com.obleto.prirarix.market.utils;

/**
 *
 * desc   : URL相关工具类
 */
public class UrlUtils {
}
