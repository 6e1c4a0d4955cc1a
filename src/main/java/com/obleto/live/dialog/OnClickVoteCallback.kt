/*
 * Receives the option id of a clicked vote option.
 */
package com.obleto.live.dialog

interface OnClickVoteCallback {
    fun onVoteOptionClick(optionId: Int)
}
