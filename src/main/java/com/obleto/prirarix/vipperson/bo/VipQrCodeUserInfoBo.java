/*
 * Response whose data part holds a user's nickname and avatar URL as strings. DataBean is
 * Serializable, so it can be put into an Intent or a Bundle.
 */
package com.obleto.prirarix.vipperson.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.io.Serializable;

public class VipQrCodeUserInfoBo extends BaseYJBo {
    private DataBean data;

    public VipQrCodeUserInfoBo() {
    }

    public DataBean getData() {
        return data;
    }

    /** The nickname and avatar a VIP's goods poster shows. */
    public static class DataBean implements Serializable {
        private String nickName;
        private String headUrl;

        public String getNickName() {
            return nickName;
        }

        public String getHeadUrl() {
            return headUrl;
        }
    }
}
