/*
 * Click handler that opens the hot list on tab 0, using the search activity's context through a
 * static bridge, and reports the click. The trunk field must be set before it fires.
 */
package com.obleto.found.ui.foundsearch;

import com.obleto.found.ui.activity.ACT_HotList;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

class ACT_SearchTrunk$13 implements Consumer {
    public ACT_SearchTrunk trunk;
    @Override
    public void accept(Object obj) throws Exception {
        ACT_HotList.launchWithTab(ACT_SearchTrunk.getContextForHotList(this.trunk), 0);
        YJReportTrack.trackButtonClick("btn_热搜榜", "热搜榜", "", "" + BoHelp.getInstance().getConsumerId());
    }
}
