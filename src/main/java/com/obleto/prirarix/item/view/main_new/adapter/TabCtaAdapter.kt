/*
 * Binds a single TabCtaBo into a one-item layout through data binding. convert casts the incoming
 * data and hands it to bindCta. bindCta compares it with lastCta, the value stored after the
 * previous bind, and skips the rebind when the two are equal.
 */
package com.obleto.prirarix.item.view.main_new.adapter

import android.content.Context
import androidx.databinding.DataBindingUtil
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.prirarix.utils.log.KLog
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.bo.TabCtaBo
import com.obleto.prirarix.item.databinding.TabCtaBinding
import com.obleto.prirarix.item.view.base.BaseLinearAdapter

class TabCtaAdapter(context: Context, data: TabCtaBo?) : BaseLinearAdapter<Any>(context, SingleLayoutHelper(), data, R.layout.yj_item_tab_cta_layout) {

    /**
     * Holds the last value passed to the binding, so the next convert can tell whether the view
     * already shows this data.
     */
    private var lastCta: TabCtaBo? = null;
    private var textOne: String? = null
    private var textTwo: String? = null
    private var textThree: String? = null

    override fun convert(holder: ViewHolder, data: Any?, position: Int) {
        bindCta(holder, data as TabCtaBo?, position)
    }

    fun setTextOne(textOne: String?) {
        this.textOne = textOne;
    }

    fun setTextTwo(textTwo: String?) {
        this.textTwo = textTwo;
    }

    fun setTextThree(textThree: String?) {
        this.textThree = textThree;
    }


    protected fun bindCta(holder: ViewHolder, cta: TabCtaBo?, position: Int) {
        cta?.let {
            // The == operator calls equals, so an equal but separate TabCtaBo also counts as
            // unchanged and leaves the view as it is.
            if (lastCta == cta) {
                KLog.d("TabCtaAdapter", "convert cta数据一致, 不刷新界面")
                return
            }
            KLog.d("TabCtaAdapter", "convert cta数据不一致, 刷新界面")
            val binding = DataBindingUtil.bind<TabCtaBinding>(holder.convertView)
            binding?.let {
                KLog.d("TabCtaAdapter", "databinding 填充谁")
                it.setTabCtaBo(cta)
            }
            // Stored after the bind attempt, and also when bind returned null.
            lastCta = cta
        }
    }
}
