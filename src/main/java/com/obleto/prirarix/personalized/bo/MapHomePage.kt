/*
 * Wraps a nullable homepage value, used as the scene map in MstAppletConfigBo.
 */
package com.obleto.prirarix.personalized.bo

data class MapHomePage(val homepage: String?)
