/*
 * Base dialog for cloud-token popups. While it is being constructed, it inflates the subclass
 * layout, sets it as the content, lets the subclass wire its views, and then centres the window at
 * screen width with wrapped height. Callers then use showWithData, which binds the data before
 * showing the dialog.
 */
package com.prirarix.obleto.view.cloudtoken

import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.annotation.LayoutRes
import com.prirarix.utils.DpUtil
import com.prirarix.obleto.R
import com.prirarix.obleto.bo.CloudParserBo
import com.prirarix.yunjicore.dialog.BaseDialog

internal abstract class AbsCloudParse(context: Context):BaseDialog(context, R.style.dialog){

    // 默认点击空白处，其能否dismiss
    var cancelOnTouchOutside = true

    private var contentView: View?

    init {
        // getLayoutId and initViews are called from the base constructor, which runs before any
        // subclass property initializers.
        contentView = LayoutInflater.from(context).inflate(getLayoutId(), null)
        if (contentView != null) {
            setContentView(contentView!!)
            initViews()
            applyWindowLayout()
        }
    }

    fun getContentView() = contentView

    private fun applyWindowLayout(){
        window?.apply {
            val lp = attributes
            lp.gravity = Gravity.CENTER
            lp.width = DpUtil.getScreenWidth(this@AbsCloudParse.context)
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes = lp
        }
        setCanceledOnTouchOutside(cancelOnTouchOutside)
    }

    @LayoutRes
    abstract fun getLayoutId(): Int
    abstract fun initViews()
    abstract fun bindData(data: CloudParserBo.DataBean, listener: DialogInterface.OnDismissListener?)
    fun showWithData(data: CloudParserBo.DataBean,
                     listener: DialogInterface.OnDismissListener?) {
        bindData(data, listener)
        show()
    }
}
