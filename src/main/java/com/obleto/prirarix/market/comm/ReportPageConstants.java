package com.obleto.prirarix.market.comm;

/**
 * 页面上报常量类
 *
 */

public interface ReportPageConstants {
}
