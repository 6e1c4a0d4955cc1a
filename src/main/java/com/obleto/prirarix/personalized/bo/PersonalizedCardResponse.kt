/*
 * Response holding an optional PersonalizedRecommendWrapper as data, on top of BaseYJBo.
 */
package com.obleto.prirarix.personalized.bo

import com.obleto.prirarix.bsnet.BaseYJBo

data class PersonalizedCardResponse(
    val data: PersonalizedRecommendWrapper?
): BaseYJBo()
