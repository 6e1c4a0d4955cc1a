/*
 * Declares width, height and integer X/Y coordinates that implementers must supply.
 */
package com.prirarix.yunjicore.hotzone

interface IHot {

    fun getWidth(): Double

    fun getHeight(): Double

    fun getCoordinateX(): Int

    fun getCoordinateY(): Int
}
