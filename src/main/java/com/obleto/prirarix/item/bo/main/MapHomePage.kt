/*
 * Data class holding one nullable homepage string, compared by value.
 */
package com.obleto.prirarix.item.bo.main

data class MapHomePage (val homepage: String?){
}
