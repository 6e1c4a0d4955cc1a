/*
 * Holds an integer balance switch and four button and jump strings, defaulting empty.
 */
package com.obleto.prirarix.user.activity.entitys

class DrpSettlementBalanceSwitch {
    val drpBalanceSwitch: Int=0

    val applicationAppId: String = ""

    val buttonName: String = ""

    val jumpValue: String = ""

    val sourceId: String = ""

}
