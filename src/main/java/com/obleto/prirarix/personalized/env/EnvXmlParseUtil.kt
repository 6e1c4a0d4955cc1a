/*
 * A class with an empty companion object and no members.
 */
package com.obleto.prirarix.personalized.env

class EnvXmlParseUtil {
    companion object
}
