/*
 * Carries a single popUp flag inside a public DataBean; the DataBean is null until assigned, and
 * popUp itself starts false.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class MineGoodsPushPopUp extends BaseYJBo {


    /**
     * data : {"popUp":false}
     */

    public DataBean data;

    public static class DataBean {
        /**
         * popUp : false
         */

        public boolean popUp  = false;

    }
}
