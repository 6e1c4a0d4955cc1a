/*
 * Declares MyHelper, a class with no fields, methods or behaviour.
 */
package com.prirarix.yunjicore.listener

class MyHelper {

}
