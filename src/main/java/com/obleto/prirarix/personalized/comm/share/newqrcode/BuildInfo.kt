/*
 * Holds every setting for a share dialog built around a data model of type T: the host Activity,
 * page and index state, callbacks, title and save-all button styling, cancel behavior, loading
 * options, indicator icons and the share channel list. Each property has a default, so callers
 * name only the ones they need.
 */
package com.obleto.prirarix.personalized.comm.share.newqrcode

import android.app.Activity
import android.content.DialogInterface
import android.graphics.drawable.Drawable

/**
 * As a data class, its equals, hashCode and copy cover all constructor properties, including the
 * var ones. Changing a var such as channelBuilderList after the instance is placed in a hash-based
 * collection therefore changes its hash. The var fields are the ones that builders such as
 * ChannelBuilder write after construction.
 */
data class BuildInfo<T : Any>(
    var context: Activity? = null,
    var pageType: Int = 0,
    val dataModel: T? = null,

    var dataUrlCallback: DataUrlCallback? = null,
    val pageAdapter: IPageAdapterCallback<T>? = null,
    var markingCallback: IMarkingCallback<T>? = null,
    val codeInfoCallback: ICodeLinkCallback? = null,
    var customQrCodeCallback: ICustomQrCodeCallback? = null,
    var changePageCallback: IChangePageCallback? = null,

    val sourcePageInfo: SourcePageInfo = SourcePageInfo(),
    var generateDialogFailHintResId: Int = -1,
    var currentIndex: Int = 0,

    val title: CharSequence? = null,
    val titleGravity: Int = -1,
    val saveAllPicBtnVisible: Boolean = true,
    val saveAllPicBtnText: CharSequence? = null,
    val saveAllPicBackground: Drawable? = null,
    val saveAllPicBtnHorizontalBias: Float = -1f,
    val saveAllPicBtnLeftDrawableResId: Int = -1,
    val saveAllPicBtnDrawablePadding: Int = 4,
    val saveAllPicBtnTextSize: Float = -1f,
    val cancelBtnIcon: Drawable? = null,
    var cancelListener: DialogInterface.OnCancelListener? = null,
    val cancelable: Boolean = false,
    val canceledOnTouchOutside: Boolean = false,
    val isGaussianBlur: Boolean = true,
    val contentViewRoundRadius: Float = -1f,
    val loadingHint: String? = null,
    val isLoadingDialog: Boolean = true,
    val loadingCompletedCallback: ILoadingCompletedCallback? = null,
    val indicatorCheckedIcon: Int = -1,
    val indicatorUncheckedIcon: Int = -1,
    val channelStyle: ItemStyle = ItemStyle.WEIGHT,

    var channelBuilderList: List<ItemBuilder>? = null,
    val channelTypeList: List<ItemType>? = null,
    var isSupperLoveTuan: Boolean? = false,
    var shareActionListener: IShareActionCallback? = null
)
