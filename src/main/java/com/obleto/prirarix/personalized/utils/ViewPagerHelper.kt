/*
 * Declares an empty singleton object named ViewPagerHelper with no members.
 */
package com.obleto.prirarix.personalized.utils

object ViewPagerHelper
