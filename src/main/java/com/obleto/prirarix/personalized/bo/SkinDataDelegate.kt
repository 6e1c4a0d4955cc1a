/*
 * Forwards every SkinData property read and write to the wrapped rawSkin instance.
 */
package com.obleto.prirarix.personalized.bo

class SkinDataDelegate(rawSkin: SkinData) : SkinData by rawSkin;
