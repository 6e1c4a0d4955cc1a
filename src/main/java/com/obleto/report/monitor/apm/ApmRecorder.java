/*
 * Keeps per-day performance log files. The single instance, created through Holder, builds a YAPM
 * directory with a yyyyMMdd subfolder, creates FPS.log, CPU.log and MEM.log in it, and exposes
 * them in files keyed by file name.
 */
package com.obleto.report.monitor.apm;

import android.content.Context;

import com.prirarix.utils.Cxt;
import com.prirarix.obleto.aop.TryCatchAspect;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ApmRecorder {

  /**
   * Each requested name gets an entry, even when creating its file threw.
   */
  public HashMap<String, File> files = new HashMap<>();

  private ApmRecorder() {
    // The date is read only once, when the instance is built, so later writes keep going to that
    // day's folder.
    String parentDir = getDailyDirectoryPath("YAPM");
    createLogFiles(parentDir, new String[]{"FPS.log", "CPU.log", "MEM.log"});
  }

  public void createLogFiles(String parent, String[] names) {
    for (String name : names) {
      File file = new File(parent, name);
      try {
        if (!file.exists()) {
          file.getParentFile().mkdirs();
          file.createNewFile();
        }
      } catch (Exception e) {
          TryCatchAspect.aspectOf().handleException( Factory.makeJP( ioFailurePoint, this, null, e ) );
        e.printStackTrace();
      }
      files.put(name, file);
    }
  }


  /**
   * The instance is created when Holder is first touched, and class initialization runs only once,
   * so only one ApmRecorder is built.
   */
  public static class Holder {
    public static ApmRecorder instance = new ApmRecorder();
  }

  public final String getDailyDirectoryPath(final String parentDir) {
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
    String date = dateFormat.format(new Date());

    File apmDir = getLogDirectory(parentDir + File.separator + date);

    return apmDir.getAbsolutePath();
  }

  public final File getLogDirectory(final String name) {
    Context context = Cxt.get();
    File result = context.getExternalFilesDir(name);
    // App-specific external storage is preferred; when it is null or missing, the directory is
    // created under internal files storage instead.
    if (result == null || !result.exists()) {
      result = context.getFilesDir();
      if (name != null) {
        result = new File(result, name);
        result.mkdirs();
      }
    }
    return result;
  }






    public static JoinPoint.StaticPart ioFailurePoint;
    static {
        initJoinPoints();
    }
    public static void initJoinPoints() {
        Factory factory = new Factory( "ApmRecorder.java", ApmRecorder.class );
        ioFailurePoint = factory.makeSJP(
                "exception-handler", factory.makeCatchClauseSig(
                        ApmRecorder.class.getName(), "java.lang.Exception", "e" ), 57 );
    }
}
