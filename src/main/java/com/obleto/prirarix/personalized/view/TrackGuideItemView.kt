package com.obleto.prirarix.personalized.view

import androidx.recyclerview.widget.RecyclerView
import com.prirarix.yunjicore.kt.setOnClickAction

class TrackGuideItemView(viewHolder: RecyclerView.ViewHolder) : CommonGuideItemView(viewHolder) {

    override fun onBindComplete() {
        // An empty click action, so a tap on the item container does nothing here.
        this.holderWrapper.itemContainer?.setOnClickAction { _ ->}
    }
}
