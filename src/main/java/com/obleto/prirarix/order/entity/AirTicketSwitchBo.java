/*
 * Holds a single AirTicketSwitch payload in data alongside what BaseYJBo carries; getData returns
 * null until setData stores one, and the nested object keeps an image URL, a jump URL and an int
 * switch value.
 */
package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class AirTicketSwitchBo extends BaseYJBo {


    private AirTicketSwitch data;

    public AirTicketSwitch getData() {
        return data;
    }

    public void setData(AirTicketSwitch data) {
        this.data = data;
    }

    public static class AirTicketSwitch {

        private String imageUrl;
        private String jupmUrl;
        /**
         * Being a primitive int, buttonSwitch reads as 0 when never set, and its setter stores any
         * value without a range check.
         */
        private int    buttonSwitch;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getJupmUrl() {
            return jupmUrl;
        }

        public void setJupmUrl(String jupmUrl) {
            this.jupmUrl = jupmUrl;
        }

        public int getButtonSwitch() {
            return buttonSwitch;
        }

        public void setButtonSwitch(int buttonSwitch) {
            this.buttonSwitch = buttonSwitch;
        }
    }


}
