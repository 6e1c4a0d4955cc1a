/*
 * Holds the home page configuration response: a nullable Data carrying bottom bar and grayscale
 * theme settings, on top of BaseYJBo.
 */
package com.obleto.prirarix.personalized.bo

import com.obleto.prirarix.bsnet.BaseYJBo

data class HomeConfigResponse(var data: Data?) : BaseYJBo() {

    data class Data(
            /**
             * 底气黑0(5)白1(6)
             */
            var bottomBar: BottomBarBo?,
            /**
             * 灰度主题1紫色(8)2黑色(9)3白色(10)
             */
            var homepageGray: GrayscaleBo?
    )

    companion object {
        /**
         * The getter builds a new instance on every access, so callers never share or change one
         * default object.
         */
        val instance: HomeConfigResponse
            get() = HomeConfigResponse(
                    Data(
                            bottomBar = BottomBarBo(),
                            homepageGray = GrayscaleBo()
                    )
            )
    }
}
