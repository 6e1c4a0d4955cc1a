/*
 * Marker interface with no members, implemented by the Qiniu upload tool.
 */
package com.obleto.prirarix.personalized.qiniu

interface BaseCloudUpload
