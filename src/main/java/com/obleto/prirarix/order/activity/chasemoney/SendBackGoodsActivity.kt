/*
 * Collects the tracking number and courier for goods sent back under the chase number passed in
 * the launch intent. initNetwork asks the presenter for the return address. showReturnAddress
 * fills the recipient views and caches the courier list for the selection dialog. Picking a
 * courier stores its name in tvExpressCompany and its validation regex in expressRegex, which the
 * confirm button checks before submitting the waybill. mPresenter is lateinit and is only created
 * in initView, so initView must run before initListeners' confirm action or initNetwork use it.
 */
package com.obleto.prirarix.order.activity.chasemoney

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import com.prirarix.utils.ClicksUtils
import com.prirarix.utils.Cxt
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.view.NewTitleView
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper
import com.obleto.prirarix.order.R
import com.obleto.prirarix.order.dialog.SelectExpressCompanyDialog
import com.obleto.prirarix.order.entity.AddressBo
import com.obleto.prirarix.order.entity.ExpressCompaniesBo
import com.obleto.prirarix.order.entity.ReturnAddressBo
import com.obleto.prirarix.order.views.CopyButton
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity
import com.obleto.prirarix.personalized.bo.BaseDataBo
import com.obleto.prirarix.personalized.comm.ACTOrderLaunch
import com.obleto.prirarix.personalized.impl.TextWatcherImpl
import com.obleto.report.behavior.news.YjReportEvent

import java.util.regex.Pattern

class SendBackGoodsActivity : YJSwipeBackActivity(), ReturnAddressView, UploadWaybillView {
    companion object {
        /**
         * 寄回退货页面跳转
         */
        fun start(activity: Activity, chaseNum: String) {
            // The "chaseNum" key must match the one read back in initView.
            val intent = Intent(activity, SendBackGoodsActivity::class.java)
            intent.putExtra("chaseNum", chaseNum)
            activity.startActivity(intent)
        }
    }

    override fun setLayoutId(): Int = R.layout.yj_order_act_send_back_goods

    /**
     * Stays null when the launch intent lacks the extra, and is passed on unchanged to both
     * presenter calls.
     */
    private var chaseNum: String? = null
    private lateinit var etExpressNo: EditText
    private lateinit var ivClearInput: ImageView
    private lateinit var tvExpressCompany: TextView
    private lateinit var scrollView: ScrollView
    private lateinit var btnConfirm: TextView

    /** 收件人信息 */
    private lateinit var tvReceiver: TextView
    private lateinit var tvReceiverPhone: TextView
    private lateinit var tvAddress: TextView
    private lateinit var btnCopyAddress: CopyButton
    private lateinit var mLoadViewHelper: LoadViewHelper

    /** 快递公司信息 */
    private var expressCompanies: MutableList<ExpressCompaniesBo> = ArrayList()
    /**
     * Set in initPresenter, and reading it any earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mPresenter: ChaseMoneyPresenterImpl

    /** 用于校验的正则表达式 */
    private var expressRegex:String = ""

    override fun initView() {
        scrollView = findViewById(R.id.scrollView) as ScrollView
        etExpressNo = findViewById(R.id.etExpressNo) as EditText
        ivClearInput = findViewById(R.id.ivClearInput) as ImageView
        tvExpressCompany = findViewById(R.id.tvExpressCompany) as TextView
        btnConfirm = findViewById(R.id.btnConfirm) as TextView

        tvReceiver = findViewById(R.id.tvReceiver) as TextView
        tvReceiverPhone = findViewById(R.id.tvReceiverPhone) as TextView
        tvAddress = findViewById(R.id.tvAddress) as TextView
        btnCopyAddress = findViewById(R.id.btnCopyAddress) as CopyButton

        // The back action finishes the page first and then sends its report event.
        val titleView = NewTitleView(this, "寄回退货", NewTitleView.BackInterface {
            finish()
            //埋点
            YjReportEvent.others().withPageId("80354")
                    .withPageName("追款-寄回退货")
                    .withPointId("23116")
                    .withPointName("追款_寄回退货_返回")
                    .send()
        })
        titleView.setBarBackgroundRes(R.color.transparent)

        chaseNum = intent.getStringExtra("chaseNum")

        // The loading, empty and error states replace the scroll view's content, and restore()
        // brings the form back.
        mLoadViewHelper = LoadViewHelper(scrollView)

        initPresenter()
    }

    fun initPresenter() {
        // The same id, 1001, registers the presenter and binds this activity as its view, so the
        // two values must stay equal.
        mPresenter = addPresenter(1001, ChaseMoneyPresenterImpl(this, 1001)) as ChaseMoneyPresenterImpl
        mPresenter.putView(1001, this)
    }

