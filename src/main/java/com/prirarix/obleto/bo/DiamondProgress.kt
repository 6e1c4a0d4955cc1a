/*
 * Pairs a week status with a week index; weekIndex has no default, so callers must supply it.
 */
package com.prirarix.obleto.bo

data class DiamondProgress(var weekStatus: Int = 0, var weekIndex: Int)
