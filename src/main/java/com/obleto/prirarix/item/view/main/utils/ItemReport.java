/*
 * Holds only an empty nested Callback interface with no methods.
 */
package com.obleto.prirarix.item.view.main.utils;

/**
 * 商品上报工具
 */
public class ItemReport {

    public interface Callback {}
}
