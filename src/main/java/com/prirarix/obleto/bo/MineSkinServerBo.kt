/*
 * Wraps MineSkinBo in a BaseYJBo response; the data is null by default.
 */
package com.prirarix.obleto.bo

import com.obleto.prirarix.bsnet.BaseYJBo

class MineSkinServerBo(val data:MineSkinBo?=null) :BaseYJBo(){
}
