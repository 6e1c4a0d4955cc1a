/*
 * Base ViewPager adapter that turns a list of QrCodePageModel entries into pages. Each page is
 * built once: a shared rounded container layout is inflated, its content frame is filled with a
 * child view the subclass supplies, and both views are cached on the model. Later instantiations
 * of that page reuse the cached views. On every instantiation the page is added to the pager and
 * rebound through a binder object from createBindDataObject, which receives this adapter,
 * qrCodeData and the position.
 */
package com.obleto.prirarix.personalized.comm.share.newqrcode

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import com.prirarix.yunjicore.widget.RoundAngleFrameLayout
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.personalized.R
import com.obleto.xaop.annotation.CatchException

abstract class BaseQrCodeAdapter<T : Any>
@JvmOverloads constructor(qrCodeData: T? = null, qrCodeBitmap: Bitmap? = null) : PagerAdapter() {
    var qrCodeUrl: String? = null
    var pageRoundRadius = 8f
    var qrCodeData: T? = qrCodeData
        private set
    var qrCodeBitmap: Bitmap? = qrCodeBitmap
        private set
    /**
     * Backing list behind count and all page lookups; it starts empty and is never reassigned
     * here.
     */
    private var mPageDataList: ArrayList<QrCodePageModel>? = ArrayList()

    fun setPageData(pageData: List<QrCodePageModel>?) {
        // Null or empty input leaves the current pages untouched instead of clearing them, so
        // setPageData(emptyList()) on three pages still leaves three.
        if (pageData != null && !pageData.isEmpty()) {
            mPageDataList?.clear()
            mPageDataList?.addAll(pageData)
        }
    }

    fun getPageModel(position: Int): QrCodePageModel? {
        // Out-of-range positions return null rather than throwing.
        return if (position >= 0 && position < count) {
            mPageDataList?.get(position)
        } else {
            null
        }
    }

    fun addPagerModel(pageModel: QrCodePageModel) {
        mPageDataList?.add(pageModel)
    }

    fun addPagerModel(index: Int, pageModel: QrCodePageModel) {
        // Only existing indices are accepted, so with 2 pages index 2 is ignored; appending goes
        // through the single-argument overload.
        if (index in 0 until count) {
            mPageDataList?.add(index, pageModel)
        }
    }

    override fun getCount(): Int {
        return mPageDataList?.size ?: 0
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    @CatchException
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val pageModel = mPageDataList?.get(position) ?: return View(container.context)
        // Holds the container cached by an earlier instantiation, which lets a revisited page keep
        // its views instead of being re-inflated.
        val remove = pageModel.getParentView()
        val pageView: View
        if (remove == null) {
            //容器
            val pagerContainerView = LayoutInflater.from(container.context)
                .inflate(R.layout.view_pager_preview_base, container, false)
            pageView = pagerContainerView
            val flContainer = pagerContainerView.findViewById<RoundAngleFrameLayout?>(R.id.fl_container)
            flContainer?.setRadius(pageRoundRadius)

            // First visit only: builds the child view and stores both views on the model.
            createChildView(pageModel, pagerContainerView, position)
        } else {
            pageView = remove
            YjLog.appInfoLog(TAG, "have a pageView!")
        }

        if (pageView is ViewGroup) {
            container.addView(pageView)
            // Binding runs on every instantiation, including reused pages, so bound data is
            // refreshed each time.
            onBindDataForPage(qrCodeData, pageView, pageModel.getViewType(), position)
        } else {
            return View(container.context)
        }
        return pageView
    }

    @CatchException
    private fun createChildView(codeModel: QrCodePageModel, parentView: View, position: Int) {
        val pageLayoutId = getPageLayoutId(codeModel.getViewType())
        var pageView: View? = null
        // A positive layout id takes priority; 0 falls back to onCreateChildPageView, whose
        // default returns null.
        pageView = if (pageLayoutId > 0) {
            View.inflate(parentView.context, pageLayoutId, null)
        } else {
            onCreateChildPageView(parentView.context, codeModel.getViewType())
        }
        // The creation hook runs only when the child is a ViewGroup.
        if (pageView is ViewGroup) {
            onCreateChildView(pageView, codeModel.getViewType(), position)
        }
        val flChild = parentView.findViewById<ViewGroup?>(R.id.view_pager_content_fl)
        flChild?.let {
            // Clearing first keeps exactly one child in the content frame.
            it.removeAllViews()
            it.addView(pageView)
        }
        // Caching both views on the model is what lets instantiateItem take the reuse branch next
        // time.
        codeModel.setParentView(parentView)
        codeModel.setQrCodePageView(pageView)
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Only detaches the view; the model keeps its cached views for later reuse.
        if (`object` is View) {
            container.removeView(`object`)
        }
    }

    val pageList: ArrayList<QrCodePageModel>?
        get() = mPageDataList

    /**
     * 创建绑定数据的实例
     */
    abstract fun createBindDataObject(parentView: ViewGroup, viewType: Int): IBindData<T>?

    /**
     * 获取viewPager子页面布局id,若有id 优先设置，为0 走[onCreateChildPageView]方法
     */
    abstract fun getPageLayoutId(viewType: Int): Int

    /**
     * 无布局id时创建viewPager子页面View
     */
    open fun onCreateChildPageView(context: Context, viewType: Int): View? {
        return null
    }

    /**
     * 首次创建展示当前页的View后需要子类处理
     */
    open fun onCreateChildView(childPageView: ViewGroup, viewType: Int, position: Int) {

    }

    @CatchException
    fun onBindDataForPage(qrCodeData: T?, parentView: ViewGroup, viewType: Int, position: Int) {
        // A new binder is requested for every bind call; a null binder skips binding.
        val bindDataObject = createBindDataObject(parentView, viewType)
        bindDataObject?.bindData(this, qrCodeData, position)
    }


    /**
     * View type values passed to getPageLayoutId, onCreateChildPageView and createBindDataObject.
     */
    companion object {
        /**
         * 普通普通裂变分享二维码
         */
        const val NORMAL = 0

        /**
         * 多图多文
         */
        const val MULTI_PIC = 1

        /**
         * 品牌直签
         */
        const val BRAND_SIGNING = 2

        const val MATERIAL = 3

        /**
         * 品牌小程序
         */
        const val APPLETS = 4

        /**
         * 跟买战报
         */
        const val FOLLOW_BUY_RECORD = 5

        private const val TAG = "BaseQrCodeAdapter"
    }
}
