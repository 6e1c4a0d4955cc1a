/*
 * Contract a host implements so callers can trigger a data refresh, attach a pull-refresh
 * listener, obtain the share popup, supply two-level data and toggle the loading flag.
 */
package com.obleto.prirarix.item.view.main.fragment;

import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.obleto.prirarix.item.bo.main.TwoLevelBo;
import com.obleto.prirarix.item.widget.popu.SessionSharePopupWindow;

public interface SpecailHelpInterface {
    void refreshData();
    void setRefreshListener(SimpleMultiPurposeListener listener);
    SessionSharePopupWindow getSharePopup();
    void setTwoLevelData(TwoLevelBo data);
    void setLoading(boolean isRequest);
}
