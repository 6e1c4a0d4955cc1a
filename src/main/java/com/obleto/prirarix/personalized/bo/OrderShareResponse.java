package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.io.Serializable;

public class OrderShareResponse extends BaseYJBo {
    private DataBean data;

    public OrderShareResponse() {
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private ItemQrcodeBoBean itemQrcodeBo;

        public DataBean() {
        }

        public ItemQrcodeBoBean getItemQrcodeBo() {
            return itemQrcodeBo;
        }

        public static class ItemQrcodeBoBean implements Serializable {
            private ItemImagesBean itemImages;

            public ItemQrcodeBoBean() {
            }

            public ItemImagesBean getItemImages() {
                return itemImages;
            }

            public static class ItemImagesBean implements Serializable {

                public ItemImagesBean() {
                }

                public String get(int a0) {
                    return null;
                }
            }
        }
    }
}
