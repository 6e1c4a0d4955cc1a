package com.obleto.found.view;

/**
 * Clearing focus triggers onFocusChange, which hides the soft keyboard.
 */
class MultiImeActionEditText$7 implements Runnable {
    private MultiImeActionEditText editText;

    @Override
    public void run() {
        editText.clearFocus();
    }
}
