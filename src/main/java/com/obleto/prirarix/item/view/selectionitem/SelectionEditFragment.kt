/*
 * Hosts a React Native screen from the "selelection.android.bundle" script and handles the scheme
 * events that screen raises. Launch options pass a JSON-serialized SelectionParamBo under the
 * "bundle" key. An EventBusObserver is attached in onCreate, and rnSchemeMethod handles
 * RNSchemeEventBo on the main thread. A scheme either shows a toast or is routed through
 * WebUrlImpl.
 */
package com.obleto.prirarix.item.view.selectionitem

import android.net.Uri
import android.os.Bundle

import com.facebook.react.BaseScriptReactFragment
import com.prirarix.utils.Cxt
import com.prirarix.utils.GsonUtils
import com.prirarix.utils.log.KLog
import com.prirarix.yunjicore.utils.CommonTools
import com.obleto.prirarix.base.util.EventBusObserver
import com.obleto.prirarix.personalized.urlfilter.WebUrlImpl
import com.obleto.prirarix.rn.dao.RNSchemeEventBo

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SelectionEditFragment :BaseScriptReactFragment(){
    companion object {}

    override fun getBundleFile(): String {
        return "selelection.android.bundle"
    }

    override fun getMainComponentName(): String? {
        return "selelection"
    }


    override fun getLaunchOptions(): Bundle? {
        // The parameters are serialized with GsonUtils and logged before they are handed to the
        // script as a string prop.
        val reports = GsonUtils.getInstance().toJson(SelectionParamBo("selection_home",2,""))
        KLog.d(reports)
        val rnProps = Bundle()
        rnProps.putString("bundle", reports)
        return rnProps
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer is bound to this fragment's lifecycle, which ties event delivery to the
        // @Subscribe method to the fragment.
        lifecycle.addObserver(EventBusObserver(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    fun rnSchemeMethod(eventBo : RNSchemeEventBo){
        val scheme = eventBo.getScheme()
        val uri = Uri.parse(scheme)
        // Only the toast scheme is handled here: its "content" query parameter is shown with the
        // application context, so it needs no live activity.
        if(scheme.startsWith("obleto://rnToast?")){
            val msg = uri.getQueryParameter("content")
            val context = Cxt.get()
            CommonTools.showToastMessage(context,msg)
        }
        else {
            // Every other scheme needs an activity, so the event is dropped if the fragment is
            // detached or its activity is finishing.
            if (activity == null || activity!!.isFinishing) {
                return
            }
           var urlProcess : WebUrlImpl  = WebUrlImpl(activity, null, null)
            urlProcess.handleUrl(null,scheme)
        }
    }

}
