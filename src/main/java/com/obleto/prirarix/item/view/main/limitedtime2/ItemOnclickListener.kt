/*
 * Callback that reports which limited-time item was tapped, with its position.
 */
package com.obleto.prirarix.item.view.main.limitedtime2

import com.obleto.prirarix.item.bo.main.LimitedTimeInfo2024

interface ItemOnclickListener {

    fun onItemClick(position :Int, info : LimitedTimeInfo2024 )

}
