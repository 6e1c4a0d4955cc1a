/*
 * Response object wrapping a brand channel switch and a subject id as ints; neither class here
 * declares setters, so values are only read.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.io.Serializable;

/**
 * <p>品牌Tab开关消息</p>
 */
public class BrandInitResponse extends BaseYJBo {

    /**
     * 品牌频道开关，0关闭，1打开
     */
    private BrandInit data;

    /**
     * Returns null when the response carries no data block.
     */
    public BrandInit getData() {
        return data;
    }

    public static class BrandInit implements Serializable {
        /**
         * appBrandBarSwitch : 1
         * appBrandBarSubjectId : 326454
         */
        private int appBrandBarSwitch;
        private int appBrandBarSubjectId;

        public int getAppBrandBarSwitch() {
            return appBrandBarSwitch;
        }

        public int getAppBrandBarSubjectId() {
            return appBrandBarSubjectId;
        }
    }
}
