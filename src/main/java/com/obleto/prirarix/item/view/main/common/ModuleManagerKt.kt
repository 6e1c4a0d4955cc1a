/*
 * Gives a Fragment its page's ModuleManager when it is a SaleHomeFragment, otherwise null.
 */
@file:JvmName("ModuleManagerKt")

package com.obleto.prirarix.item.view.main.common

import androidx.fragment.app.Fragment
import com.obleto.prirarix.item.view.main.SaleHomeFragment

fun Fragment?.getModuleManager(): ModuleManager? = (this as? SaleHomeFragment)?.getModuleManager()
