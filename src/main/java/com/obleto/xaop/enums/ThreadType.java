package com.obleto.xaop.enums;

/**
 * The pool an @IOThread method runs on: one shared thread, or the cached pool.
 */
public enum ThreadType {
    Single,
    Fixed
}
