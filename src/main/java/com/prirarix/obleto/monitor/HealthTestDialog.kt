/*
 * Shows a form where a tester names a test run, trims the given health data to the fps records of
 * a fixed set of pages, and uploads it as JSON. The submit handler writes the name into the data,
 * filters its fps list in place, then serializes and posts it off the main thread. Results come
 * back on the main thread as a toast, and only a successful response closes the dialog.
 */
package com.prirarix.obleto.monitor

import android.content.Context
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.prirarix.obleto.R
import com.prirarix.obleto.activity.ACT_ItemDetail
import com.prirarix.obleto.activity.main.MineFragment
import com.prirarix.obleto.activity.main.VipChannelFragment
import com.prirarix.yunjicore.dialog.BaseDialog
import com.prirarix.yunjicore.utils.CommonTools
import com.obleto.im.tools.GsonUtils
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber
import com.obleto.prirarix.bsnet.YJApiNetTools
import com.obleto.prirarix.item.view.search.activity.GlobalSearchActivity
import com.obleto.prirarix.market.activity.web.ACT_WebView
import com.obleto.prirarix.order.activity.orders.OrderListActivity
import com.obleto.prirarix.order.activity.pay.CartActivity
import com.obleto.prirarix.personalized.bo.BaseDataBo
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class HealthTestDialog (context: Context, private val healthKitInfo: AppHealthInfo?) : BaseDialog(context, R.style.loading_dialog) {

    /**
     * Fully qualified class names; an fps record is kept when its page string contains any of
     * these as a substring.
     */
    private var activityNameList = arrayListOf<String>()

    private var callback: (()->Unit)? = null

    init {
        // 需要在报告中收集指标的页面
        activityNameList.add(MineFragment::class.java.name)
        activityNameList.add(GlobalSearchActivity::class.java.name)
        activityNameList.add(ACT_ItemDetail::class.java.name)
        activityNameList.add(ACT_WebView::class.java.name)
        activityNameList.add(CartActivity::class.java.name)
        activityNameList.add(VipChannelFragment::class.java.name)
        activityNameList.add(OrderListActivity::class.java.name)
    }

    fun callBack(cb: ()->Unit) {
        this.callback = cb
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_fps_test_upload)
        setCanceledOnTouchOutside(false)

        // Built once per onCreate and reused by every submit click, so it is cleared before each
        // filtering pass.
        val filterList = ArrayList<AppHealthInfo.Fps>()
        findViewById<TextView>(R.id.test_submit).setOnClickListener {
            val testName = findViewById<EditText>(R.id.testName).text.toString()
            // Set before serialization so the typed name goes out with the upload; with no health
            // info, this step and the filter are skipped.
            healthKitInfo?.baseInfo?.testName = testName

            // 清除无用的Fps, 指定页面的fps才进行上报
            healthKitInfo?.let {
                filterList.clear()
                it.fps.forEach { fps ->
                    for (name in activityNameList) {
                        // Null records are dropped, and break stops after the first matching name
                        // so a record matching two names is added once. For example, a page string
                        // that contains the CartActivity class name is kept.
                        if (null != fps && fps.page.indexOf(name)!= -1) {
                            filterList.add(fps)
                            break
                        }
                    }
                }
                // Replaces the list in place on the passed-in object, so a second click filters
                // the already filtered list and gets the same result.
                it.fps.clear()
                it.fps.addAll(filterList)
            }


            // Serialization and the request run on the io scheduler, and results reach the
            // subscriber on the main thread, where the toasts and dismiss run.
            Observable.create<BaseDataBo> {
                val data = GsonUtils.getGson().toJson(healthKitInfo)

                YJApiNetTools.getInstance().postStringAsync("https://upload.example/api/ext/uploadFps", data, it, BaseDataBo::class.java)
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseYJSubscriber<BaseDataBo>() {

                    override fun doNextError(errorCode: Int, errorMessage: String) {
                        CommonTools.showGlobalToastMessage("接口或网络不通,Fps收集失败")
                    }

                    override fun onError(e: Throwable) {
                        CommonTools.showGlobalToastMessage("接口或网络不通,Fps收集失败")
                    }

                    override fun doNext(bo: BaseDataBo) {
                        // A response that fails the noException check is reported like a network
                        // error and leaves the dialog open for another try.
                        if (bo.noException()) {
                            CommonTools.showGlobalToastMessage("Fps收集成功")
                            dismiss()
                        } else {
                            CommonTools.showGlobalToastMessage("接口或网络不通,Fps收集失败")
                        }
                    }
                })
        }

        findViewById<TextView>(R.id.test_cancel).setOnClickListener {
            dismiss()
        }
    }
}
