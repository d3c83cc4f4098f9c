/*
 * Forwards logging, upload, console-level and exit requests to a LogHandler running on its own
 * HandlerThread. Each request is wrapped in a Message whose what code picks the action: 1 init, 2
 * log record, 3 upload, 5 flush on exit, 6 console level. init must run first, because it starts
 * the thread, creates the handler and sets the volatile ready flag. Every other path checks ready
 * and quietly drops the work while it is false. Exceptions are swallowed everywhere except during
 * upload, which reports failure to its listener.
 */
package com.ixtavio.cmn.an.logan.impl;

import android.os.HandlerThread;
import android.os.Message;

import com.ixtavio.cmn.an.logan.api.IUploaderListener;
import com.ixtavio.cmn.an.logan.api.LogInitParams;
import com.ixtavio.cmn.an.logan.api.UploadParams;
import com.ixtavio.cmn.an.logan.impl.message.ConsoleLevelMessage;
import com.ixtavio.cmn.an.logan.impl.message.FlushMessage;
import com.ixtavio.cmn.an.logan.impl.message.LogInitConfig;
import com.ixtavio.cmn.an.logan.impl.message.LogRecord;
import com.ixtavio.cmn.an.logan.impl.message.UploadTask;

/**
 * <p>日志系统消息派发处理器</p>
 *
 */
public class LoganHandler implements LoganApi {
    /**
     * 用于日志处理的HandlerThread消息线程
     */
    private HandlerThread thread;
    
    /**
     * 日志工具处理的核心handler
     */
    private LogHandler handler;

    /**
     * 标记当前日志工具是否可用，初始化成功前不可用
     */
    private volatile boolean ready = false;

    @Override
    public void init(LogInitParams initParams) {
        // If any step here throws, ready stays false and every later call on this object does
        // nothing.
        try {
            thread = new HandlerThread("adLoganThread");
            //开始执行子线程
            thread.start();
            //创建消息处理器
            handler = new LogHandler(thread.getLooper());
            //组装消息
            Message initMsg = Message.obtain();
            LogInitConfig initConfig = new LogInitConfig.Builder().setInitParams(initParams).build();
            // What code 1 tells LogHandler to apply the init configuration carried in obj.
            initMsg.what = 1;
            initMsg.obj = initConfig;
            //发送消息
            handler.sendMessage(initMsg);
            // Set only after the init message is queued, so any record sent afterwards sits behind
            // it on the same looper and is handled after initialization.
            ready = true;
        } catch (Exception e) {
        }
    }

    @Override
    public void info(String tag, String msg, Throwable tr) {
        // Level codes run 1 verbose, 2 debug, 3 info, 4 warn, 5 error; msgType 1 marks a single
        // message object.
        log(3, tag, msg, tr,1);
    }


    @Override
    public void debug(String tag, String msg, Throwable tr) {
        log(2, tag, msg, tr,1);
    }

    @Override
    public void warn(String tag, String msg, Throwable tr) {
        log(4, tag, msg, tr,1);
    }

    @Override
    public void error(String tag, String msg, Throwable tr) {
        log(5, tag, msg, tr,1);
    }

    @Override
    public void info(String tag, String msg) {
        log(3, tag, msg, null,1);
    }

    @Override
    public void debug(String tag, String msg) {
        log(2, tag, msg, null,1);
    }

    @Override
    public void warn(String tag, String msg) {
        log(4, tag, msg, null,1);
    }

    @Override
    public void error(String tag, String msg) {
        log(5, tag, msg, null,1);
    }

    @Override
    public void info(String tag, Object msg, Throwable tr) {
        log(3, tag, msg, tr,1);
    }

    @Override
    public void debug(String tag, Object msg, Throwable tr) {
        log(2, tag, msg, tr,1);
    }

    @Override
    public void warn(String tag, Object msg, Throwable tr) {
        log(4, tag, msg, tr,1);
    }

    @Override
    public void error(String tag, Object msg, Throwable tr) {
        log(5, tag, msg, tr,1);
    }

    @Override
    public void info(String tag, Object msg) {
        log(3, tag, msg, null,1);
    }

    @Override
    public void debug(String tag, Object msg) {
        log(2, tag, msg, null,1);

    }

    @Override
    public void warn(String tag, Object msg) {
        log(4, tag, msg, null,1);
    }

    @Override
    public void error(String tag, Object msg) {
        log(5, tag, msg, null,1);
    }

