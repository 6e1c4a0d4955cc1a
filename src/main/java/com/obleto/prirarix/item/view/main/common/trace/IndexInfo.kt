/*
 * Mutable start and end item indexes shared by the exposure tracking code.
 */
package com.obleto.prirarix.item.view.main.common.trace

interface IndexInfo {
    var startIndex: Int
    var endIndex: Int
}
