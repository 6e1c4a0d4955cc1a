/*
 * Carries a single picCodeUrl string, empty when no value is given.
 */
package com.obleto.prirarix.personalized.bo

class ChPicBo(var picCodeUrl: String = "")
