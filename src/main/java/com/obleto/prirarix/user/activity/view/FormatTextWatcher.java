package com.obleto.prirarix.user.activity.view;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Watches an input, caps its length and, for the chosen {@link SpaceType}, groups what is typed
 * with spaces (an ID card number as 6-4-4-4). Subclasses get the text after each formatting.
 */
public abstract class FormatTextWatcher implements TextWatcher {

    public enum SpaceType {
        /** 18-character ID card number: "110101 1990 0101 123X" */
        IDCardNumberType
    }

    private static final int[] ID_CARD_GROUPS = {6, 4, 4, 4};

    private SpaceType spaceType;
    private boolean formatting;

    /**
     * Attaches itself to editText; maxLength counts the inserted spaces too.
     */
    public FormatTextWatcher(EditText editText, int maxLength) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        editText.addTextChangedListener(this);
    }

    public FormatTextWatcher setSpaceType(SpaceType spaceType) {
        this.spaceType = spaceType;
        return this;
    }

    public abstract void afterTextFormatted(Editable s);

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The replace below calls back here; that nested call is skipped.
        if (formatting) {
            return;
        }
        if (spaceType == SpaceType.IDCardNumberType) {
            String formatted = group(s.toString().replaceAll("\\s", ""), ID_CARD_GROUPS);
            if (!formatted.contentEquals(s)) {
                formatting = true;
                s.replace(0, s.length(), formatted);
                formatting = false;
            }
        }
        afterTextFormatted(s);
    }

    /** Characters past the last group stay in the last group. */
    private static String group(String raw, int[] groups) {
        StringBuilder builder = new StringBuilder();
        int pos = 0;
        for (int i = 0; i < groups.length && pos < raw.length(); i++) {
            if (i > 0) {
                builder.append(' ');
            }
            int end = i == groups.length - 1 ? raw.length() : Math.min(raw.length(), pos + groups[i]);
            builder.append(raw, pos, end);
            pos = end;
        }
        return builder.toString();
    }
}
