/*
 * Carries one operator string, empty unless the constructor or a setter supplies it.
 */
package com.obleto.prirarix.personalized.bo

class ChOperatorNumberBo(var operator: String = "")
