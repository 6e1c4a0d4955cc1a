/*
 * Click handler for a hot-search keyword. It puts the keyword into the search field, moves the
 * cursor to the end and runs the search through the activity's static bridges. It then reports the
 * click with the consumer id. Both fields must be set before it fires.
 */
package com.obleto.found.ui.foundsearch;

import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.bo.HotKeyBo;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

class ACT_SearchTrunk$12 implements Consumer {
    public HotKeyBo hotKey;
    public ACT_SearchTrunk trunk;
    @Override
    public void accept(Object obj) throws Exception {
        this.trunk.searchEdit.setText(hotKey.getHotKey());
        ACT_SearchTrunk.callMoveCursorToEnd(this.trunk);
        ACT_SearchTrunk.callPerformSearch(this.trunk, hotKey.getHotKey());
        YJReportTrack.trackButtonClick("btn_热搜选项", "热搜选项", "", "" + BoHelp.getInstance().getConsumerId());
    }
}
