/*
 * Declares an interface with no members and an empty companion object.
 */
package com.obleto.prirarix.personalized.impl

interface IBusinessId {

    companion object {
    }
}
