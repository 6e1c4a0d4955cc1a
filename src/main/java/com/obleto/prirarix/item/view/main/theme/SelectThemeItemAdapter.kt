/*
 * Binds each theme to an image cell of a fixed design size, loads its picture with a square
 * placeholder and opens the theme when tapped. The companion's jumpToTheme picks a destination by
 * jumpType and then sends a click event carrying the theme's contentId.
 */
package com.obleto.prirarix.item.view.main.theme

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.ViewModifyUtils.Companion.scaleValueWithDesign
import com.prirarix.yunjicore.kt.isEmpty2
import com.prirarix.yunjicore.kt.isNotEmpty
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.bo.main.JxThemeInfoRO
import com.obleto.prirarix.item.view.main.MainItemJump
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.report.behavior.news.YjReportEvent

class SelectThemeItemAdapter(var context:Context) : CommonAdapter<JxThemeInfoRO>(context) {

    override fun getLayoutId(): Int {
        return R.layout.yj_item_home_select_theme_child
    }

    override fun convert(holder: ViewHolder, infoRO: JxThemeInfoRO?, position: Int) {
        if(infoRO.isEmpty2())return
        val image = holder.getView<AppCompatImageView>(R.id.image)
        image?.apply {
            // Both sides are scaled from design units, so the cell keeps its 110 by 150 proportion
            // on any screen.
            val width = scaleValueWithDesign(110)
            val height = scaleValueWithDesign(150)

            layoutParams.width = width
            layoutParams.height = height

            val imgUrl = infoRO?.img?:""
            // The load is given the same width and height set on the layout params above.
            ImageLoaderUtils.loadImg(imgUrl,this,width,height,R.drawable.placeholde_square)

            setOnClickListener {
                jumpToTheme(infoRO,it)
            }

        }

    }

    companion object{
        /**
         * jumpType 1 opens a special topic, 2 an item detail by numeric id (only if jumpValue is
         * non-empty), 3 a web URL, and 21 goes through MainItemJump. Any other type opens nothing
         * but still sends the click event. A null theme does neither.
         */
        fun jumpToTheme(ro: JxThemeInfoRO?,view:View){

            ro?.apply {
                when(jumpType){
                    1->{
                        ACTLaunch.getInstance().openSpecialTopicById(jumpValue)
                    }
                    2-> {
                        if(jumpValue.isNotEmpty()){
                            ACTLaunch.getInstance().openItemDetailById(jumpValue.toInt())
                        }
                    }
                    3-> {
                        ACTLaunch.getInstance().openWebUrl(jumpValue)
                    }
                    21->{
                        MainItemJump.jump(21,jumpValue)
                    }
                }
                //埋点
                YjReportEvent.others().withPageId("10001")
                        .withPointId("31704")
                        .withContentId("${ro?.contentId}")
                        .send()
            }

        }
    }
}
