/*
 * Wraps an optional HomeShareInfo in a BaseYJBo subclass, with data left null by default.
 */
package com.obleto.prirarix.personalized.bo

import com.obleto.prirarix.bsnet.BaseYJBo

data class HomeShareRes(var data: HomeShareInfo? = null):BaseYJBo()
