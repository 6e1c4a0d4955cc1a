/*
 * Holds a single integer barSwitch flag that defaults to zero.
 */
package com.obleto.prirarix.personalized.bo

class VipSwitchBo(var barSwitch: Int = 0)
