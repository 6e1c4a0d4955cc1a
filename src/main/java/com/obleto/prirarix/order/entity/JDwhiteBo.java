package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * Response of the JD pay white-list query: isWhite is 1 when the consumer may pay in the JD app.
 */
public class JDwhiteBo extends BaseYJBo {

    private JDwhite data;

    public JDwhite getData() {
        return data;
    }

    public void setData(JDwhite data) {
        this.data = data;
    }

    public static class JDwhite {

        private int isWhite;

        public int getIsWhite() {
            return isWhite;
        }

        public void setIsWhite(int isWhite) {
            this.isWhite = isWhite;
        }
    }
}
