/*
 * Hosts a SelectionRecommendFragment built from the launching intent's initialScreen and
 * recommendItemId extras. Image lists returned through onActivityResult go to
 * RNHelper.selectImages along with the listener registered through setOnSelectImageListener.
 * Back-key releases become a "nativeBack" event on the fragment.
 */
package com.obleto.prirarix.item.view.selectionitem

import android.content.Intent
import android.view.KeyEvent
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.obleto.prirarix.item.utils.RNHelper
import com.obleto.prirarix.item.view.base.BaseRnActivity
import com.obleto.prirarix.item.view.selectionitem.listener.OnSelectImageListener
import com.obleto.prirarix.log.YjLog

@Route(path = "/item/selection/recommend")
class SelectionRecommendActivity: BaseRnActivity() {
    private lateinit var selectionRecommendFragment: SelectionRecommendFragment
    private var selectImageListener:OnSelectImageListener? = null
    private var initialScreen:Int? = 0

    override fun createFragment(): Fragment {
        // Absent extras give initialScreen 0 and a null recommendItemId; onKeyUp reads this
        // lateinit field.
        selectionRecommendFragment =  SelectionRecommendFragment.newInstance(intent.getIntExtra("initialScreen",0),intent.getStringExtra("recommendItemId"))
        return selectionRecommendFragment
    }

    override fun initView() {
        initialScreen = intent.getIntExtra("initialScreen",0)
        super.initView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        YjLog.appInfoLog(TAG,"onActivityResult data = $data")
        // Only a List stored as Serializable under "data" is taken; a missing intent, missing
        // extras or a non-list value gives null, which is still forwarded.
        val imgList:List<*>? =  if (data != null && data.extras != null && data.extras!!.getSerializable("data") != null && data.extras!!.getSerializable("data") is List<*>){
            data.extras!!.getSerializable("data") as List<*>?
        }else {
            null
        }
        RNHelper.selectImages(imgList as List<String>?, selectImageListener)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // While the activity is not finishing, the key is consumed and the fragment decides what
        // back means.
        if (keyCode == KeyEvent.KEYCODE_BACK && !isFinishing) {
            selectionRecommendFragment.emitEvent("nativeBack",null)
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    /**
     * Stored for onActivityResult, which passes null until a listener is set.
     */
    fun setOnSelectImageListener(selectImageListener: OnSelectImageListener) {
        this.selectImageListener = selectImageListener
    }
}
