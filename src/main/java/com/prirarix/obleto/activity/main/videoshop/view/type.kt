/*
 * Runtime-kept marker annotation for parameters, placed on the dialog's type argument.
 */
package com.prirarix.obleto.activity.main.videoshop.view

@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class type
