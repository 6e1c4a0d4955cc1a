package com.facebook.react.bridge;

import android.content.Context;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.util.ScriptUtil;
import com.prirarix.utils.Cxt;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.rn.hotupdate.RNUtils;

/**
 * @describe 内部包桥接类
 */
public class ScriptLoadBridge {

   public static final String ASSETS = "assets://";

   public static void loadJsBundle(Context context, ReactInstanceManager manager,  String sourceUrl) {
      // Defaults to asynchronous loading.
      loadJsBundle(context, manager, sourceUrl,false);
   }

   /**
    * 加载assets的js
    */
   public static void loadScriptFromAsset(Context context, CatalystInstance instance, String sourceUrl, boolean  loadSynchronously){
      if(!sourceUrl.contains(ASSETS)){
         sourceUrl = ASSETS + sourceUrl;
      }
      instance.loadScriptFromAssets(context.getAssets(), sourceUrl, loadSynchronously);
   }


   public static void loadScriptFromFile(String fileName,CatalystInstance instance, String sourceUrl, boolean  loadSynchronously){
      instance.loadScriptFromFile(fileName,sourceUrl,loadSynchronously);
   }

   public static void loadJsBundle(Context context, ReactInstanceManager manager,String sourceUrl, boolean  loadSynchronously) {
      try {
         // Asset URLs load only in debug builds and always asynchronously; in release the thrown
         // exception is caught below and only logged.
         if(sourceUrl.contains(ASSETS)){
            if(Cxt.isDebug()){
               ScriptUtil.loadScriptFromAsset(context, manager.getCurrentReactContext().getCatalystInstance(), sourceUrl, false);
               return;
            }else {
               throw new RuntimeException("---现网bundle加载，不支持自己asset直接加载---");
            }
         }
         // The resolved path serves as both file name and source URL; a null current React context
         // causes an exception the catch also swallows, so callers get no failure signal.
         String fileName = RNUtils.getBundlePath(context,sourceUrl);
         ScriptUtil.loadScriptFromFile(fileName,manager.getCurrentReactContext().getCatalystInstance(), fileName, false ,loadSynchronously);
      } catch (Throwable e) {
         YjLog.appInfoLog("RNSonicManager", "load , js error = " + e.getMessage());
         e.printStackTrace();
      }
   }
}
