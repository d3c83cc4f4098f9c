/*
 * Contract for log sinks: write entries, apply a level config, close.
 */
package log.sink;

import common.lib.core.logging.LogLevels;

public interface LogWriter {
    void write(String tag, String msg, byte level, int asyncNum);
    void setConfig(LogLevels.Config config);
    void close();
}
