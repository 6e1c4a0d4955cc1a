/*
 * Lets the user choose how a failed after-sale refund is paid back, collects the account details
 * that channel needs, and submits them through ChaseMoneyPresenterImpl. launch passes the return
 * id, amount and a comma-separated list of channel codes, which initView reads before building the
 * picker, presenter and listeners. Choosing a picker row sets selectedChannel and shows or hides
 * the account and bank fields. The picker, the text watchers and the bank-selection result all
 * route through updateSubmitEnabled, whose clickable state gates submission. The presenter then
 * answers through onRefundFailError or onRefundFailSuccess, which both close the loading dialog.
 */
package com.obleto.prirarix.order.activity.aftersale

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.prirarix.utils.Cxt
import com.prirarix.yunjicore.pickerview.OptionsPickerView
import com.prirarix.yunjicore.utils.CollectionUtils
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.utils.LoadingDialog
import com.prirarix.yunjicore.utils.SmartStatusBarUtil
import com.prirarix.yunjicore.utils.StringUtils
import com.obleto.prirarix.base.presenter.BasePresenter
import com.obleto.prirarix.order.R
import com.obleto.prirarix.order.activity.chasemoney.ChaseMoneyPresenterImpl
import com.obleto.prirarix.order.activity.chasemoney.RefundFailConfirmChannelView
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity
import com.obleto.prirarix.personalized.bo.BankMathBo
import com.obleto.prirarix.personalized.bo.BaseDataBo
import com.obleto.prirarix.personalized.comm.ACTOrderLaunch
import com.obleto.prirarix.personalized.comm.ACTUserLaunch
import com.obleto.prirarix.personalized.impl.TextWatcherImpl
import kotlin.jvm.JvmStatic

/**
 * desc   :选择退款方式
 */
class ChooseRefundWayActivity : YJSwipeBackActivity(), RefundFailConfirmChannelView {

    private lateinit var tv_return_money: TextView
    private lateinit var tv_return_wray: TextView
    private lateinit var tv_tips: TextView
    private lateinit var et_account_number: EditText
    private  lateinit var ll_user_info: ConstraintLayout
    private  lateinit var tv_account_number: TextView
    private  lateinit var group_bank: Group
    private lateinit var iv_back: ImageView
    private lateinit var tv_bank: TextView
    private lateinit var et_name: EditText
    private lateinit var et_id_number: EditText
    private lateinit var tv_submit: TextView

    private lateinit var returnWayPicker: OptionsPickerView<String>
    private lateinit var chaseMoneyPresenter: ChaseMoneyPresenterImpl
    /**
     * Display names for the known channel codes only, in the order they appear in openChannels, so
     * a picker position indexes this list directly.
     */
    private val channelNames = mutableListOf<String>()
    /**
     * Stays empty until a picker row is chosen, and the text watchers treat empty as no channel
     * selected; afterwards it holds one of the three channel codes and is sent as-is to the
     * presenter.
     */
    private var selectedChannel = ""
    private var returnMoney = 0.0
    private var returnId = ""
    private lateinit var loadDialog: LoadingDialog


    companion object{
        @JvmField
        val ACCOUNT_CHANNEL= "5"
        @JvmField
        val ALIPAY_CHANNEL = "8"
        @JvmField
        val BANK_CHANNEL = "9"

        @JvmStatic
        fun launch(activity: Activity, returnId: String, returnMoney: Double, openChannels: String) {
            val intent = Intent(activity, ChooseRefundWayActivity::class.java)
            intent.putExtra("returnId", returnId)
            intent.putExtra("returnMoney", returnMoney)
            intent.putExtra("openChannels", openChannels)
            activity.startActivity(intent)
        }
    }


    override fun setLayoutId(): Int {
        return R.layout.yj_order_act_after_choose_refund_way
    }

