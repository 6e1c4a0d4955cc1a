/*
 * Mutable holder of an id plus zip-file and file path strings, empty by default.
 */
package com.prirarix.obleto.bo

class HomeAtmosphereBean {
    var id: Int = 0
    var zipFilePath: String = ""
    var filePath: String = ""
}
