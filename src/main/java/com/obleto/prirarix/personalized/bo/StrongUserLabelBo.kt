/*
 * Describes a strong user label and builds its styled description. getLabelDes swaps the
 * placeholder in recommendReason for buyCount and passes each piece, in reading order, to the
 * caller's action for styling. It then caches the built text through LifecycleCacheUtils, keyed by
 * class, count and reason.
 */
package com.obleto.prirarix.personalized.bo

import com.prirarix.utils.SpanUtils
import com.obleto.lifecyclecache.LifecycleCacheUtils

data class StrongUserLabelBo(
        var tagType: Int = 0, // 标签类型
        var buyCount: Int = 0, // 购买数量
        var friendHeadUrls: List<String>? = null, // 朋友的头像
        var recommendReason: String? = null // 推荐原因
) {

    /**
     * 把推荐原因中的占位符替换为购买数量，每段文字交给action设置样式（isAddNum表示该段是数量）
     */
    fun getLabelDes(action: (SpanUtils, isAddNum: Boolean) -> SpanUtils): CharSequence {
        val recommendReason = recommendReason
        return when {
            recommendReason.isNullOrEmpty() -> ""
            else -> LifecycleCacheUtils.getCached(StrongUserLabelBo::class.java.name + "-" + buyCount + this.recommendReason) {
                val createSpan: SpanUtils = SpanUtils()
                val recommendReason = this.recommendReason!!
                when {
                    // Only the first placeholder is replaced; for example, with buyCount 3 and
                    // reason placeholder + " bought", the pieces are "3" flagged true, then "
                    // bought" flagged false.
                    recommendReason.startsWith(PLACEHOLDER) -> {
                        val action2 = recommendReason.substring(PLACEHOLDER.length)
                        action(action(createSpan.append(buyCount.toString()), true).append(action2), false)
                    }
                    recommendReason.endsWith(PLACEHOLDER) -> {
                        val action1 = recommendReason.substring(0, recommendReason.length - PLACEHOLDER.length)
                        action(action(createSpan.append(action1), false).append(buyCount.toString()), true)
                    }
                    // Reached only when the reason neither starts nor ends with the placeholder,
                    // so the placeholder sits inside and yields text, number, text.
                    recommendReason.contains(PLACEHOLDER) -> {
                        val index = recommendReason.indexOf(PLACEHOLDER)
                        val action1 = recommendReason.substring(0, index)
                        val action2 = recommendReason.substring(index + PLACEHOLDER.length)
                        action(
                                action(
                                        action(createSpan.append(action1), false).append(buyCount.toString()),
                                        true
                                ).append(action2),
                                false
                        )
                    }
                    else -> {
                        action(createSpan.append(recommendReason), false)
                    }
                }

                // The text is built from createSpan itself, not from whatever the action calls
                // return.
                createSpan.create()
            } ?: ""
        }
    }

    companion object {
        private const val PLACEHOLDER = "unknown"
    }
}
