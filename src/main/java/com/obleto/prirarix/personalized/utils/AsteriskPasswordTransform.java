/*
 * Masks password input by showing every character as an asterisk while keeping the real text
 * length, through a lazily created shared instance.
 */
package com.obleto.prirarix.personalized.utils;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

public class AsteriskPasswordTransform extends PasswordTransformationMethod {
    public static AsteriskPasswordTransform instance = null;

    public static AsteriskPasswordTransform getInstance() {
        if (instance != null)
            return instance;
        else
            return instance = new AsteriskPasswordTransform();
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new PasswordCharSequence(source);
    }

    /**
     * View of the source text whose charAt always answers '*' while length follows the source, so
     * cursor and selection positions stay in step with the real text.
     */
    public class PasswordCharSequence implements CharSequence {
        public CharSequence mSource;
        public PasswordCharSequence(CharSequence source) {
            mSource = source; // Store char sequence
        }

        @Override
        public char charAt(int index) {
            return '*';
        }

        @Override
        public int length() {
            return mSource.length();
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            return mSource.subSequence(start, end);
        }
    }

}
