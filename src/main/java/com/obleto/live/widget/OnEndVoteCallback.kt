/*
 * Callbacks a vote view uses to report that the host ended the vote or that the voting dialog was
 * opened or closed.
 */
package com.obleto.live.widget

/**
 * 投票操作回调
 */
interface OnEndVoteCallback {
    fun onEndVote()
    fun onCancelVote(isCancel: Boolean)
}
