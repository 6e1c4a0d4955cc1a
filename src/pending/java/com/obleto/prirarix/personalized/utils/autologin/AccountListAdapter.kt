/*
 * Binds each AccountBean to a simple_list_item_1 row that shows its account text and marks the row
 * of the logged-in user. The picker in AccountPickerClickListener reads that mark back from the
 * row's tag.
 */
package com.obleto.prirarix.personalized.utils.autologin

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.prirarix.utils.Cxt
import com.obleto.prirarix.personalized.R
import com.obleto.prirarix.personalized.YJPersonalizedPreference

class AccountListAdapter(layoutResId: Int, data: List<AccountBean>?, private val clickListener: AccountPickerClickListener) : BaseQuickAdapter<AccountBean, BaseViewHolder>(layoutResId, data){
    override fun convert(helper: BaseViewHolder, item: AccountBean) {
        bindAccount(helper, item)
    }

    protected fun bindAccount(holder: BaseViewHolder?, bean: AccountBean?) {
        // The tag is true only for the logged-in account. The item click handler checks it so that
        // it does not switch to the same account.
        holder?.itemView?.tag = YJPersonalizedPreference.getInstance().loginUser == bean?.account
        holder?.getView<TextView>(android.R.id.text1)?.apply {
            text = bean?.account
            textSize = 16F
            setTextColor(Cxt.getColor(if(YJPersonalizedPreference.getInstance().loginUser == bean?.account) R.color.text_DF7704 else R.color.black))
        }
    }
}
