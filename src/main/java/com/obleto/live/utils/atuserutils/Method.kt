/*
 * Empty interface with no members, implemented by AtUser.
 */
package com.obleto.live.utils.atuserutils

interface Method {

}
