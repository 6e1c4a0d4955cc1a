/*
 * Holds read-only dialog texts and a page id, but questions stays a mutable list.
 */
package com.obleto.prirarix.personalized.bo

data class LeaveDialogBo(
    val title:String,
    val questions:MutableList<String>,
    val cancel:String,
    val submit:String,
    val pageId:String
){

}
