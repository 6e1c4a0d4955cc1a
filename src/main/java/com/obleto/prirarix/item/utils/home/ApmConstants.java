package com.obleto.prirarix.item.utils.home;

/**
 * 功能描述： APM埋点
 *
 */
public interface ApmConstants {

}