    override fun initView() {
        tv_return_money = findViewById(R.id.tv_return_money)
        tv_return_wray= findViewById(R.id.tv_return_wray)
        tv_tips = findViewById(R.id.tv_tips)
        et_account_number = findViewById(R.id.et_account_number)
        ll_user_info = findViewById(R.id.ll_user_info)
        tv_account_number = findViewById(R.id.tv_account_number)
        group_bank = findViewById(R.id.group_bank)
        iv_back = findViewById(R.id.iv_back)
        tv_bank = findViewById(R.id.tv_bank)
        et_name = findViewById(R.id.et_name)
        et_id_number = findViewById(R.id.et_id_number)
        tv_submit = findViewById(R.id.tv_submit)

        SmartStatusBarUtil.applyStatusBar(this, Cxt.getColor(R.color.bg_F10D3B), 1.0f)
        // The elvis fallback keeps returnId non-null when the extra is missing, though
        // onRefundFailSuccess later parses it with toInt, which throws on non-numeric text.
        returnId =  intent.getStringExtra("returnId") ?:""
        returnMoney = intent.getDoubleExtra("returnMoney", 0.0)
        val openChannels = intent.getStringExtra("openChannels")
        tv_return_money.text = Cxt.getStr(R.string.rmb_yuan, returnMoney)

        // An empty openChannels string splits into [""], which is not empty, so the picker is
        // still built but with no names, since "" matches no code.
        val channelNumbers = openChannels?.split(",")
        setChannelOptions(channelNumbers)

        loadDialog =  LoadingDialog(this)
        initPresenter()
        initListeners()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1000 is the request code passed to openSelectBank in initListeners, so only the
        // bank-selection screen's result is handled here.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                val intent = data.getSerializableExtra("data") as BankMathBo
                if (StringUtils.isNotEmptyObject(intent.title)) {
                    tv_bank.text = intent.title
                    // A bank title alone is not enough: a channel and all three text fields must
                    // also be filled before submit is enabled, mirroring the text watcher checks.
                    if (!TextUtils.isEmpty(selectedChannel) && !TextUtils.isEmpty(et_name.text.trim())
                        && !TextUtils.isEmpty(et_id_number.text.trim())&& !TextUtils.isEmpty(et_account_number.text.trim())) {
                        updateSubmitEnabled(true)
                    }else {
                        updateSubmitEnabled(false)
                    }
                }else {
                    updateSubmitEnabled(false)

                }

            }else {
                updateSubmitEnabled(false)
            }
        }
    }




    /**
     * Maps each known code to its display string and skips unknown codes, then builds the picker
     * whose callback applies the chosen channel to the form.
     */
    private fun setChannelOptions(openChannelList: List<String>?) {
        if (openChannelList == null || CollectionUtils.isEmpty(openChannelList)) {
            return
        }
        channelNames.clear()
        val size = openChannelList?.size ?: 0
        for (i in 0 until size) {
            val openChannel = openChannelList?.get(i)
            when (openChannel) {
                ACCOUNT_CHANNEL -> {
                    val channelName = Cxt.getStr(R.string.yj_order_return_account)
                    channelNames.add(channelName)
                }
                ALIPAY_CHANNEL -> {
                    val channelName = Cxt.getStr(R.string.yj_order_return_alipay)
                    channelNames.add(channelName)
                }
                BANK_CHANNEL -> {
                    val channelName = Cxt.getStr(R.string.yj_order_return_bank)
                    channelNames.add(channelName)
                }
                else -> {}
            }
        }

        returnWayPicker = OptionsPickerView.Builder(this) { options1: Int, option2: Int, options3: Int, v: View? ->
            //返回的分别是三个级别的选中位置
            if (options1 > 0 || options1 < openChannelList.size) {
                if (channelNames.size > 0) {
                    tv_return_wray.text = channelNames[options1]
                    tv_return_wray.setTextColor(Cxt.getColor(R.color.text_333333))
                    tv_tips.visibility = View.VISIBLE
                    // Clearing the account field fires its text watcher, which disables submit;
                    // the when below runs after that, so for the account channel its enable call
                    // wins.
                    et_account_number.setText("")
                    // The picker position indexes both channelNames and the known codes of
                    // openChannelList, so the same position names the same channel in each list.
                    selectedChannel = openChannelList.filter { it == ACCOUNT_CHANNEL || it == ALIPAY_CHANNEL || it == BANK_CHANNEL }[options1]
                    when (selectedChannel) {
                        ALIPAY_CHANNEL -> {
                            ll_user_info.visibility = View.VISIBLE
                            tv_account_number.text = Cxt.getStr(R.string.yj_order_alipay_number)
                            et_account_number.hint = Cxt.getStr(R.string.yj_order_input_alipay_number)
                            group_bank.visibility = View.GONE
                            updateSubmitEnabled(false)
                        }
                        BANK_CHANNEL -> {
                            ll_user_info.visibility = View.VISIBLE
                            tv_account_number.text = Cxt.getStr(R.string.yj_order_bank_number)
                            et_account_number.hint = Cxt.getStr(R.string.yj_order_input_bank_number)
                            group_bank.visibility = View.VISIBLE
                            updateSubmitEnabled(false)
                        }
                        // The account channel needs no user details, so submit is enabled straight
                        // away and both input sections are hidden.
                        ACCOUNT_CHANNEL -> {
                            updateSubmitEnabled(true)
                            ll_user_info.visibility = View.GONE
                            group_bank.visibility = View.GONE
                        }
                        else -> {
                            updateSubmitEnabled(false)
                            ll_user_info.visibility = View.GONE
                            group_bank.visibility = View.GONE
                        }
                    }
                }
            }
        }
            .setTextColorCenter(Color.parseColor("#212121"))
            .setTextColorOut(Color.parseColor("#A7A7A7"))
            .setContentTextSize(20)
            .build()
        returnWayPicker.setPicker(channelNames)
    }

    private fun initPresenter() {

        // The presenter is registered under key 1002, the same key given to its constructor and to
        // putView, so this activity receives its callbacks.
        val presenter: BasePresenter = addPresenter(1002,
                ChaseMoneyPresenterImpl(this, 1002)
        )

        chaseMoneyPresenter = presenter as ChaseMoneyPresenterImpl
        chaseMoneyPresenter.putView(1002, this)

    }


    override fun initListeners() {

        iv_back.setOnClickListener {
            finish()
        }

        tv_return_wray.setOnClickListener {
            returnWayPicker.show()
        }

        CommonTools.setClickListener(tv_bank) {
            ACTUserLaunch.getInstance().openSelectBank(this,1000)
        }

        // Each of the three watchers checks its own new text s plus the trimmed contents of the
        // other two fields, so all three must be non-empty in every case; the bank name is checked
        // afterwards only for the bank channel.
        et_name.addTextChangedListener(TextWatcherImpl { s ->
            if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(selectedChannel) &&
                    !TextUtils.isEmpty(et_id_number.text.trim()) && !TextUtils.isEmpty(et_account_number.text.trim())) {
                // Example: alipay chosen with name, id and account filled gives
                // checkSubmitState(false), which enables submit without looking at tv_bank.
                checkSubmitState(BANK_CHANNEL == selectedChannel)
            } else {
                updateSubmitEnabled(false)
            }
        })
        et_id_number.addTextChangedListener(TextWatcherImpl { s ->
            if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(selectedChannel) &&
                    !TextUtils.isEmpty(et_name.text.trim()) && !TextUtils.isEmpty(et_account_number.text.trim())) {
                checkSubmitState(BANK_CHANNEL == selectedChannel)
            } else {
                updateSubmitEnabled(false)
            }
        })
        et_account_number.addTextChangedListener(TextWatcherImpl { s ->
            if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(selectedChannel) &&
                    !TextUtils.isEmpty(et_name.text.trim()) && !TextUtils.isEmpty(et_id_number.text.trim())) {
                checkSubmitState(BANK_CHANNEL == selectedChannel)
            } else {
                updateSubmitEnabled(false)
            }
        })


        tv_submit.setOnClickListener {
            // The loading dialog is dismissed only in onRefundFailError or onRefundFailSuccess.
            loadDialog.show()
            val accountNumber = et_account_number.text.trim().toString()
            val name = et_name.text.trim().toString()
            val idNumber = et_id_number.text.trim().toString()
            // The bank name is read from whatever tv_bank currently shows, whichever channel is
            // selected.
            val bankName = tv_bank.text.toString()
            // Submission happens only while tv_submit is clickable, the state that
            // updateSubmitEnabled maintains.
            if(tv_submit.isClickable){
                // The amount is sent as Double.toString, so 10.0 becomes "10.0" and 12.5 becomes
                // "12.5".
                chaseMoneyPresenter.submitRefundFailConfirmChannel(returnId, returnMoney.toString(), selectedChannel,
                        accountNumber, name, idNumber, bankName)
            }

        }
        // View.setOnClickListener makes the view clickable, so this call is needed after
        // registering the submit listener to start with submit disabled.
        updateSubmitEnabled(false)

    }

    /**
     * The bank channel additionally requires a bank name in tv_bank; every other channel passes
     * once the caller's field checks hold.
     */
    private fun checkSubmitState(isBankChannel: Boolean) {
        if (isBankChannel) {
            if (TextUtils.isEmpty(tv_bank.text)) {
                updateSubmitEnabled(false)
            } else {
                updateSubmitEnabled(true)
            }
        } else {
            updateSubmitEnabled(true)
        }
    }

    /**
     * Background and clickable are always changed together, so the button's look matches whether a
     * click will reach the submit listener.
     */
    private fun updateSubmitEnabled(enable: Boolean) {
        if (enable) {
            tv_submit.setBackgroundResource(R.drawable.bg_f10d3b_20)
            tv_submit.isClickable =true
        } else {
            tv_submit.setBackgroundResource(R.drawable.shape_round_cccccc_bg_20dp)
            tv_submit.isClickable =false
        }

    }


    /**
     * Any error text from the presenter is shown as a global toast and the screen stays open, so
     * the user can correct the details and submit again.
     */
    override fun onRefundFailError(errorCode: Int, errorMessage: String?) {
        loadDialog.dismiss()
        CommonTools.showGlobalToastMessage(errorMessage)
    }

    override fun onRefundFailSuccess(response: BaseDataBo) {
        loadDialog.dismiss()
        // On success this opens the after-sale details for the numeric return id and closes this
        // screen.
        ACTOrderLaunch.getInstance().openAfterSaleDetails(returnId.toInt())
        finish()
    }

}
