package com.ixtavio.cmn.an.logan;

import android.content.Context;

import com.ixtavio.cmn.an.logan.api.IUploaderListener;
import com.ixtavio.cmn.an.logan.api.LogInitParams;
import com.ixtavio.cmn.an.logan.api.UploadParams;
import com.ixtavio.cmn.an.logan.impl.BuriedPointSwitch;
import com.ixtavio.cmn.an.logan.impl.LogSwitch;
import com.ixtavio.cmn.an.logan.impl.LoganApi;
import com.ixtavio.cmn.an.logan.impl.LoganHandler;
import com.ixtavio.cmn.an.logan.impl.TouristModeSwitch;

import java.util.Objects;

/**
 * <p>日志工具类，此类使用单例，用于创建日志</p>
 */
public final class LogTool {

    /**单例锁对象*/
    private static final byte[] LOCK = new byte[0];
    /**单例对象*/
    private static volatile LoganApi sILog;

    /**
     * 以debug级别输出日志
     *
     * @param tag 用于分类日志的标签
     * @param msg 用于打印的日志内容
     * @param tr  要记录异常堆栈信息的异常对象
     */
    public static void d(String tag, String msg, Throwable tr) {
        // Every logging method here does nothing until init has run, so messages written before
        // init are dropped, not queued for later.
        if (sILog != null) {
            sILog.debug(tag, msg, tr);
        }
    }

    /**
     * 以debug级别输出日志, 日志内容数组形式传入
     *
     * @param tag 标签
     * @param msg 日志内容
     */
    public static void dArray(String tag, Object... msg) {
        // The array overloads pass the whole varargs array as one value. A null array reaches the
        // handler as the text "null".
        if (sILog != null) {
            sILog.debug(tag, msg);
        }
    }

    /**
     * 以error级别输出日志
     *
     * @param tag 标签
     * @param msg 日志内容
     */
    public static void e(String tag, String msg) {
        if (sILog != null) {
            sILog.error(tag, msg);
        }
    }

    /** 以error级别输出日志, 日志内容数组形式传入
     *
     * @param tag 标签
     * @param msg 日志内容
     */
    public static void eArray(String tag, Object... msg) {
        if (sILog != null) {
            sILog.error(tag, msg);
        }
    }

    /**
     * <p>打开调试开关，默认是关闭的</p>
     */
    public static void enableDebug() {
        // This only sets a flag and does not start the logger. Nothing in this class turns the
        // flag off again.
        LogSwitch.enable();
    }

    /**
     * <p>关闭LogTool日志功能</p>
     */
    public static void exit() {
        // Exit stops the handler but leaves sILog set. A later init then does nothing, and later
        // log calls reach a handler that drops them.
        if (sILog != null) {
            sILog.exit();
        }
    }

    /**
     * <p>获取日志功能中的埋点上传开关</p>
     * @return true：开启; false:关闭
     */
    public static boolean getLogBuriedPointSwitch(Context context) {
        // The switch getters and setters do not go through sILog, so they work before init and
        // after exit.
        return BuriedPointSwitch.isEnabled(context);
    }

    /**
     * <p>获取日志功能中的日志系统的埋点上传开关</p>
     * @return true：开启; false:关闭
     */
    public static boolean getSysLogBuriedPointSwitch(Context context) {
        return BuriedPointSwitch.isSysEnabled(context);
    }

    /**
     * <p>获取做游客模式的开关配置的值</p>
     * @param context     上下文
     */
    public synchronized static boolean getTouristModeSwitch(Context context){
        return TouristModeSwitch.isEnabled(context);
    }

    /**
     * 以info级别输出日志
     *
     * @param tag 标签
     * @param msg 日志内容
     * @param tr  要记录异常堆栈信息的异常对象
     */
    public static void i(String tag, String msg, Throwable tr) {
        if (sILog != null) {
            sILog.info(tag, msg, tr);
        }
    }

    /**
     * 以info级别输出日志, 日志内容数组形式传入
     *
     * @param tag 标签
     * @param msg 日志内容
     */
    public static void iArray(String tag, Object... msg) {
        if (sILog != null) {
            sILog.info(tag, msg);
        }
    }

    /**
     * <p>日志工具初始化</p>
     * @param initParams 日志初始化参数
     */
    public static void init(LogInitParams initParams) {
        // A null argument always throws, even when the logger already exists.
        Objects.requireNonNull(initParams, "initParams is null.");
        // The outer check avoids taking LOCK on every call once sILog is set. The inner check
        // stops two racing threads from each creating a handler. sILog is volatile so other
        // threads see the assigned object.
        if (sILog == null) {
            synchronized (LOCK) {
                if (sILog == null) {
                    // sILog is published before init runs on it, so another thread may pick it up
                    // in between. Those calls are dropped because the handler is not ready yet.
                    sILog = new LoganHandler();
                    // This runs only once per process, so later init calls with other parameters
                    // are ignored. If setup fails inside, sILog stays set but never becomes ready,
                    // and logging stays off.
                    sILog.init(initParams);
                }
            }
        }
    }

    /**
     * <p>设置以控制台输出日志的级别</p>
     *
     * @param level 日志级别
     *
     */
    public static void setConsoleLogLevel(int level) {
        // Before init the level is discarded, not remembered for later.
        if (sILog != null) {
            sILog.setConsoleLogLevel(level);
        }
    }

    /**
     * <p>设置日志功能中的埋点上传开关</p>
     *
     * @param flag true：开启；false：关闭
     */
    public static void setLogBuriedPointSwitch(boolean flag) {
        BuriedPointSwitch.setEnabled(flag);
    }

    /**
     * <p>设置游客模式</p>
     * @param context     上下文
     * @param isEnable    设置的值
     */
    public static void setTouristModeSwitch(Context context,boolean isEnable) {
        TouristModeSwitch.setEnabled(context,isEnable);
    }

