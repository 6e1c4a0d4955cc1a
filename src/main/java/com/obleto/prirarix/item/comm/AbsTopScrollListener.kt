package com.obleto.prirarix.item.comm

import androidx.recyclerview.widget.RecyclerView

/**
 * Turns a list's scrolling into [StateType]s: up while it moves towards later items, down while
 * it moves back, stop once it settles. Each change is told once.
 */
abstract class AbsTopScrollListener : RecyclerView.OnScrollListener() {

    private var currentState = StateType.SCROLL_STOP

    abstract fun onStateChanged(type: StateType)

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        when {
            dy > 0 -> changeState(StateType.SCROLL_UP)
            dy < 0 -> changeState(StateType.SCROLL_DOWN)
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            changeState(StateType.SCROLL_STOP)
        }
    }

    private fun changeState(state: StateType) {
        if (state != currentState) {
            currentState = state
            onStateChanged(state)
        }
    }
}
