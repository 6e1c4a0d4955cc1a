/*
 * Declares a class whose companion object has no members.
 */
package com.obleto.prirarix.personalized.comm

class ItemDetailJumpHelper {

    companion object {

    }
}
