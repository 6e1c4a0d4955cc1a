/*
 * Reshapes a channel's list of pit entries into display rows of one or two cells. The computed
 * convertData reads data's channelpitConfigList and channelpitRow, copies the channel captionColor
 * onto each PitPositionBo it places, and wraps the entries in TwoColumnBo rows. Because it edits
 * the entries in place, the channel's own list changes too. The nested data classes hold the
 * channel, each pit entry and its applet jump settings.
 */
package com.obleto.prirarix.item.bo

data class ChannelPitPositionBo(
        var data: ChannelBo? = null,
        var bottomLineType: Int = 0
) {

    /**
     * Rebuilt on every read. It returns an empty list when data or its config list is null or
     * empty, or when channelpitRow is neither 1 nor 2.
     */
    val convertData: List<TwoColumnBo>
        get() {
            var newList: MutableList<TwoColumnBo> = ArrayList()
            var configList: MutableList<PitPositionBo>?
            data?.let {
                configList = it.channelpitConfigList
                configList?.let {
                    if (it.isNotEmpty()) {
                        // With one column, each entry becomes its own TwoColumnBo with only one
                        // set.
                        if (data?.channelpitRow == 1) {
                            data?.channelpitConfigList?.forEach {
                                it.captionColor = data?.captionColor
                                var nBo = TwoColumnBo()
                                nBo.row = data?.channelpitRow ?: 1
                                nBo.one = it
                                newList.add(nBo)
                            }
                        } else if (data?.channelpitRow == 2) {
                            // Two items per row; an odd last item fills only the first column.
                            var maxRep: Int = it.size shr 1
                            // Rounds the row count up: 5 entries give 5 shr 1 = 2, plus 1, so 3
                            // rows, and the last row holds entry index 4.
                            if (it.size % 2 > 0) {
                                maxRep += it.size.rem(2)
                            }
                            for (i in 0..maxRep - 1) {
                                val nBo = TwoColumnBo()
                                nBo.row = data?.channelpitRow ?: 2
                                var index = i * 2
                                // Given maxRep, this check always passes; only the second-column
                                // check can fail.
                                if (it.size > index) {
                                    val colorBo = it[index]
                                    colorBo.captionColor = data?.captionColor
                                    nBo.one = colorBo
                                }
                                index = i * 2 + 1
                                if (it.size > index) {
                                    val colorBo = it[index]
                                    colorBo.captionColor = data?.captionColor
                                    nBo.two = colorBo
                                }
                                newList.add(nBo)
                            }
                        }
                    }
                }
            }
            return newList
        }

    /**
     * row copies the channel's channelpitRow, and two is left null in single-column rows.
     */
    data class TwoColumnBo(
            var row: Int = 0,
            var one: PitPositionBo? = null,
            var two: PitPositionBo? = null
    )

    /**
     * channelpitRow defaults to 2, so a channel built without it is laid out in pairs.
     */
    data class ChannelBo(
            val channelpitId: Int = 0,
            var backgroundUrl: String? = null,
            val backgroundHigh: Int = 0,
            val backgroundWidth: Int = 0,
            var captionColor: String? = null,
            var scrollBackgroundColor: String? = null,
            var scrollColor: String? = null,
            val channelpitRow: Int = 2,
            val channelpitConfigList: MutableList<PitPositionBo>? = null
    )

    /**
     * captionColor is mutable because convertData overwrites it with the channel's colour.
     */
    data class PitPositionBo(
            var captionColor: String? = null,
            val position: String? = null,
            var channelpitConfigName: String? = null,
            val channelpitConfigIco: String? = null,
            val icoHigh: Int = 0,
            val icoWidth: Int = 0,
            val jumpType: Int = 0,
            val jumpValue: String? = null,
            var appletConfig: AppletConfig? = null
    )

    data class AppletConfig(
            var appId: String? = null,
            var path: String? = null,
            var userName: String? = null,
            var miniprogramType: Int = 0
    )
}
