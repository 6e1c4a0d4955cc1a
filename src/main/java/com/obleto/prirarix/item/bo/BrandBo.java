package com.obleto.prirarix.item.bo;

/**
 * A brand added to a category; its entries come in {@link CategoryAddBrandBo}.
 */
public class BrandBo {

    public static class DataBean {
    }
}
