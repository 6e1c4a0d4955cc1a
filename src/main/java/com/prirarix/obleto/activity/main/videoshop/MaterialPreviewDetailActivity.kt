/*
 * Hosts either the image gallery or a single video preview, chosen by the "type" extra that start
 * puts in the launch intent. Tracking data lives in companion fields, so callers set
 * setMaterialInfo and the track strings before starting. trackAction later uses them to report
 * save or share clicks from the hosted fragment.
 */
package com.prirarix.obleto.activity.main.videoshop

import android.content.Context
import android.content.Intent
import com.prirarix.utils.Cxt
import com.prirarix.obleto.R
import com.prirarix.yunjicore.utils.StringUtils
import com.obleto.prirarix.base.activity.BaseYJActivity
import com.obleto.prirarix.personalized.bo.ShopMaterialInfo

class MaterialPreviewDetailActivity : BaseYJActivity() {

    companion object {

        @JvmStatic
        fun start(context: Context, type: Int, urls: ArrayList<String>, desc: String, index: Int) {
            val intent = Intent(context, MaterialPreviewDetailActivity::class.java).apply {
                putExtra("type", type)
                putExtra("url_list", urls)
                putExtra("index", index)
                putExtra("desc", desc)
            }
            context.startActivity(intent)
        }

        /**
         * Shared by every instance, and trackAction reports nothing while this is null.
         */
        private var materialInfo: ShopMaterialInfo? = null
        var trackTitle = ""
        var trackPage = ""
        var trackPosition = ""
        var trackModule = ""

        fun setMaterialInfo(materialInfo: ShopMaterialInfo?) {
            this.materialInfo = materialInfo
        }
    }

    private var type = 0
    private var desc :String = ""
    override fun getIntentDatas() {
        super.getIntentDatas()
        type = intent.getIntExtra("type", 0)
        desc = intent.getStringExtra("desc") ?: ""
        // A non-empty description goes to StringUtils.copyTextWithToast with the application
        // context as soon as the screen opens.
        if (StringUtils.isNotEmptyObject(desc)) {
            StringUtils.copyTextWithToast(Cxt.get(), desc, "", false)

        }
    }

    override fun setLayoutId(): Int = R.layout.activity_material_detail

    override fun initView() {
        val urlList = intent.getStringArrayListExtra("url_list") ?: arrayListOf()
        // Relies on type having been read in getIntentDatas. Type 0 selects the image gallery, and
        // any other value selects the video preview of the first URL.
        if (type == 0) {
            val intExtra = intent.getIntExtra("index", 0)
            // commitNow adds the fragment synchronously, before initView returns.
            supportFragmentManager.beginTransaction().replace(R.id.container, ImagePreviewFragment.newInstance(urlList, intExtra)).commitNow()
        } else {
            supportFragmentManager.beginTransaction().replace(R.id.container, VideoPreviewFragment.newInstance(urlList[0])).commitNow()
        }
    }

    override fun isSetStatusBar(): Boolean = true

    fun trackAction(action: Int) {
        val material = materialInfo ?: return
        // ImagePreviewFragment sends 0 from its share button and 1 from its save button, and any
        // other value reports nothing.
        when (action) {
            0 ->{
                VideoShopTrack.reportFeedClickFive(trackTitle, material, trackPage, true, trackModule, trackPosition)
            }
            1 -> {
                VideoShopTrack.reportFeedClickThree(trackTitle, material, trackPage, true, trackModule, trackPosition)
            }
        }
    }
}
