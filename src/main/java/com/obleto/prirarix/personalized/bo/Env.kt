/*
 * Named environment entry whose value defaults to "debug" and code to 1.
 */
package com.obleto.prirarix.personalized.bo

class Env (val envName:String, val value:String = "debug", var code : Int = 1)
