/*
 * Response that holds the collection, recommend and footprint counts as strings, each empty by
 * default.
 */
package com.prirarix.obleto.bo

import com.obleto.prirarix.bsnet.BaseYJBo

class MineServiceNumBo
    constructor(var collectionNum: String=""
,var recommendNum: String="",var footprintNum: String="")
    :BaseYJBo() {

}
