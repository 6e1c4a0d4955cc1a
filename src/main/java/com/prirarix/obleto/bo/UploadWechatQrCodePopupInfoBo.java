/*
 * Wraps a BaseYJBo response whose data holds an int needPop and a nickName string.
 */
package com.prirarix.obleto.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class UploadWechatQrCodePopupInfoBo extends BaseYJBo {

    public static class UserWxPopRO{
        public int needPop;
        public String nickName;
    }

    public UserWxPopRO data;
}
