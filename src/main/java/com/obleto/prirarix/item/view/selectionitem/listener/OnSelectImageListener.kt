package com.obleto.prirarix.item.view.selectionitem.listener

import android.net.Uri

/**
 * Callbacks for a selection result; both the list and its entries may be null.
 */
interface OnSelectImageListener {
    /**
     * selected image list callback
     */
    fun onImageListSelected(imgList: List<String>?)

    /**
     * selected file uri list callback
     */
    fun onFileListSelected(fileList: List<Uri>?)
}
