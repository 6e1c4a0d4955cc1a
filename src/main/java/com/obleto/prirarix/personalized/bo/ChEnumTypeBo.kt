/*
 * Wraps a nullable list of ChTypeBo entries, which stays null until assigned.
 */
package com.obleto.prirarix.personalized.bo

class ChEnumTypeBo(

    var list: List<ChTypeBo>? = null
)
