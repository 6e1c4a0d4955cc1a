/*
 * Wraps one SettingCheckInfo as data, with a getter but no setter, and its text form uses that
 * info's own toString.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * 设置时用户邀约信息检查返回值
 */

public class SettingCheckResponse extends BaseYJBo {
    /**
     * A fixed version id keeps the serialized form's version steady when the class changes.
     */
    private static final long serialVersionUID = 2106692064404860379L;

    private SettingCheckInfo data;

    public SettingCheckInfo getData() {
        return data;
    }

    @Override
    public String toString() {
        return "SettingCheckResponse{" +
                "data=" + data +
                '}';
    }
}
