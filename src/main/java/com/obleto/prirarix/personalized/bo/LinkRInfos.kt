/*
 * Wraps one required link string, which can be reassigned after construction.
 */
package com.obleto.prirarix.personalized.bo

data class LinkRInfos (
        var link: String
){

}
