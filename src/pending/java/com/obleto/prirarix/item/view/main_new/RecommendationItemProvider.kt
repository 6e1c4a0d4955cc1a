/*
 * Binds a recommendation row by wrapping the holder in CommonGuideItemView. It sets the view to
 * recommend mode with buy, share and tag display and request code 280, then binds the item with
 * its position. The provider handles view type 0 and uses the layout id that the same view class
 * supplies.
 */
package com.obleto.prirarix.item.view.main_new

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.obleto.prirarix.item.bo.TabRecommendationBo
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.bo.ItemBo
import com.obleto.prirarix.personalized.view.CommonGuideItemView
import com.obleto.prirarix.personalized.view.SimpleCallback

class RecommendationItemProvider : BaseItemProvider<TabRecommendationBo, BaseViewHolder>() {
    /**
     * 资源id
     *
     * @return int
     */
    override fun layout(): Int {
        return CommonGuideItemView.Companion.getLayoutId()
    }

    /**
     * 绑定数据
     *
     * @param helper ViewHolder
     * @param bo     数据bean
     * @param i      位置
     */
    override fun convert(helper: BaseViewHolder, bo: TabRecommendationBo?, i: Int) {
        if (bo == null) return
        // A null item returns early, so the row is left untouched.
        CommonGuideItemView(helper as RecyclerView.ViewHolder)
            .setRecommendMode(true)
            .setUserType(Authentication.getInstance().getAuthAppCont())
            .setShowBuyButton(true)
            .setShowShareButton(true)
            .setShowTags(true)
            .setRequestCode(280)
            .setCallback(object : SimpleCallback() {

                // Passes straight to SimpleCallback, so clicks behave as the base callback
                // defines.
                override fun onItemClick(view: View, itemBo: ItemBo): Boolean {
                    return super.onItemClick(view, itemBo)
                }
            })
            .bind(bo, i)
    }

    /**
     * itemType
     *
     * @return int
     */
    override fun viewType(): Int {
        // Type 0 sends rows of that type to this provider; RecommendationStoreProvider takes type
        // 1.
        return 0
    }
}
