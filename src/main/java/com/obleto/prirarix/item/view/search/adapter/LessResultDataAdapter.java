/*
 * Reuses BaseSearchAdapter's item kinds and binding for recommended goods, changing only how data
 * is loaded and the view type offset.
 */
package com.obleto.prirarix.item.view.search.adapter;

import android.content.Context;

import com.prirarix.utils.EmptyUtils;
import com.obleto.prirarix.item.utils.kotlin.AdapterUtils;
import com.obleto.prirarix.item.view.search.element.ChannelType;
import com.obleto.prirarix.personalized.bo.ItemBo;

import java.util.List;

/**
 * 推荐商品
 */

public class LessResultDataAdapter extends BaseSearchAdapter {

    public LessResultDataAdapter(Context context, ChannelType channelType) {
        super(context,channelType);
    }

    public void setResultData(List<ItemBo> data) {
        // Non-empty data is added and notified. Null or empty data clears the items without a
        // notify.
        if (EmptyUtils.isNotEmpty(data)) {
            AdapterUtils.addItemsAndNotify(this, data);
        } else {
            AdapterUtils.clearItems(this);
        }
    }

    @Override
    public int getTypeOffset() {
        // Kind 3 becomes 403, keeping these types apart from BaseSearchAdapter's 2000 range and
        // from the head (1000 and up) and footer (3000 and up) types.
        return 400;
    }
}
