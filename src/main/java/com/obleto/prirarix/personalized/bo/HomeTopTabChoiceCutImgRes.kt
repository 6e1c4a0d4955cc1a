/*
 * Response wrapper for the home top-tab selected and unselected images and texts.
 */
package com.obleto.prirarix.personalized.bo

import com.obleto.prirarix.bsnet.BaseYJBo

/**
 * data stays null unless set.
 */
data class HomeTopTabChoiceCutImgRes(var data:HomeTopTabChoiceCutImg?=null): BaseYJBo()