    override fun initListeners() {
        // Runs on every text change, so the fill-in report event fires once per edit, not once per
        // input session.
        etExpressNo.addTextChangedListener(TextWatcherImpl { s ->
            if (s.isEmpty()) {
                ivClearInput.visibility = View.GONE
            } else {
                ivClearInput.visibility = View.VISIBLE
            }

            //埋点
            YjReportEvent.others().withPageId("80354")
                    .withPageName("追款-寄回退货")
                    .withPointId("23118")
                    .withPointName("追款_寄回退货_快递单填写")
                    .send()
        })

        // Emptying the text fires the watcher above, which hides the clear icon again.
        ivClearInput.setOnClickListener { etExpressNo.setText(null) }
        ClicksUtils.setOnclickListener(tvExpressCompany, 2) {
            showSelectExpressDialog()

            //埋点
            YjReportEvent.others().withPageId("80354")
                    .withPageName("追款-寄回退货")
                    .withPointId("23119")
                    .withPointName("追款_寄回退货_快递公司")
                    .send()
        }

        // The report event below is sent after every tap, whether or not validation passed.
        CommonTools.setOnClickAction(btnConfirm) {
            // Checks run in order: number, then company, then regex (a company without one accepts
            // any number). The same trimmed number is what gets submitted.
            if (TextUtils.isEmpty(etExpressNo.text.toString().trim())) {
                CommonTools.showGlobalToastMessage(Cxt.getStr(R.string.yj_order_no_logistics_num))
            } else if (TextUtils.isEmpty(tvExpressCompany.text)) {
                CommonTools.showGlobalToastMessage(Cxt.getStr(R.string.yj_order_no_logistics_company))
            } else if (expressRegex.isNotEmpty() && !matchesRegex(expressRegex, etExpressNo.text.toString().trim())){
                CommonTools.showGlobalToastMessage(Cxt.getStr(R.string.yj_order_no_matching))

            } else {
                mPresenter.submitUploadWaybill(chaseNum, etExpressNo.text.toString().trim(),
                        tvExpressCompany.text.toString())
            }

            //埋点
            YjReportEvent.others().withPageId("80354")
                    .withPageName("追款-寄回退货")
                    .withPointId("23120")
                    .withPointName("追款_寄回退货_提交")
                    .send()
        }
    }

    override fun initNetwork() {
        // The result arrives in showReturnAddress, or in onReturnAddressError if the request
        // fails.
        mLoadViewHelper.showLoadingByResId(R.string.new_loading)
        mPresenter.queryReturnAddress(chaseNum)
    }

    override fun showReturnAddress(response: ReturnAddressBo) {
        // With no data, the page shows the empty state and the cached courier list is left as it
        // was.
        if (response.data == null)
            mLoadViewHelper.showEmptyText()
        else {
            mLoadViewHelper.restore()
            // Clearing first keeps a reload from duplicating couriers in the dialog.
            expressCompanies.clear()
            if (!response.data?.expressCompanies.isNullOrEmpty()) {
                expressCompanies.addAll(response.data?.expressCompanies!!)
            }
            // A null returnAddress sets all three recipient text views to null, which leaves them
            // blank.
            bindReturnAddress(response.data?.returnAddress)
        }
    }

    fun bindReturnAddress(data: AddressBo?) {
        tvReceiver.text = data?.consigneeName
        tvReceiverPhone.text = data?.consigneePhone
        tvAddress.text = data?.returnAddress
        // The copy button gets the address text plus a listener that is used only for reporting.
        btnCopyAddress.setCopyData(data?.returnAddress, View.OnClickListener {
            //埋点
            YjReportEvent.others().withPageId("80354")
                    .withPageName("追款-寄回退货")
                    .withPointId("23117")
                    .withPointName("追款_寄回退货_复制地址")
                    .send()
        })
    }

    override fun onReturnAddressError() {
        // Retry repeats the same two steps as initNetwork.
        mLoadViewHelper.showErrorRetry {
            mLoadViewHelper.showLoadingByResId(R.string.new_loading)
            mPresenter.queryReturnAddress(chaseNum)
        }
    }

    override fun onUploadSuccess(response: BaseDataBo) {
        CommonTools.showGlobalToastMessage(Cxt.getStr(R.string.upload_success))
        ACTOrderLaunch.getInstance().launchBridgeSimple(this, 1, "")
        finish()
    }

    /**
     * The error code is ignored and the message is shown as it is, while the form stays filled so
     * the user can submit again.
     */
    override fun onUploadError(errorCode: Int, errorMessage: String?) {
        CommonTools.showGlobalToastMessage(errorMessage)
    }

    fun showSelectExpressDialog() {
        val dialog = SelectExpressCompanyDialog(this)
        // Gets the courier list cached by showReturnAddress, which is empty until an address load
        // with couriers has succeeded.
        dialog.setCompanies(expressCompanies)
        // Name and regex are set together, so expressRegex always belongs to the company that is
        // shown.
        dialog.setOnSelectListener { regex: String, companyName: String ->
            tvExpressCompany.text = companyName
            expressRegex = regex
        }

        dialog.show(scrollView)
    }

    fun matchesRegex(regex:String, input: CharSequence):Boolean {
        // Compiles the pattern on every call and returns true only when the entire input matches.
        return Pattern.matches(regex, input)
    }

    /**
     * The pageId and pointId passed in are ignored in favour of fixed ones, and names are added
     * only when the map is non-null.
     */
    override fun pageLoad(pageId: String?, pointId: String?, extendValue: MutableMap<String, Any>?) {
        extendValue?.put("page_name", "追款-寄回退货" )
        extendValue?.put("point_name", "追款_寄回退货_加载" )
        super.pageLoad("page-80354", "23115", extendValue)
    }
}
