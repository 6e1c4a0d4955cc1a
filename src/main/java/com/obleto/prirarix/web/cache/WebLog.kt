/*
 * Sends web cache messages to LogUtils, and both methods write the message through it;
 * debugEnabled is read once from Cxt.isDebug when the object loads.
 */
package com.obleto.prirarix.web.cache

import com.prirarix.utils.Cxt
import com.prirarix.utils.log.LogUtils
import kotlin.jvm.JvmStatic

object WebLog {
     /**
      * 是否开启Debug 日志
      */
     private var debugEnabled = Cxt.isDebug()

     @JvmStatic
     fun logMessage(log:String){
          LogUtils.setLog(log);
     }

     @JvmStatic
     fun logDebugMessage(log:String){
          LogUtils.setLog(log);
          if(debugEnabled){
               ">> $log";
          }
     }
}
