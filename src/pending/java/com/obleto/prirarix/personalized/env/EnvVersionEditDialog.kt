package com.obleto.prirarix.personalized.env

import android.content.Context
import com.prirarix.yunjicore.dialog.BaseDialog

/**
 * The cast picks the BaseDialog constructor that takes a Context.
 */
class EnvVersionEditDialog protected constructor() : BaseDialog(null as Context?)
