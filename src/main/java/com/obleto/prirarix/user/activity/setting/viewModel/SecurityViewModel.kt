/*
 * ViewModel holding two mutable flags: enabled starts true and verified starts false.
 */
package com.obleto.prirarix.user.activity.setting.viewModel

import androidx.lifecycle.ViewModel

class SecurityViewModel : ViewModel() {

    var enabled = true;

    var verified = false;
}
