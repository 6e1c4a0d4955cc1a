/*
 * A checked exception type built on AndroidException that carries an optional message and nothing
 * else.
 */
package com.obleto.foundlib.exception;

import android.util.AndroidException;

/**
 * 描述:.so文件加载异常
 */
public class SoFileLoadException extends AndroidException {

    public SoFileLoadException() {
    }

    public SoFileLoadException(String name) {
        super(name);
    }

}
