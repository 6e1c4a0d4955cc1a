/*
 * Pairs an optional page tab configuration with optional skin data.
 */
package com.prirarix.obleto.activity.main.home.bo

import com.obleto.prirarix.item.bo.main.SkinData

data class HeadDataModel(var pageConfig: PageConfigBo? = null, var skinData: SkinData? = null) {
}