    /**
     * <p>按照UploadParams指定参数进行数据上传</p>
     * @param params 上传参数
     * @param uploaderListener 回调方法
     */
    public static void tryUpload(UploadParams params,IUploaderListener uploaderListener) {
        // Before init the listener is never called, neither on success nor on failure.
        if (sILog != null) {
            sILog.tryUpload(params,uploaderListener);
        }
    }

    /**
     * 以verbose级别输出日志
     *
     * @param tag 标签
     * @param msg 日志内容
     * @param tr  要记录异常堆栈信息的异常对象
     */
    public static void v(String tag, String msg, Throwable tr) {
        if (sILog != null) {
            sILog.verbose(tag, msg, tr);
        }
    }

    /**
     * 以verbose级别输出日志, 日志内容数组形式传入
     *
     * @param tag 标签
     * @param msg 日志内容
     */
    public static void vArray(String tag, Object... msg) {
        if (sILog != null) {
            sILog.verbose(tag, msg);
        }
    }

    /**
     * 以warning级别输出日志
     *
     * @param tag 标签
     * @param msg 日志内容
     */
    public static void w(String tag, String msg) {
        if (sILog != null) {
            sILog.warn(tag, msg);
        }
    }

    /**
     * 以warning级别输出日志, 日志内容数组形式传入
     *
     * @param tag 标签
     * @param msg 日志内容
     */
    public static void wArray(String tag, Object... msg) {
        if (sILog != null) {
            sILog.warn(tag, msg);
        }
    }

    /**
     * 以debug级别输出日志
     *
     * @param tag 标签
     * @param msg 日志内容
     */
    public static void d(String tag, String msg) {
        if (sILog != null) {
            sILog.debug(tag, msg);
        }
    }

    /**
     * 以error级别输出日志
     *
     * @param tag 日志标签
     * @param tr  要记录异常堆栈信息的异常对象
     * @param msg 日志内容
     */
    public static void e(String tag, String msg, Throwable tr) {
        if (sILog != null) {
            sILog.error(tag, msg, tr);
        }
    }

    /**
     * 以info级别输出日志
     *
     * @param tag 标签
     * @param msg 日志内容
     */
    public static void i(String tag, String msg) {
        if (sILog != null) {
            sILog.info(tag, msg);
        }
    }
    /**
     * 以verbose级别输出日志
     *
     * @param tag 日志标签
     * @param msg 日志内容
     */
    public static void v(String tag, String msg) {
        if (sILog != null) {
            sILog.verbose(tag, msg);
        }
    }

    /**
     * 以warn级别输出日志
     *
     * @param tag 日志标签
     * @param tr  要记录异常堆栈信息的异常对象
     * @param msg 日志内容
     */
    public static void w(String tag, String msg, Throwable tr) {
        if (sILog != null) {
            sILog.warn(tag, msg, tr);
        }
    }

    /**
     * 以debug级别输出日志
     *
     * @param tag 标签
     * @param msg 日志内容
     * @param tr  要记录异常堆栈信息的异常对象
     */
    public static void d(String tag, Object msg, Throwable tr) {
        if (sILog != null) {
            sILog.debug(tag, msg, tr);
        }
    }

    /**
     * 以error级别输出日志
     *
     * @param tag 标签
     * @param msg 日志内容
     */
    public static void e(String tag, Object msg) {
        if (sILog != null) {
            sILog.error(tag, msg);
        }
    }

    /**
     * 以info级别输出日志
     *
     * @param tag 标签
     * @param msg 日志内容
     * @param tr  要记录异常堆栈信息的异常对象
     */
    public static void i(String tag, Object msg, Throwable tr) {
        if (sILog != null) {
            sILog.info(tag, msg, tr);
        }
    }
    /**
     * 以verbose级别输出日志
     *
     * @param tag 日志标签
     * @param msg 日志内容
     * @param tr  要记录异常堆栈信息的异常对象
     */
    public static void v(String tag, Object msg, Throwable tr) {
        if (sILog != null) {
            sILog.verbose(tag, msg, tr);
        }
    }

    /**
     * 以warn级别输出日志
     *
     * @param tag 日志标签
     * @param msg 日志内容
     */
    public static void w(String tag, Object msg) {
        if (sILog != null) {
            sILog.warn(tag, msg);
        }
    }

    /**
     * 以debug级别输出日志
     *
     * @param tag 标签
     * @param msg 日志内容
     */
    public static void d(String tag, Object msg) {
        if (sILog != null) {
            sILog.debug(tag, msg);
        }
    }

    /**
     * 以error级别输出日志
     *
     * @param tag 日志标签
     * @param tr  要记录异常堆栈信息的异常对象
     * @param msg 日志内容
     */
    public static void e(String tag, Object msg, Throwable tr) {
        if (sILog != null) {
            sILog.error(tag, msg, tr);
        }
    }

    /**
     * 以info级别输出日志
     *
     * @param tag 标签
     * @param msg 日志内容
     */
    public static void i(String tag, Object msg) {
        if (sILog != null) {
            sILog.info(tag, msg);
        }
    }
    /**
     * 以verbose级别输出日志
     *
     * @param tag 日志标签
     * @param msg 日志内容
     */
    public static void v(String tag, Object msg) {
        if (sILog != null) {
            sILog.verbose(tag, msg);
        }
    }

    /**
     * 以warn级别输出日志
     *
     * @param tag 日志标签
     * @param tr  要记录异常堆栈信息的异常对象
     * @param msg 日志内容
     */
    public static void w(String tag, Object msg, Throwable tr) {
        if (sILog != null) {
            sILog.warn(tag, msg, tr);
        }
    }
}
