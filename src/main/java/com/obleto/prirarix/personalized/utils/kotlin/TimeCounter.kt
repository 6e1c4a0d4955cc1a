/*
 * Holds a private, process-wide map from string names to Long values.
 */
package com.obleto.prirarix.personalized.utils.kotlin

import java.util.HashMap

object TimeCounter {
    private val counters = HashMap<String, Long>()

}
