/*
 * Carries device, network, app and user details as read-only fields that are set once in the
 * constructor.
 */
package com.obleto.prirarix.personalized.bo

class RecommendInputBo{
    val device_id:String
    val device_model:String
    val os:String
    val ip:String
    val manufacturer:String
    val network_type:String
    val app_version:String
    val os_version:String
    val carrier:String
    val consumerId: String

    /**
     * Each parameter goes to the field of the same name. All ten are non-null Strings, so callers
     * must pass a value for every one, even if it is empty.
     */
    constructor(device_id: String, device_model: String, os: String, ip: String, manufacturer: String, network_type: String, app_version: String, os_version: String, carrier: String, consumerId:String) {
        this.device_id = device_id
        this.device_model = device_model
        this.os = os
        this.ip = ip
        this.manufacturer = manufacturer
        this.network_type = network_type
        this.app_version = app_version
        this.os_version = os_version
        this.carrier = carrier
        this.consumerId = consumerId
    }
}
