package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * An uploaded ID card photo: the recognised name and number, whether it shows a card (0 not), and
 * the stored image's id.
 */
public class IdCardInfoBo extends BaseYJBo {
    private DataBean data;

    public IdCardInfoBo() {
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String idCardNumber;
        private int isCard;
        private String imageId;

        public String getName() {
            return name;
        }

        public String getIdCardNumber() {
            return idCardNumber;
        }

        public int getIsCard() {
            return isCard;
        }

        public String getImageId() {
            return imageId;
        }
    }
}
