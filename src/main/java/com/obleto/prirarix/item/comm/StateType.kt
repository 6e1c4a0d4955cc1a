/*
 * Names three scroll states: moving up, moving down, and stopped.
 */
package com.obleto.prirarix.item.comm

enum class StateType {
    SCROLL_UP,
    SCROLL_DOWN,
    SCROLL_STOP
}
