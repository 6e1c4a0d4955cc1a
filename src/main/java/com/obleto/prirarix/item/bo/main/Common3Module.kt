/*
 * Contract for a module: name, list of T items, int icon, int ids and type codes, tab name.
 */
package com.obleto.prirarix.item.bo.main

import com.obleto.prirarix.item.comm.IMultipleItem

interface Common3Module<T: IMultipleItem>{

      var moduleName: String?

      var dataList: List<T>?

      var leftIcon: Int


      var moduleId: Int


      var tabId: Int

      var moduleType: Int


      var dataType: Int

      var tabName: String?

}
