/*
 * Empty open ViewModel base that subclasses extend; it adds nothing to ViewModel.
 */
package com.obleto.prirarix.personalized.base

import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel() {

}
