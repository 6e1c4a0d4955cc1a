/*
 * Keeps a home-loaded flag on a helper registered with the shared HelperOperator, so code without
 * a reference can read or set it through static calls. Before register runs, or whenever no helper
 * is found, isLoaded returns false and setLoaded does nothing.
 */
package com.obleto.prirarix.item.utils.kotlin

import androidx.lifecycle.LifecycleOwner
import com.obleto.prirarix.item.view.main.common.helper.AbstractHelper
import com.obleto.prirarix.item.view.main.common.helper.HelperOperator

class HomeStaticMethodHelper constructor(lifecycleOwner: LifecycleOwner) :
    AbstractHelper(lifecycleOwner) {

    var homeLoaded:Boolean = false

    companion object {

        @JvmStatic
        fun register(lifecycleOwner: LifecycleOwner) {
            HelperOperator.getInstance().addHelper(HomeStaticMethodHelper(lifecycleOwner))
        }

        @JvmStatic
        fun isLoaded():Boolean{
            return HelperOperator.getInstance().getHelper(HomeStaticMethodHelper::class.java)?.homeLoaded ?: false
        }

        @JvmStatic
        fun setLoaded(loaded:Boolean){
            val helper = HelperOperator.getInstance().getHelper(HomeStaticMethodHelper::class.java)
            helper?.homeLoaded = loaded
        }
    }
}
