/*
 * Response wrapper that carries a nullable SimilarRecommendBo and extends BaseYJBo.
 */
package com.obleto.prirarix.personalized.bo

import com.obleto.prirarix.bsnet.BaseYJBo

data class SimilarRecommendResponse(val data: SimilarRecommendBo?) : BaseYJBo(){
}
