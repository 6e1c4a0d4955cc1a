package com.prirarix.obleto.bo

/**
 * id has no default, so it must always be supplied.
 */
data class LightHeadBo(
        /**
         * 编号id
         * 0:代表普通头像
         * 大于0:代表点亮头像
         */
        val id:Int
)
