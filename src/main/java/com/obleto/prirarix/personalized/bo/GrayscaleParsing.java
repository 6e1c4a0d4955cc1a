/*
 * Response wrapper extending BaseYJBo whose grayscale data is exposed read-only.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class GrayscaleParsing extends BaseYJBo {

    private GrayscaleBo data;

    public GrayscaleBo getData() {
        return data;
    }
}
