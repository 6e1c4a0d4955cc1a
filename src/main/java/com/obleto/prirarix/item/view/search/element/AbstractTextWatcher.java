/*
 * TextWatcher base with empty beforeTextChanged and afterTextChanged, so subclasses only implement
 * onTextChanged.
 */
package com.obleto.prirarix.item.view.search.element;

import android.text.Editable;
import android.text.TextWatcher;

public abstract class AbstractTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
