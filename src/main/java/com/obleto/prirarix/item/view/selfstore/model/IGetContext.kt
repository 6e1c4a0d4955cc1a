/*
 * Supplies a Context to code that holds none itself, such as a ViewModel.
 */
package com.obleto.prirarix.item.view.selfstore.model

import android.content.Context

interface IGetContext {
    val context: Context
}
