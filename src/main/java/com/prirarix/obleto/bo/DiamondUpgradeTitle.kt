/*
 * Title text paired with a required list of BDParams key/value pairs.
 */
package com.prirarix.obleto.bo

data class DiamondUpgradeTitle(var text: String = "", var params: List<BDParams>)
