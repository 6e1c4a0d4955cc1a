package com.obleto.prirarix.personalized.view

import com.prirarix.yunjicore.kt.setOnClickAction

class TrackGuideItemView protected constructor() : CommonGuideItemView(null) {

    override fun onBindComplete() {
        // An empty click action, so a tap on classifySingleLayout does nothing here.
        this.holderWrapper.classifySingleLayout?.setOnClickAction { _ ->}
    }
}
