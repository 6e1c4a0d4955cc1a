/*
 * Forwards every SkinData read and write to the wrapped rawSkin.
 */
package com.obleto.prirarix.item.bo.main

class SkinDataDelegate(rawSkin : SkinData ): SkinData by rawSkin{
}
