/*
 * Runnable that holds a MultiImeActionEditText and clears that view's focus each time it runs.
 */
package com.obleto.found.view;

class MultiImeActionEditText$7 implements Runnable {
    private MultiImeActionEditText editText;

    MultiImeActionEditText$7(MultiImeActionEditText editText) {
        this.editText = editText;
    }

    @Override
    public void run() {
        editText.clearFocus();
    }
}
