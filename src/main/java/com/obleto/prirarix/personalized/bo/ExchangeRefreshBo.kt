/*
 * Wraps one nullable key with no default, so each constructor call must supply it.
 */
package com.obleto.prirarix.personalized.bo

class ExchangeRefreshBo(
    var key:String?
)
