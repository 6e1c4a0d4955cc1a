/*
 * A chainable builder step that writes page and point ids into the shared buildInfo's
 * sourcePageInfo.
 */
package com.obleto.prirarix.personalized.comm.share.newqrcode

class SourcePageBuilder<T : Any> : BaseBuilder<T> {

    constructor(buildInfo: BuildInfo<T>): super(buildInfo){
    }

    fun setSourcePage(pageId: String?, pointId: String?): SourcePageBuilder<T> {
        buildInfo.sourcePageInfo.pageId = pageId
        buildInfo.sourcePageInfo.pointId = pointId
        return this
    }
}
