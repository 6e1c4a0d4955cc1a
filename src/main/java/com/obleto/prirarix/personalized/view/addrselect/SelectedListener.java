/*
 * Receives the chosen entries; AddressSelect joins their names into one address string.
 */
package com.obleto.prirarix.personalized.view.addrselect;

import java.util.ArrayList;

public interface SelectedListener {
    void onSelected(ArrayList<ISelectAble> selected);
}
