/*
 * Declares a class with no body, so everything it has comes from the Method interface.
 */
package com.obleto.live.utils.atuserutils

class MethodContext : Method
