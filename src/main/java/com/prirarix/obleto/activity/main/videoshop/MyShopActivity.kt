/*
 * Builds a shop page: offline it shows only a retry panel, otherwise it sets up a collapsing app
 * bar, a material list fragment, a header fragment and pull-to-refresh. setupContent runs once,
 * either straight from initView or from the retry button after connectivity returns. The header
 * fragment passes loaded shop info through ShopInfoCallback, which fills the compact avatar and
 * name shown only when the app bar is fully collapsed. A pull reaches the list fragment by its
 * tag, and the public hideRefreshing, showEmptyState and hideEmptyState end the refresh animation
 * and switch the empty panel.
 */
package com.prirarix.obleto.activity.main.videoshop

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import com.blankj.utilcode.util.NetworkUtils
import com.google.android.material.appbar.AppBarLayout
import com.prirarix.obleto.R
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.obleto.foundlib.widget.refresh.SimpleRefreshHeader
import com.obleto.prirarix.personalized.base.BaseActivity
import com.obleto.prirarix.personalized.bo.ShopPersonCenterInfo

class MyShopActivity : BaseActivity(), ShopInfoCallback {
    /**
     * Compact avatar in the app bar, hidden until the bar is fully collapsed and filled by
     * onShopInfoLoaded.
     */
    var avatarView: ImageView? = null
    var nameView: TextView? = null
    /**
     * Network-error panel, shown in initView when offline and hidden once the retry finds a
     * connection.
     */
    var statusLayout: View? = null
    /**
     * Null until setupContent runs, so the refresh and empty-state methods leave it alone before
     * then.
     */
    var refreshLayout: SmartRefreshLayout? = null

    companion object {
        fun start(context: Context?) {
            context?.startActivity(Intent(context, MyShopActivity::class.java))
        }
    }

    override fun isSetStatusBar(): Boolean {
        return true
    }

    override fun setLayoutId(): Int {
        return R.layout.act_my_shop
    }

    override fun initView() {
        findViewById<View>(R.id.iv_back).setOnClickListener { onBackPressed() }
        avatarView = findViewById(R.id.iv_avatar)
        nameView = findViewById(R.id.tv_name)
        statusLayout = findViewById(R.id.statu_layout)
        // Offline, setup is deferred: a retry tap only proceeds once connected, so taps while
        // still offline leave the panel showing.
        if (!NetworkUtils.isConnected()) {
            statusLayout?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_refresh).setOnClickListener { v ->
                if (NetworkUtils.isConnected()) {
                    statusLayout?.visibility = View.GONE
                    setupContent()
                }
            }
            // Returning here keeps the fragments and refresh layout unset while offline.
            return
        }
        setupContent()
    }

    fun setupContent() {
        val appbarLayout = findViewById<AppBarLayout>(R.id.appbarLayout)
        // Collapsed check: with a totalScrollRange of 300, an offset of -300 shows the compact
        // avatar and name, while -299 hides them.
        appbarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            if (Math.abs(verticalOffset) >= appbarLayout.totalScrollRange) {
                avatarView?.visibility = View.VISIBLE
                nameView?.visibility = View.VISIBLE
            } else {
                avatarView?.visibility = View.GONE
                nameView?.visibility = View.GONE
            }
        })
        val materialListFragment = MaterialListFragment.newInstance()
        // commitNow attaches synchronously, so the fragment can be found by this tag as soon as
        // setup returns.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.container, materialListFragment, MaterialListFragment::class.java.getSimpleName())
            .setMaxLifecycle(materialListFragment, Lifecycle.State.RESUMED)
            .commitNow()
        val headerFragment = MyShopHeaderFragment.newInstance()
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fl_head_container, headerFragment)
            .setMaxLifecycle(headerFragment, Lifecycle.State.RESUMED)
            .commitNow()
        refreshLayout = findViewById(R.id.refresh)
        refreshLayout?.setEnableRefresh(true)
        refreshLayout?.setRefreshHeader(SimpleRefreshHeader(context))?.
            setHeaderMaxDragRate(1.5f)?.
            setHeaderTriggerRate(0.8f)?.
            setHeaderHeight(120f)?.
            setOnRefreshListener {
                refreshMaterialList()
            }
    }

    fun refreshMaterialList() {
        // Finds the fragment by the simple-class-name tag given in setupContent; if none is found,
        // the pull does nothing.
        var fragment =supportFragmentManager
            .findFragmentByTag(MaterialListFragment::class.java.getSimpleName())
        if (fragment != null) {
            fragment  as MaterialListFragment
            fragment.refresh()
        }
    }

    override fun onShopInfoLoaded(info: ShopPersonCenterInfo) {
        avatarView?.let {
            // Same rounded, white-bordered background that the header fragment puts on its own
            // avatar.
            val shape = ShapeBuilder().cornerRadius(30f).stroke(R.color.white, 2f).build()
            it.background = shape
            ImageLoaderUtils.setImageCircle(info.headUrl, it, 0)
        }
        nameView?.let {
            it.text = info.shopName
        }
    }

    fun hideRefreshing(){
        refreshLayout?.finishRefresh()
    }

    fun showEmptyState(){
        // Pull-to-refresh is turned off while the empty panel is showing.
        refreshLayout?.setEnableRefresh(false)
        refreshLayout?.finishRefresh()
        val statuEmpty = findViewById<View>(R.id.statu_empty)

        val appbarLayout = findViewById<View>(R.id.appbarLayout)
        // Moves the empty panel below the app bar using the bar's current bottom edge; with params
        // other than FrameLayout ones the margin stays as it was.
        val lp = statuEmpty.layoutParams as? FrameLayout.LayoutParams
        lp?.let {
            lp.topMargin = appbarLayout.bottom
            statuEmpty.layoutParams = lp
        }
        statuEmpty.visibility = View.VISIBLE
        statuEmpty.setBackgroundColor(Color.TRANSPARENT)
        statuEmpty.setBackgroundResource(R.drawable.shape_myshop_list_bg)
    }

    fun hideEmptyState(){
        refreshLayout?.finishRefresh()
        findViewById<View>(R.id.statu_empty).visibility = View.GONE
    }

    /**
     * Replaces the panel reference that initView set.
     */
    fun setStatuLayout(statusLayout: View?) {
        this.statusLayout = statusLayout
    }
}
