/*
 * Supplies the list for one selection level, handing it to the receiver callback.
 */
package com.obleto.prirarix.personalized.view.addrselect;

import java.util.List;

public interface DataProvider {
    void provideData(int type, int selectedIndex, DataReceiver receiver);

    interface DataReceiver {
        void onDataReceived(List<ISelectAble> data);
    }
}
