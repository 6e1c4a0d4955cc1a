/*
 * Shows and hides a floating monitor view in a top-right overlay window. setOverlayShown adds the
 * view through the window manager only after canDrawOverlays confirms permission, and removes it
 * on hide. The nullable overlayView field tells whether a view is attached, so a call asking for
 * the current state does nothing.
 */
package com.obleto.report.monitor.apm;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.prirarix.utils.CompatUtils;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.obleto.prirarix.log.YjLog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ApmOverlayController {
  public final Context context;
  public final WindowManager windowManager;

  /**
   * Non-null only while a view added by setOverlayShown is attached; it is cleared on hide and
   * when adding fails.
   */
  @Nullable
  public ViewGroup overlayView;

  public ApmOverlayController(final Context context) {
    this.context = context;
    this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
  }

  /**
   * Checks only whether the manifest requests the permission, not whether it was granted. Returns
   * false when the requested list is null or the package cannot be found.
   */
  public static boolean hasPermission(final Context context, final String permission) {
    try {
      PackageManager packageManager = context.getPackageManager();
      String packageName = context.getPackageName();
      PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);

      String[] permissions = packageInfo.requestedPermissions;
      if (permissions != null) {
        for (String p : permissions) {
          if (p.equals(permission)) {
            return true;
          }
        }
      }
    } catch (PackageManager.NameNotFoundException e) {
      TryCatchAspect.aspectOf().handleException(Factory.makeJP( showFailurePoint, null, null, e) );
      TryCatchAspect.aspectOf().handleException(Factory.makeJP( hideFailurePoint, null, null, e) );
      YjLog.appInfoLog("ApmOverlayController","Error while retrieving package info:" + e);
    }
    return false;
  }

  public static boolean canDrawOverlays(final Context context) {
    // From API 23 the overlay grant is a runtime setting, so Settings.canDrawOverlays is asked;
    // older releases fall back to the manifest check.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      return Settings.canDrawOverlays(context);
    }

    return hasPermission(context, Manifest.permission.SYSTEM_ALERT_WINDOW);
  }

  public void setOverlayShown(final boolean shown) {
    if (shown && overlayView == null) {

      // Returning here leaves overlayView null, so a later call with shown true tries again.
      if (!canDrawOverlays(context)) {
        YjLog.appInfoLog("ApmOverlayController","Wait for overlay permission to be set");
        return;
      }


      overlayView = new ApmView(context);

      WindowManager.LayoutParams params =
          new WindowManager.LayoutParams(
              WindowManager.LayoutParams.WRAP_CONTENT,
              WindowManager.LayoutParams.WRAP_CONTENT,
              CompatUtils.getFloatType(context),
              WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                  | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
              PixelFormat.TRANSLUCENT);

      params.gravity = Gravity.RIGHT | Gravity.TOP;
      try {
        windowManager.addView(overlayView, params);
      } catch (Exception e) {
          TryCatchAspect.aspectOf().handleException(Factory.makeJP( addViewFailurePoint, this, null, e) );
        e.printStackTrace();
        // Clearing the field after a failed add keeps a later hide from removing a view the window
        // manager never took, and lets the next show retry.
        overlayView = null;
      }
    } else if (!shown && overlayView != null) {
      // Children are removed first, then the window itself, and the field is cleared so the next
      // show builds a fresh view.
      overlayView.removeAllViews();
      windowManager.removeView(overlayView);
      overlayView = null;
    }
  }



















    public static JoinPoint.StaticPart showFailurePoint;
    public static JoinPoint.StaticPart hideFailurePoint;
    public static JoinPoint.StaticPart addViewFailurePoint;
    static {
        initJoinPoints();
    }
    public static void initJoinPoints() {
        Factory factory = new Factory( "ApmOverlayController.java", ApmOverlayController.class );

        showFailurePoint = factory.makeSJP(
                "exception-handler", factory.makeCatchClauseSig(
                        ApmOverlayController.class.getName(), "android.content.pm.PackageManager$NameNotFoundException", "e" ), 78 );
        hideFailurePoint = factory.makeSJP(
                "exception-handler", factory.makeCatchClauseSig(
                        ApmOverlayController.class.getName(), "android.content.pm.PackageManager$NameNotFoundException", "e" ), 78 );
        addViewFailurePoint = factory.makeSJP(
                "exception-handler", factory.makeCatchClauseSig(
                        ApmOverlayController.class.getName(), "java.lang.Exception", "e" ), 117 );

    }
}
