/*
 * Pairs an integer key with a string value; the defaults are zero and empty.
 */
package com.obleto.prirarix.personalized.bo

class ChTypeBo (var key:Int = 0,var value:String = "")
