package com.prirarix.utils.hook;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

/**
 * The context of a toast's view: the window manager it hands out drops a toast whose window
 * token is gone (Android 7.1 throws BadTokenException then) instead of crashing the app.
 */
public final class ToastContext extends ContextWrapper {

    private final Toast toast;

    public ToastContext(Context base, Toast toast) {
        super(base);
        this.toast = toast;
    }

    @Override
    public Context getApplicationContext() {
        return new ContextWrapper(getBaseContext().getApplicationContext()) {
            @Override
            public Object getSystemService(String name) {
                Object service = super.getSystemService(name);
                if (Context.WINDOW_SERVICE.equals(name) && service instanceof WindowManager) {
                    return safe((WindowManager) service);
                }
                return service;
            }
        };
    }

    private WindowManager safe(final WindowManager base) {
        return (WindowManager) Proxy.newProxyInstance(WindowManager.class.getClassLoader(),
                new Class<?>[]{WindowManager.class}, (proxy, method, args) -> {
                    try {
                        return method.invoke(base, args);
                    } catch (InvocationTargetException e) {
                        if ("addView".equals(method.getName()) && e.getCause() instanceof WindowManager.BadTokenException) {
                            Log.w("ToastContext", "toast dropped: " + e.getCause().getMessage() + " " + toast);
                            return null;
                        }
                        throw e.getCause();
                    }
                });
    }
}
