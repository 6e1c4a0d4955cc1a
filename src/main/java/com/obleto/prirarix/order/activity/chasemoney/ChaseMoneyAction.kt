/*
 * Empty marker interface whose only member is an empty companion object.
 */
package com.obleto.prirarix.order.activity.chasemoney

interface ChaseMoneyAction {
    companion object
}
