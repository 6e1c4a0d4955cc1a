/*
 * Declares an empty singleton object that has no members.
 */
package com.obleto.prirarix.personalized.utils.kotlin

object TinkerUtils
