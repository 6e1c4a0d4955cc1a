/*
 * Lets a caller replace the default image loading of tab icons.
 */
package com.prirarix.obleto.view.bottombar.tab

import android.widget.ImageView

interface IconLoader {

    fun loadIcon(position: Int, iconView: ImageView, iconModel: Any?)
}
