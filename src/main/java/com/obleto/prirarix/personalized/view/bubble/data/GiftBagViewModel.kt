/*
 * Keeps one GiftBagBubbleRepository per activity or fragment by storing it in a ViewModel scoped
 * to that owner. obtainRepository checks the owner type and rejects destroyed activities and
 * detached fragments. It can hand the repository and owner to a callback, for example to attach
 * observers, and then returns the repository.
 */
package com.obleto.prirarix.personalized.view.bubble.data

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProviders

import com.obleto.prirarix.personalized.base.BaseViewModel

/**
 * @comment 礼包气泡视图模型
 */
class GiftBagViewModel : BaseViewModel() {

    /**
     * Created on first access, so repeated obtainRepository calls for the same owner share one
     * repository and its LiveData.
     */
    val repository by lazy { GiftBagBubbleRepository() }

    companion object {
        /**
         * Function:获取Repository对象
         */
        fun obtainRepository(lifecycleOwner: Any?, action: ((GiftBagBubbleRepository, LifecycleOwner) -> Unit)? = null): GiftBagBubbleRepository? {
            return try {
                // Any owner that is neither a FragmentActivity nor a Fragment yields null without
                // calling action.
                when (lifecycleOwner) {
                    is FragmentActivity -> {
                        if (lifecycleOwner.isDestroyed) return null
                        val viewModelProvider = ViewModelProviders.of(lifecycleOwner)
                        val giftBagViewModel = viewModelProvider.get(GiftBagViewModel::class.java)
                        val repository = giftBagViewModel.repository
                        // action runs before the return, with lifecycleOwner passed so observers
                        // can be bound to it.
                        action?.invoke(repository, lifecycleOwner)
                        return repository
                    }
                    is Fragment -> {
                        if (lifecycleOwner.isDetached) return null
                        val viewModelProvider = ViewModelProviders.of(lifecycleOwner)
                        val giftBagViewModel = viewModelProvider.get(GiftBagViewModel::class.java)
                        val repository = giftBagViewModel.repository
                        action?.invoke(repository, lifecycleOwner)
                        return repository
                    }
                    else -> null
                }
            } catch (e: Exception) {
                // Any exception from the lookup or from action is swallowed and reported as a null
                // result.
                e.printStackTrace()
                null
            }
        }
    }

}
