/*
 * Holds one mutable Boolean, shortVideoVoiceSwitch, in a data class.
 */
package com.obleto.prirarix.personalized.eventbusbo

data class VideoVolumeEventBus(var shortVideoVoiceSwitch: Boolean)
