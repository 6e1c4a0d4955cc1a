/*
 * Helpers that request runtime permissions from a caller typed as Object, which may be an
 * Activity, a support Fragment or, on API 23 and later, a platform Fragment; each helper branches
 * on the caller's runtime type. Requests go out through requestPermissions2, and results come back
 * to dispatchPermissionResult, which splits them and calls the caller's PermissionCallbacks.
 * showSettingsDialog uses shouldShowRationale and getActivity4 to decide whether to offer the app
 * settings page, which startForResult opens with request code 16061. Exceptions inside
 * requestPermissions2, shouldShowRationale, startForResult and getActivity4 are caught, passed to
 * TryCatchAspect as JoinPoints built from static parts that initJoinPoints fills at class load,
 * and printed.
 */
package com.obleto.xaop.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.prirarix.obleto.aop.TryCatchAspect;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Permission request helpers for a caller that is an Activity or a Fragment.
 */
public class EasyPermissions {

    /**
     * Callbacks that dispatchPermissionResult invokes on a caller that implements them; extending
     * OnRequestPermissionsResultCallback means the implementer also receives the raw result.
     */
    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {

        /**
         * Receives only the granted subset, and only when that subset is non-empty.
         */
        void onPermissionsGranted(int requestCode, List<String> perms);

        /**
         * Receives the denied subset from dispatchPermissionResult; EasyPermissions$1 instead
         * passes the whole requested list.
         */
        void onPermissionsDenied(int requestCode, List<String> perms);

        /**
         * Called after onPermissionsGranted, and only when nothing was denied.
         */
        void onAllPermissionsGranted();
    }

    static {
        // Runs at class load, so the static parts read by the catch blocks below are set before
        // any helper can run.
        initJoinPoints();
    }

    /**
     * Thin entry point; EasyPermissions$2 calls it when its dialog button is pressed.
     */
    public static void requestPermissionsSafely(Object object, String[] perms, int requestCode) {
        requestPermissions2(object, perms, requestCode);
    }

    /**
     * Thin entry point; the settings dialog's positive button uses it to open the app details
     * page.
     */
    public static void startForResultSafely(Object object, Intent intent) {
        startForResult(object, intent);
    }

    /**
     * @param object must be an Activity or a Fragment
     */
    public static void checkCaller(Object object) {
        boolean isActivity = object instanceof Activity;
        boolean isSupportFragment = object instanceof Fragment;
        boolean isAppFragment = object instanceof android.app.Fragment;
        boolean isM = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;

        // Accepts an Activity, a support Fragment, or a platform Fragment on API 23 or later. For
        // example, a platform Fragment on API 22 has isAppFragment true and isM false, so it gets
        // the SDK message; a plain Object gets the second message.
        if (!isSupportFragment && !isActivity && (!isAppFragment || !isM)) {
            if (isAppFragment) {
                throw new IllegalArgumentException("Target SDK needs to be greater than 23 if caller is android.app.Fragment");
            } else {
                throw new IllegalArgumentException("Caller must be an Activity or a Fragment.");
            }
        }
    }

