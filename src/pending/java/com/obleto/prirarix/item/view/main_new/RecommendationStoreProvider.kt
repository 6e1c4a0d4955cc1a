/*
 * Binds a store row of the recommendation list through data binding: it binds the generated
 * binding class to the item view and sets the item as its bo variable.
 */
package com.obleto.prirarix.item.view.main_new

import androidx.databinding.DataBindingUtil
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.bo.TabRecommendationBo
import com.obleto.prirarix.item.databinding.RecommendationStoreItemBinding

class RecommendationStoreProvider : BaseItemProvider<TabRecommendationBo, BaseViewHolder>() {

    /**
     * 资源id
     *
     * @return int
     */
    override fun layout(): Int {
        return R.layout.yj_item_tab_recommendation_store_item_layout
    }

    /**
     * 绑定数据
     *
     * @param helper ViewHolder
     * @param bo     数据bean
     * @param i      不用处理
     */
    override fun convert(helper: BaseViewHolder, bo: TabRecommendationBo?, i: Int) {
        if (bo == null) return
        // A null item or a null binding leaves the row unchanged.
        val binding = DataBindingUtil.bind<RecommendationStoreItemBinding>(helper.itemView)
        binding?.setBo(bo)
    }

    /**
     * itemType
     *
     * @return int
     */
    override fun viewType(): Int {
        // Type 1 is distinct from the item provider's 0, which lets the adapter pick this provider
        // for store rows.
        return 1
    }
}
