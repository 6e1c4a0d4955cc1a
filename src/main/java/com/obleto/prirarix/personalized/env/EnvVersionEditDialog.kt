/*
 * A dialog type built on BaseDialog with no members.
 */
package com.obleto.prirarix.personalized.env

import android.content.Context
import com.prirarix.yunjicore.dialog.BaseDialog

class EnvVersionEditDialog(context: Context) : BaseDialog(context)
