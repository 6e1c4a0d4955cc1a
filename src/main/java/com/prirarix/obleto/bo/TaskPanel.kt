/*
 * Mutable panel state where every integer field starts at zero, jumpValue starts empty, and the
 * title, tip and progress objects stay null until assigned.
 */
package com.prirarix.obleto.bo

class TaskPanel {
	var showPanel = 0

	var showProcess = 0

	//跟首页全局相匹配
	var productSuperUser = 0

	var jumpValue: String = ""

	var superUser = 0

	var upgradeTitle: DiamondUpgradeTitle? = null

	var showUpgradeTitle = 0

	var superTitle: DiamondUpgradeTitle? = null

	var showSuperTitle = 0

	var progress: List<DiamondProgress>? = null

	var upgradeTip: DiamondUpgradeTitle? = null

	var showUpgradeTip = 0

}
