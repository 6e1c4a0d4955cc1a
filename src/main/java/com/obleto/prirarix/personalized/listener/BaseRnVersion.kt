/*
 * Lets an implementer report its RN version as a String.
 */
package com.obleto.prirarix.personalized.listener

interface BaseRnVersion {
    fun getRnVersion() : String
}
