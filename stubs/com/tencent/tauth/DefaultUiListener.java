// Stand-in for the QQ open SDK's DefaultUiListener (not on Maven Central): an IUiListener that ignores every outcome until a method is overridden.
package com.tencent.tauth;

public class DefaultUiListener implements IUiListener {
    @Override
    public void onComplete(Object response) {
    }

    @Override
    public void onError(UiError error) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onWarning(int code) {
    }
}
