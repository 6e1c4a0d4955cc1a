package com.obleto.prirarix.item.view.base;

/**
 * 首页模块类型
 */
public interface HomeModuleType {
}
