/*
 * Contract for log sinks used by ConsoleAndFileLogger; DefaultLogWriter needs init before write,
 * setConfig or stop do anything.
 */
package app.logging;

import shared.common.core.logan.LogConfig;
import shared.common.core.logan.LogLevels;

// 日志写入实现接口

public interface LogWriter {

    // 写入一条日志
    void write(String tag, String message, byte logLevel, int type);

    void flush();

    // 设置日志级别配置
    void setConfig(LogLevels.Settings config);

    // 初始化写入实现
    void init(LogConfig config);

    void stop();
}
