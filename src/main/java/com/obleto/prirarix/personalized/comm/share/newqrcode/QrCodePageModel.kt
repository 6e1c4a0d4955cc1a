/*
 * Holds the state of one page in a multi-page QR code view: its parent and page views, an optional
 * rendered bitmap, a view type code, optional image addresses and a selected flag. Adapters create
 * one model per page, as the default image adapter does with only a bitmap, and the change-page
 * callback reads the view type of page 1. Equality and hashing cover all six fields.
 */
package com.obleto.prirarix.personalized.comm.share.newqrcode

import android.graphics.Bitmap
import android.view.View

/**
 * 多页面的信息类
 */
class QrCodePageModel(
    parentView: View? = null,
    qrCodePageView: View? = null,
    qrCodePageBitmap: Bitmap? = null,
    viewType: Int = 0,
    imgAddressList: List<String>? = null,
    isSelected: Boolean = false) {
    /**
     * 父容器
     */
    private var parentView: View? = parentView

    /**
     * 当前实体布局
     */
    private var qrCodePageView: View? = qrCodePageView

    /**
     * 修改之后的图片二维码
     */
    private var qrCodePageBitmap: Bitmap? = qrCodePageBitmap

    /**
     * 其他自定义视图的附带信息
     */
    private var viewType : Int = viewType

    /**
     * 当为图片地址列表时，需要显示图片地址列表
     */
    private var imgAddressList : List<String>? = imgAddressList

    /**
     * 是否是选中状态
     */
    private var isSelected:Boolean = isSelected

    /**
     * Returns null instead of throwing when the index is outside the list or the list is null;
     * with two addresses, index 2 or -1 gives null.
     */
    fun getImgAddress(index: Int): String? {
        return if (index in 0..<(imgAddressList?.size?:0)) imgAddressList?.get(index) else null
    }

    fun getImgAddressList(): List<String>? {
        return imgAddressList
    }

    fun getParentView(): View? {
        return parentView
    }

    fun getQrCodePageBitmap(): Bitmap? {
        return qrCodePageBitmap
    }

    fun getQrCodePageView(): View? {
        return qrCodePageView
    }

    fun getViewType(): Int {
        return viewType
    }

    fun setImgAddressList(imgAddressList: List<String>?) {
        this.imgAddressList = imgAddressList
    }

    fun setParentView(parentView: View?) {
        this.parentView = parentView
    }

    /**
     * Compares field by field, so views and bitmaps are matched through their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QrCodePageModel) return false
        if (parentView != other.parentView) return false
        if (qrCodePageView != other.qrCodePageView) return false
        if (qrCodePageBitmap != other.qrCodePageBitmap) return false
        if (viewType != other.viewType) return false
        if (imgAddressList != other.imgAddressList) return false
        if (isSelected != other.isSelected) return false
        return true
    }

    /**
     * Combines the same six fields with the usual 31 multiplier, which keeps it consistent with
     * equals; with only viewType 2 set and all else null or false, the result is 1922. The setters
     * change hashed fields, so a model changed while it sits in a hash-based set, or serves as a
     * map key, can no longer be found there.
     */
    override fun hashCode(): Int {
        var result = parentView?.hashCode() ?: 0
        result = 31 * result + (qrCodePageView?.hashCode() ?: 0)
        result = 31 * result + (qrCodePageBitmap?.hashCode() ?: 0)
        result = 31 * result + viewType
        result = 31 * result + (imgAddressList?.hashCode() ?: 0)
        result = 31 * result + (if (isSelected) 1 else 0)
        return result
    }

    fun setQrCodePageBitmap(qrCodePageBitmap: Bitmap?) {
        this.qrCodePageBitmap = qrCodePageBitmap
    }

    fun setQrCodePageView(qrCodePageView: View?) {
        this.qrCodePageView = qrCodePageView
    }

    override fun toString(): String {
        return "QrCodePageModel(parentView=$parentView, qrCodePageView=$qrCodePageView, qrCodePageBitmap=$qrCodePageBitmap, viewType=$viewType, imgAddressList=$imgAddressList, isSelected=$isSelected)"
    }
}
