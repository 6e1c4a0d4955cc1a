/*
 * Wraps the recommend tab data in a BaseYJBo response; the data is null when none is given.
 */
package com.prirarix.obleto.bo

import com.obleto.prirarix.bsnet.BaseYJBo

class MineRecommendTabServerBo(var data: MineRecommendTabData? = null) : BaseYJBo()
