package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * An item's SKU sheet: its name, picture and price, the stock and purchase limit, the tax data
 * (channel and bank rate in hundredths of a percent), each SKU dimension with its options, and
 * availSku, the JSON of the choosable combinations.
 */
public class SKUResponse extends BaseYJBo {
    private String name;
    private String mainImg;
    private String price;
    private String stock;
    private int itemPurchaseMax;
    private int itemChannel;
    private double bankRate;
    private List<TSku> sku;
    private String availSku;

    public SKUResponse() {
    }

    public String getName() {
        return name;
    }

    public String getMainImg() {
        return mainImg;
    }

    public String getPrice() {
        return price;
    }

    public String getStock() {
        return stock;
    }

    public int getItemPurchaseMax() {
        return itemPurchaseMax;
    }

    public int getItemChannel() {
        return itemChannel;
    }

    public double getBankRate() {
        return bankRate;
    }

    public List<TSku> getSku() {
        return sku;
    }

    public String getAvailSku() {
        return availSku;
    }

    /** One SKU dimension, such as colour, and its options. */
    public static class TSku {
        private String pName;
        private List<String> pList;

        public String getPName() {
            return pName;
        }

        public List<String> getPList() {
            return pList;
        }
    }
}