    @Override
    public void info(String tag, Object ... msg) {
        // msgType 2 marks the varargs array, which is passed to log as one Object and stored whole
        // in the record.
        log(3, tag, msg, null,2);
    }

    @Override
    public void debug(String tag, Object ... msg) {
        log(2, tag, msg, null,2);
    }

    @Override
    public void warn(String tag, Object ... msg) {
        log(4, tag, msg, null,2);
    }

    @Override
    public void error(String tag, Object ... msg) {
        log(5, tag, msg, null,2);
    }

    @Override
    public void verbose(String tag, String msg, Throwable tr) {
        log(1, tag, msg, tr,1);
    }

    @Override
    public void verbose(String tag, String msg) {
        log(1, tag, msg, null,1);
    }

    @Override
    public void verbose(String tag, Object msg, Throwable tr) {
        log(1, tag, msg, tr,1);
    }

    @Override
    public void verbose(String tag, Object msg) {
        log(1, tag, msg, null,1);
    }

    @Override
    public void verbose(String tag, Object... msg) {
        log(1, tag, msg, null,2);
    }

    @Override
    public void tryUpload(UploadParams uploadParams,IUploaderListener uploaderListener) {
        // When not ready the request is dropped without calling the listener.
        if (ready) {
            try {
                Message uploadMsg  = Message.obtain();
                UploadTask uploadTask = new UploadTask.Builder().setParams(uploadParams).setListener(uploaderListener).build();
                uploadMsg .what = 3;
                uploadMsg .obj = uploadTask;
                handler.sendMessage(uploadMsg );
            } catch (Exception e) {
                // The listener is told of failure only when building or sending the message
                // throws, with the text "unkown error" as given.
                if(uploaderListener != null){
                    uploaderListener.onUploaderFailed("unkown error");
                }
            }
        }
    }

    @Override
    public void setConsoleLogLevel(int level) {
        if (ready) {
            try {
                Message consoleMsg = Message.obtain();
                ConsoleLevelMessage consoleLevelMsg = new ConsoleLevelMessage.Builder().setLevel(level).build();
                // What code 6 carries the new console level to LogHandler.
                consoleMsg.what = 6;
                consoleMsg.obj = consoleLevelMsg;
                handler.sendMessage(consoleMsg);
            } catch (Exception e) {
                //忽略异常
            }
        }
    }

    @Override
    public void exit() {
        if (ready) {
            // Clearing ready before queuing the flush makes concurrent log calls stop adding
            // records from this point on.
            ready = false;
            try {
                Message exitMsg = Message.obtain();
                FlushMessage flushMsg = new FlushMessage.Builder().build();
                exitMsg.what = 5;
                exitMsg.obj = flushMsg;
                handler.sendMessage(exitMsg);
                // quitSafely lets messages already queued, including the flush just sent, run
                // before the looper stops.
                thread.quitSafely();
                thread = null;
            } catch (Exception e) {
                //忽略异常
            }
        }
    }
    
    /**
     * 派发日志
     *
     * @param level   日志级别（1 verbose, 2 debug, 3 info, 4 warn, 5 error）
     * @param tag     标签
     * @param msg     日志内容
     * @param tr      要记录异常堆栈信息的异常对象
     * @param msgType 日志内容类型（1 单个内容, 2 数组内容）
     */
    private void log(int level, String tag, Object msg, Throwable tr,int msgType) {
        // A null tag drops the record entirely, while a null msg is logged as the text "null".
        if (tag == null) {
            return;
        }
        if (msg == null) {
            // Forced to single type so a null varargs array, for example vArray(tag, (Object[])
            // null), becomes the plain string "null" rather than an array record.
            msgType = 1;
            msg = "null";
        }
        try {
            if (ready) {
                //获取到日志对象，准备发送/写入
                Message logMsg = Message.obtain();
                // Thread id, thread name and time are captured here on the calling thread, because
                // the record is written later on the log thread.
                LogRecord logRecord = new LogRecord.Builder()
                        .setLevel(level).setMessage(msg).setTag(tag).setThrowable(tr).setThreadId(Thread.currentThread().getId())
                        .setThreadName(Thread.currentThread().getName()).setTime(System.currentTimeMillis()).setType(msgType).build();
                // What code 2 tells LogHandler the obj is a LogRecord to output.
                logMsg.what = 2;
                logMsg.obj = logRecord;
                handler.sendMessage(logMsg);
            }
        } catch (Exception e) {
            //捕获异常，无需处理
        }
    }
}
