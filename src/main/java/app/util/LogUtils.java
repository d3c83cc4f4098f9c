/*
 * A static logging facade: each method puts "Col_" in front of the tag and forwards to one
 * replaceable Logger, which is DefaultLogger until setLogger is called. The default-tag variants
 * use a shared tag. The short-name aliases map onto the long methods, and debug output is sent at
 * info level. errorWithTrace appends the exception's message and stack trace.
 */
package app.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

import app.log.DefaultLogger;
import app.log.Logger;

public class LogUtils {
  /**
   * With the prefix added, default-tag messages appear under "Col_ALog Wallpaper".
   */
  static String defaultTag = "ALog Wallpaper";
  private static Logger logger = new DefaultLogger();

  public static void infoDefault(String msg) {
    logger.i("Col_" + defaultTag, msg);
  }

  public static void info(String tag, String msg) {
    logger.i("Col_" + tag, msg);
  }

  public static void errorDefault(String msg) {
    logger.e("Col_" + defaultTag, msg);
  }

  public static void error(String tag, String msg) {
    logger.e("Col_" + tag, msg);
  }

  public static void errorWithTrace(String tag, String msg, Throwable throwable) {
    logger.e("Col_" + tag, msg + "\n" + stackTraceOf(throwable));
  }

  private static String stackTraceOf(Throwable throwable) {
    // A null throwable adds nothing, leaving the message followed only by a newline.
    if (throwable == null) {
      return "";
    }

    // No stack trace if an UnknownHostException is anywhere in the cause chain
    for (Throwable t = throwable; t != null; t = t.getCause()) {
      if (t instanceof UnknownHostException) {
        return "";
      }
    }

    // The output is the exception message on its own line, followed by the full printStackTrace
    // text, including causes.
    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw);
    sw.write(throwable.getMessage() + "\n");
    throwable.printStackTrace(pw);
    pw.flush();
    return sw.toString();
  }

  public static void log(String tag, String msg) {
    logger.i("Col_" + tag, msg);
  }

  public static void setLogger(Logger logger) {
    // Passing null makes every later logging call throw a NullPointerException.
    LogUtils.logger = logger;
  }

  public static void warn(String tag, String msg) {
    logger.w("Col_" + tag, msg);
  }

  // Short names the scene engine (renderdesignconfig) calls; debug goes out at info level, as log().
  public static void d(String tag, String msg) {
    log(tag, msg);
  }

  public static void i(String tag, String msg) {
    info(tag, msg);
  }

  public static void infoDebug(String tag, String msg) {
    info(tag, msg);
  }

  public static void w(String tag, String msg) {
    warn(tag, msg);
  }

  public static void e(String tag, String msg) {
    error(tag, msg);
  }

  public static void e(String tag, String msg, Throwable throwable) {
    errorWithTrace(tag, msg, throwable);
  }
}
