package com.obleto.prirarix.personalized.comm.share.newqrcode

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

/**
 * 默认的图片二维码模版
 */
class DefaultImgQrCodeAdapter : IPageAdapterViewCallback<List<Bitmap>> {
    /**
     * Holds the id of the most recent createView call. Each call overwrites it, and BindImgData
     * looks its ImageView up by this value.
     */
    private var viewId = 0

    /**
     * 获取绑定数据的类
     *
     * @param parentView 父容器
     * @param viewTpe  显示的类型
     * @return 返回绑定的数据
     */
    override fun createBindData(parentView: ViewGroup, viewTpe: Int): IBindData<List<Bitmap>>? {
        return BindImgData(parentView)
    }

    /**
     * 创建显示的视图
     *
     * @param context 上下文对象
     * @param viewTpe 视图类型
     * @return 创建的视图对象
     */
    override fun createView(context: Context?, viewTpe: Int): View? {
        val imageView = ImageView(context)
        // A generated id is unique within the process, so the findViewById lookup in BindImgData
        // can reach this view.
        viewId = View.generateViewId()
        imageView.id = viewId
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return imageView
    }

    /**
     * 添加需要显示的图片数据
     *
     * @param data 需要显示的图片
     * @param dataAdapter 图片二维码适配器包装类
     */
    override fun bindPage(data: List<Bitmap>?, dataAdapter: BaseQrCodeAdapter<List<Bitmap>>) {
        // Null data adds no pages. Each bitmap becomes one page model, in list order.
        if (data != null) {
            for (bitmap in data) {
                val pageModel = QrCodePageModel(null, null, bitmap)
                dataAdapter.addPagerModel(pageModel)
            }
        }
    }

    /**
     * 图片二维码绑定显示数据的包裹类
     */
    inner class BindImgData(parentView: ViewGroup) : IBindData<List<Bitmap>> {
        private var imageView: ImageView?

        /**
         * 构造函数
         *
         * @param parentView 父容器
         */
        init {
            // Reads the viewId written by the latest createView call, so it depends on createView
            // having run first.
            imageView = parentView.findViewById(this@DefaultImgQrCodeAdapter.viewId)
        }

        /**
         * 绑定显示的数据
         *
         * @param adapter  数据对应的适配器对象
         * @param data     数据
         * @param position 数据位置
         */
        override fun bindData(
            adapter: BaseQrCodeAdapter<List<Bitmap>>,
            data: List<Bitmap>?,
            position: Int
        ) {
            // Null data sets a null bitmap, which clears the image. If no view was found, nothing
            // is shown.
            imageView?.setImageBitmap(data?.get(position))
        }
    }
}
