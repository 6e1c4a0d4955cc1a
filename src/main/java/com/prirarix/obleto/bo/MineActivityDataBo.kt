/*
 * Holds a nullable MineResourceInfoVos list, writable only within this class.
 */
package com.prirarix.obleto.bo

class MineActivityDataBo {

    var resourceInfoVos: List<MineResourceInfoVos>? = null
        private set
}
