/*
 * Shows a swipeable, zoomable gallery of image URLs from a chosen position, with a page counter
 * and save, share and close controls. newInstance packs the list and start index into the
 * arguments, handleArguments reads them back, and initView2 builds the pager from them, so the
 * arguments must be read before the view is set up. The save and share handlers both act on the
 * URL of the pager's current page and report the click to MaterialPreviewDetailActivity when that
 * is the host.
 */
package com.prirarix.obleto.activity.main.videoshop

import androidx.lifecycle.LifecycleOwner
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.alexvasilkov.gestures.Settings
import com.alexvasilkov.gestures.views.GestureImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.prirarix.obleto.R
import com.prirarix.obleto.activity.main.videoshop.utils.ShareUtils
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.obleto.prirarix.base.activity.BaseYJActivity
import com.obleto.prirarix.base.fragment.BaseYJFragment
import com.obleto.prirarix.base.permission.PermissionConstant
import com.obleto.prirarix.personalized.utils.ShareOtherUtils

class ImagePreviewFragment : BaseYJFragment() {

    /**
     * Filled from the "url_list" argument and left empty if none was passed, which makes initView2
     * close the screen.
     */
    private var imageUrls: ArrayList<String> = arrayListOf()
    private var startIndex: Int = 0
    private lateinit var adapter: PicAdapter
    private lateinit var viewPager: ViewPager2
    private lateinit var tvTitle: TextView

    companion object {
        @JvmStatic
        fun newInstance(imgs: ArrayList<String>, index: Int): ImagePreviewFragment = ImagePreviewFragment().also {
            it.arguments = Bundle().apply {
                putStringArrayList("url_list", imgs)
                putInt("index", index)
            }
        }
    }

    override fun handleArguments(arguments: Bundle?) {
        super.handleArguments(arguments)
        // Reads the fragment's own arguments rather than the parameter, and a missing list becomes
        // an empty one.
        imageUrls = this.arguments?.getStringArrayList("url_list") ?: arrayListOf()
        startIndex = this.arguments?.getInt("index") ?: 0
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_image_preview_layout

    }

    override fun initView2() {
        // An empty list leaves nothing to page through, so the screen is left before any view
        // lookup.
        if (imageUrls.isEmpty()) {
            activity?.onBackPressed()
            return
        }
        viewPager = findView(R.id.viewpager2) as ViewPager2
        adapter = PicAdapter(imageUrls)
        viewPager.adapter = adapter
        // Jumps without animation, before the callback is registered, so the first title text is
        // set below from startIndex.
        viewPager.setCurrentItem(startIndex, false)
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Shows a 1-based counter, so position 2 of 5 images gives "3/5".
                tvTitle.text = "${position + 1}/${imageUrls.size}"
            }
        })
        tvTitle = (findView(R.id.tv_title) as TextView).apply {
            // A single image needs no counter, so the counter is hidden.
            visibility = if (imageUrls.size == 1) View.GONE else View.VISIBLE
            text = "${startIndex + 1}/${imageUrls.size}"
        }
        findView(R.id.ll_save_img).setOnClickListener { onSaveImageClick(it) }
        findView(R.id.ll_share_img).setOnClickListener { onShareImageClick(it) }
        findView(R.id.iv_close).setOnClickListener {
            activity?.onBackPressed()
        }
    }

    private fun requestStoragePermission() {
        (activity as? BaseYJActivity)?.checkPermission(BaseYJActivity.CheckPermListener { changed: Boolean ->
            if (changed) {
                activity?.also {
                    // Downloads only the image on the page shown when the permission result
                    // arrives, passing the activity as both context and lifecycle owner.
                    ShareUtils.downloadImagesWithPermission(it, it as LifecycleOwner, arrayListOf(imageUrls[viewPager.currentItem]))
                }
            }
        }, 21, "\u5b58\u50a8", *PermissionConstant.PermissionGroup.storagePermissions)
    }

    private fun onSaveImageClick(view: View) {
        requestStoragePermission()
        // Action 1 is reported by MaterialPreviewDetailActivity as the save click, and nothing is
        // tracked when another activity hosts this fragment.
        if (activity != null) {
            (activity as? MaterialPreviewDetailActivity)?.trackAction(1)
        }
    }

    private fun onShareImageClick(view: View) {
        if (context != null && activity != null) {
            // Shares the URL of the page now shown, with scene value 1.
            ShareOtherUtils.shareImageFromUrlWithScene(activity, imageUrls[viewPager.currentItem], 1)
            (activity as? MaterialPreviewDetailActivity)?.trackAction(0)
        }
    }

    inner class PicAdapter(private val data: ArrayList<String>) :
            BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_guset_img, data) {

        override fun convert(helper: BaseViewHolder, item: String) {
            val imgview = helper.getView<ImageView>(R.id.imgview)
            // Looks the URL up by the holder's layout position through getItem instead of using
            // item.
            ImageLoaderUtils.loadImg(getItem(helper.layoutPosition), imgview, R.drawable.video_detail_loading_placeholder)
        }

        override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder =
                super.onCreateDefViewHolder(parent, viewType).also {
                    // Gesture settings are applied once, when a holder is created, so rebound
                    // holders keep them, and the view with this id must be a GestureImageView.
                    initGesture(it.getView(R.id.imgview))
                }

        override fun getItem(index: Int): String {
            return data[index]
        }
    }

    private fun initGesture(imageView: GestureImageView) {
        // Allows pan, zoom and double tap but no rotation, caps zoom at 3x, fits images inside and
        // centred, and runs animations for 300 ms.
        imageView.controller.settings
                .setPanEnabled(true)
                .setZoomEnabled(true)
                .setDoubleTapEnabled(true)
                .setRotationEnabled(false)
                .setRestrictRotation(false)
                .setOverscrollDistance(context, 0f, 0f)
                .setOverzoomFactor(3f)
                .setFillViewport(true)
                .setMaxZoom(3f)
                .setFitMethod(Settings.Fit.INSIDE)
                .setGravity(Gravity.CENTER)
                .setBoundsType(Settings.Bounds.NORMAL)
                .setAnimationsDuration(300)
    }
}
