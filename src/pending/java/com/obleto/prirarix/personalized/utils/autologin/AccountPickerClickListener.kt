/*
 * Opens a half-width dialog listing the saved accounts when the switch button is clicked, and
 * sends the chosen account to SwitchAccountHelper.switchAccount. AccountListAdapter builds the
 * rows. A row whose tag is true is the current account and is refused. Any other row asks for
 * confirmation before switching. Outside the account login activity, a footer row switches with
 * index -1, which opens login with empty credentials.
 */
package com.obleto.prirarix.personalized.utils.autologin

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.animation.SlideInBottomAnimation
import com.prirarix.utils.Cxt
import com.prirarix.yunjicore.dialog.YJDialog
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.utils.CommonTools
import com.obleto.prirarix.personalized.R

class AccountPickerClickListener(private val activity: Activity, private val accounts: ArrayList<AccountBean>) : View.OnClickListener {

    override fun onClick(btn: View) {
        val listView = RecyclerView(activity).apply {
            background = ShapeBuilder().a(8F).b(R.color.white).a()
            layoutManager = LinearLayoutManager(activity)
            adapter = AccountListAdapter(android.R.layout.simple_list_item_1, accounts, this@AccountPickerClickListener).apply {
                openLoadAnimation(SlideInBottomAnimation())
                // With isFirstOnly(false), the slide-in animation runs each time a row appears,
                // not only the first time it is shown.
                isFirstOnly(false)
            }
            addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))
        }
        val dialog = Dialog(activity, R.style.DialogTheme)
                .apply {
                    setContentView(listView)
                    setCancelable(true)
                    setCanceledOnTouchOutside(true)
                    val window = window
                    val lp = window.attributes
                    // The width is half of CommonTools.a(activity), truncated to an int; for
                    // example, 1080 gives 540.
                    lp.width = (CommonTools.a(activity) * 0.5F).toInt()
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT
                    // Cancelling by back press or outside touch dismisses the dialog through
                    // CancelDismissListener.
                    window.attributes = lp; setOnCancelListener(CancelDismissListener(this))
                    show()
                }
        // The footer and item listener are attached after show(), so both depend on this cast
        // succeeding; if it fails, the list is shown but its rows do nothing when clicked.
        val adapter = listView.adapter as? BaseQuickAdapter<AccountBean, BaseViewHolder>
        if(adapter != null) {
            // Footer clicks pass index -1, which makes switchAccount send an empty account and
            // pass. This option is not offered when the host is the account login activity.
            if(activity.componentName.className != "com.obleto.prirarix.login.ACT_AccountLogin"){
                val footer = TextView(activity).apply {
                    gravity = Gravity.START or Gravity.CENTER_VERTICAL
                    text = "\u5355\u7eaf\u8fdb\u5165\u8d26\u53f7\u767b\u5f55\u9875"
                    textSize = 16F
                    minHeight = 120
                    setTextColor(Cxt.getColor(R.color.black))
                    setPadding(paddingLeft + 40, paddingTop, paddingRight, paddingBottom)
                    setOnClickListener { SwitchAccountHelper.switchAccount(dialog, accounts, -1) }
                }
                adapter.addFooterView(footer)
            }
            adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
                override fun onItemClick(adapter1: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                    // A true tag means bindAccount matched this row to the logged-in user, so this
                    // row gets a message instead of the confirm dialog.
                    if(view.tag == true) CommonTools.b("\u5df2\u7ecf\u662f\u5f53\u524d\u8d26\u53f7!!!")
                    else YJDialog(Cxt.getActivity(view)).a("\u786e\u8ba4\u5207\u6362\u8d26\u53f7\uff1f").m(R.string.cancel_str)
                            .l(R.string.confirm)
                            .a(object : YJDialog.OnDialagClickListener {
                                override fun onConfirmClick() {
                                    // position indexes accounts directly, because the adapter has
                                    // no header and the footer handles its clicks with its own
                                    // listener.
                                    SwitchAccountHelper.switchAccount(dialog, accounts, position)
                                }

                                override fun onCancelClick() {
                                }
                            })
                            .a(YJDialog.Style.Style2)
                }
            })
        }
    }

}
