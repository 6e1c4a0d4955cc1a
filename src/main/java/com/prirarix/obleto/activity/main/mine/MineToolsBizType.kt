/*
 * An empty singleton object; it declares no members and holds no state.
 */
package com.prirarix.obleto.activity.main.mine

object MineToolsBizType {

}
