/*
 * Pop-up payload with a bubble flag, its text and a subject id, all defaulted.
 */
package com.prirarix.obleto.bo

class MaternalPopUpBo(
        val bubble: Boolean = false,
        val bubbleText: String ="",
        val subjectId: String =""

)
