/*
 * Pairs two lists of banner items, kept as first and second groups.
 */
package com.obleto.prirarix.personalized.bo

data class PitItemInfo(var fistItem: List<ItemBannerInfo>, var secondItem: List<ItemBannerInfo>)
