/*
 * Adds chainable extensions to YjReportEvent that write a ContentType's prefixed id under
 * content_id and its display name under content_type, each returning the same event.
 */
@file:JvmName("ContentTypeKt")

package com.obleto.prirarix.personalized.report

import com.obleto.report.behavior.news.YjReportEvent

//扩展埋点
fun YjReportEvent.putContentId(contentType: ContentType, value: Any?): YjReportEvent {
    val event = this
    event.putValue("content_id", contentType.getContentId(value))
    return event
}

//扩展埋点
fun YjReportEvent.putContentName(contentType: ContentType): YjReportEvent {
    val event = this
    event.putValue("content_type", contentType.contentName)
    return event
}
