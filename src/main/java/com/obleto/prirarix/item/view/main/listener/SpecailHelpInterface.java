package com.obleto.prirarix.item.view.main.listener;

/**
 * 特殊帮助类
 */

public interface SpecailHelpInterface {
}
