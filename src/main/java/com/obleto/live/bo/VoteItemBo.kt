/*
 * One option row whose title is counted and submitted by the create dialog.
 */
package com.obleto.live.bo

data class VoteItemBo(var title: String)
