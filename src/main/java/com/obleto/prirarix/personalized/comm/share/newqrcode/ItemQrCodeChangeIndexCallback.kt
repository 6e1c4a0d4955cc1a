/*
 * Adjusts a requested start page. It first clamps the index into the adapter's range. Then, when
 * there are at least three pages and the index is not zero, it moves the index one page forward if
 * page 1 has view type 1, 2 or 3.
 */
package com.obleto.prirarix.personalized.comm.share.newqrcode

/**
 * 商品二维码改版之后的页面修改处理
 */
class ItemQrCodeChangeIndexCallback : IChangePageCallback {
    override fun computeIndex(index: Int, adapter: BaseQrCodeAdapter<*>?): Int {
        var currentIndex = index
        val count = adapter?.count ?: 0
        if (currentIndex < 0) {
            currentIndex = 0
        }
        if (1 <= count && count <= currentIndex) {
            currentIndex = count -1
        }
        // For example, index 1 with count 4 and a page 1 of type 2 gives 2.
        if (count >= 3 && currentIndex != 0) {
            val pageModel = adapter?.getPageModel(1)
            if (pageModel != null &&
                (pageModel.getViewType()==3 || pageModel.getViewType() == 1 || pageModel.getViewType() == 2)
            ) {
                currentIndex++
            }
        }
        return currentIndex
    }
}
