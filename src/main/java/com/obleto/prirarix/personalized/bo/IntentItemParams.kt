/*
 * Carries either one param string or an order source pair, depending on which constructor is
 * called.
 */
package com.obleto.prirarix.personalized.bo

open class IntentItemParams{
    var param: String? = null
    var orderSourceType: String? = null
    var orderSource: String? = null

    /**
     * Leaves param null.
     */
    constructor(orderSourceType: String?, orderSource: String?) {
        this.orderSourceType = orderSourceType
        this.orderSource = orderSource
    }

    /**
     * Leaves both order fields null.
     */
    constructor(param: String?) {
        this.param = param
    }


}