    /**
     * Shows a dialog leading to the app's settings page if any permission no longer shows a rationale.
     *
     * @return true if such a permission was found
     */
    public static boolean showSettingsDialog(Object object, String message, @StringRes int title, @StringRes int posi, @StringRes int negaTive, @Nullable DialogInterface.OnClickListener nega, List<String> grantedPerms) {
        // Scans for the first permission whose rationale is no longer shown. If every entry still
        // shows one, or the list is empty, the method returns false and no dialog appears. For
        // example, with [CAMERA shows rationale, LOCATION does not], the scan stops at LOCATION.
        Iterator<String> iterator = grantedPerms.iterator();

        String name;
        do {
            if (!iterator.hasNext()) {
                return false;
            }

            name = iterator.next();
        } while (shouldShowRationale(object, name));

        // The dialog needs an Activity; a Fragment that is not attached yields null.
        final Activity activity = getActivity4(object);

        // Returns true even though no dialog is shown, so a true result does not guarantee that
        // the user saw the dialog.
        if (activity == null) {
            return true;
        } else {
            (new AlertDialog.Builder(activity)).setTitle(title).setMessage(message).setPositiveButton(posi, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Opens this app's details page, addressed by a package URI. startForResult
                    // sends it with request code 16061, which PermissionFragment.onActivityResult
                    // checks on return.
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                    intent.setData(uri);
                    startForResultSafely(object, intent);
                }
            }).setNegativeButton(negaTive, nega).create().show();
            return true;
        }
    }

    /**
     * Returns true below API 23, where permissions are granted at install time. Otherwise, a null
     * array, a null entry or any permission not granted gives false, while an empty array gives
     * true.
     */
    public static boolean hasPermissions(Context context, String... perms) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else if (perms == null) {
            return false;
        } else {
            String[] permArray = perms;
            int count = perms.length;

            for (int index = 0; index < count; ++index) {
                String perm = permArray[index];
                if (perm == null || ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Splits the request result into granted and denied permissions and reports them to the caller.
     */
    public static void dispatchPermissionResult(int requestCode, String[] permissions, int[] grantResults, Object object) {
        // Throws IllegalArgumentException for an unsupported caller; this is not caught here.
        EasyPermissions.checkCaller(object);
        final List<String> granted = new ArrayList();
        List<String> denied = new ArrayList();

        // Pairs each permission with the entry at the same index, so grantResults must be at least
        // as long as permissions. For example, [A, B] with [GRANTED, DENIED] gives granted [A] and
        // denied [B], so onPermissionsGranted and then onPermissionsDenied fire, but
        // onAllPermissionsGranted does not.
        for (int i = 0; i < permissions.length; ++i) {
            String perm = permissions[i];
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(perm);
            } else {
                denied.add(perm);
            }
        }

        // The callbacks fire in a fixed order: granted, then denied, then all-granted. An empty
        // permissions array triggers none of them.
        if (!granted.isEmpty() && object instanceof PermissionCallbacks) {
            ((PermissionCallbacks) object).onPermissionsGranted(requestCode, granted);
        }
        if (!denied.isEmpty() && object instanceof PermissionCallbacks) {
            ((PermissionCallbacks) object).onPermissionsDenied(requestCode, denied);
        }
        if (!granted.isEmpty() && denied.isEmpty() && object instanceof PermissionCallbacks) {
            ((PermissionCallbacks) object).onAllPermissionsGranted();
        }
    }

    @TargetApi(23)
    public static void requestPermissions2(Object object, String[] permissions, int requestCode) {
        // checkCaller sits inside the try, so an unsupported caller is reported to the aspect and
        // printed rather than thrown to the caller.
        try {
            checkCaller(object);
            if (object instanceof Activity) {
                ActivityCompat.requestPermissions((Activity) object, permissions, requestCode);
            } else if (object instanceof Fragment) {
                ((Fragment) object).requestPermissions(permissions, requestCode);
            } else if (object instanceof android.app.Fragment) {
                ((android.app.Fragment) object).requestPermissions(permissions, requestCode);
            }
        } catch (Exception e) {
            // The JoinPoint carries no this or target, with the exception as its only argument.
            JoinPoint point = Factory.makeJP(requestPermissionsJp, null, null, e);
            TryCatchAspect.aspectOf().handleException(point);
            e.printStackTrace();
        }
    }

    @TargetApi(23)
    public static boolean shouldShowRationale(Object object, String permission) {
        try {
            // Each caller type is tried in its own block, and a failure in any block returns
            // false. A caller of any other type falls through to false.
            if (object instanceof Activity) {
                return ActivityCompat.shouldShowRequestPermissionRationale((Activity) object, permission);
            }
        } catch (Exception e) {
            JoinPoint point = Factory.makeJP(rationaleFallbackJp, null, null, e);
            TryCatchAspect.aspectOf().handleException(point);
            JoinPoint point1 = Factory.makeJP(rationaleAppFragmentJp, null, null, e);
            TryCatchAspect.aspectOf().handleException(point1);
            e.printStackTrace();
            return false;
        }
        try {
            if (object instanceof Fragment) {
                return ((Fragment) object).shouldShowRequestPermissionRationale(permission);
            }
        } catch (Exception e) {
            JoinPoint point = Factory.makeJP(rationaleFragmentJp, null, null, e);
            TryCatchAspect.aspectOf().handleException(point);
            JoinPoint point1 = Factory.makeJP(rationaleFragmentErrorJp, null, null, e);
            TryCatchAspect.aspectOf().handleException(point1);
            JoinPoint point2 = Factory.makeJP(rationaleFallbackJp, null, null, e);
            TryCatchAspect.aspectOf().handleException(point2);
            JoinPoint point3 = Factory.makeJP(rationaleAppFragmentJp, null, null, e);
            TryCatchAspect.aspectOf().handleException(point3);
            e.printStackTrace();
            return false;
        }
        try {
            // The && short-circuits, so a non-Fragment caller returns false without calling into
            // the platform.
            return object instanceof android.app.Fragment && ((android.app.Fragment) object).shouldShowRequestPermissionRationale(permission);
        } catch (Exception e) {
            JoinPoint point = Factory.makeJP(rationaleAppFragmentJp, null, null, e);
            TryCatchAspect.aspectOf().handleException(point);
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Starts the intent from the caller with request code 16061.
     */
    @TargetApi(11)
    public static void startForResult(Object object, Intent intent) {
        try {
            // Every caller type uses request code 16061, the value
            // PermissionFragment.onActivityResult expects back from the settings page; a caller of
            // any other type does nothing.
            if (object instanceof Activity) {
                ((Activity) object).startActivityForResult(intent, 16061);
            } else if (object instanceof Fragment) {
                ((Fragment) object).startActivityForResult(intent, 16061);
            } else if (object instanceof android.app.Fragment) {
                ((android.app.Fragment) object).startActivityForResult(intent, 16061);
            }
        } catch (Exception e) {
            JoinPoint point = Factory.makeJP(startActivityJp, null, null, e);
            TryCatchAspect.aspectOf().handleException(point);
            e.printStackTrace();
        }
    }

    /**
     * Returns the Activity of the caller, or null.
     */
    @TargetApi(11)
    public static Activity getActivity4(Object object) {
        try {
            // An Activity is returned as is. A Fragment returns its host Activity, which can be
            // null when the Fragment is detached, and any other type returns null.
            if (object instanceof Activity) {
                return (Activity) object;
            }
        } catch (Exception e) {
            JoinPoint point = Factory.makeJP(getActivityActivityJp, null, null, e);
            TryCatchAspect.aspectOf().handleException(point);
            e.printStackTrace();
            return null;
        }
        try {
            if (object instanceof Fragment) {
                return ((Fragment) object).getActivity();
            }
        } catch (Exception e) {
            JoinPoint point = Factory.makeJP(getActivityFragmentJp, null, null, e);
            TryCatchAspect.aspectOf().handleException(point);
            JoinPoint point1 = Factory.makeJP(getActivityFallbackJp, null, null, e);
            TryCatchAspect.aspectOf().handleException(point1);
            JoinPoint point2 = Factory.makeJP(getActivityActivityJp, null, null, e);
            TryCatchAspect.aspectOf().handleException(point2);
            e.printStackTrace();
            return null;
        }
        try {
            return object instanceof android.app.Fragment ? ((android.app.Fragment) object).getActivity() : null;
        } catch (Exception e) {
            JoinPoint point = Factory.makeJP(getActivityFallbackJp, null, null, e);
            TryCatchAspect.aspectOf().handleException(point);
            JoinPoint point1 = Factory.makeJP(getActivityActivityJp, null, null, e);
            TryCatchAspect.aspectOf().handleException(point1);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each static part is set once by initJoinPoints and reused for every exception raised at its
     * catch site.
     */
    public static JoinPoint.StaticPart rationaleFragmentJp;
    public static JoinPoint.StaticPart rationaleFragmentErrorJp;
    public static JoinPoint.StaticPart rationaleFallbackJp;
    public static JoinPoint.StaticPart rationaleAppFragmentJp;
    public static JoinPoint.StaticPart requestPermissionsJp;
    public static JoinPoint.StaticPart activityFragmentJp;
    public static JoinPoint.StaticPart getActivityFragmentJp;
    public static JoinPoint.StaticPart getActivityFallbackJp;
    public static JoinPoint.StaticPart getActivityActivityJp;
    public static JoinPoint.StaticPart startActivityJp;

    public static void initJoinPoints() {
        // Each static part records the kind "exception-handler", a catch-clause signature (class,
        // java.lang.Exception, variable e) and a source position.
        Factory factory = new Factory("EasyPermissions.java", EasyPermissions.class);
        rationaleFragmentJp = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.xaop.permission.EasyPermissions", "java.lang.Exception", "e"), 223);
        rationaleFragmentErrorJp = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.xaop.permission.EasyPermissions", "java.lang.Exception", "e"), 223);
        rationaleFallbackJp = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.xaop.permission.EasyPermissions", "java.lang.Exception", "e"), 223);
        rationaleAppFragmentJp = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.xaop.permission.EasyPermissions", "java.lang.Exception", "e"), 223);
        requestPermissionsJp = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.xaop.permission.EasyPermissions", "java.lang.Exception", "e"), 241);
        activityFragmentJp = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.xaop.permission.EasyPermissions", "java.lang.Exception", "e"), 258);
        getActivityFragmentJp = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.xaop.permission.EasyPermissions", "java.lang.Exception", "e"), 258);
        getActivityFallbackJp = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.xaop.permission.EasyPermissions", "java.lang.Exception", "e"), 258);
        getActivityActivityJp = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.xaop.permission.EasyPermissions", "java.lang.Exception", "e"), 258);
        startActivityJp = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.xaop.permission.EasyPermissions", "java.lang.Exception", "e"), 275);
    }
}
