/*
 * Negates isNullOrEmpty for nullable strings, which the request methods use to choose URLs.
 */
package com.obleto.foundlib.utils

 fun  String?.isNotNullOrEmpty(): Boolean {

     return !(isNullOrEmpty())

}
