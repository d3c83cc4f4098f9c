/*
 * Immutable log entry holding tag, payload, level, message and extras. The timestamp is taken from
 * the system clock when the entry is constructed, not passed in. The LogOptions argument is
 * accepted by the constructor, but the record does not store it.
 */
package app.lifecycle;

import java.util.HashMap;

import log.sink.model.LogOptions;

public class LogRecord {

    private String tag;
    private Object data;
    private byte level;
    private String message;
    private long timestamp;
    private Boolean flag = null;
    private HashMap<String, String> extras = null;

    public LogRecord(String tag, Object data, byte level, String message, HashMap<String, String> extras, LogOptions logOptions) {
        this.data = data;
        this.tag = tag;
        this.level = level;
        this.timestamp = System.currentTimeMillis();
        this.message = message;
        this.extras = extras;
    }

    public HashMap<String, String> getExtras() {
        return extras;
    }

    public Object getData() {
        return data;
    }

    public byte getLevel() {
        return level;
    }

    public String getTag() {
        return tag;
    }

    public String getMessage() {
        return message;
    }
}
