package com.heytap.epona;

/** Stand-in for the vendor Epona IPC framework (the platform dispatcher app is not on this host): an exception carried back from the platform, by name and message. */
public class ExceptionInfo {
    private final String name;
    private final String message;

    public ExceptionInfo(String name, String message) {
        this.name = name;
        this.message = message;
    }

    public String getName() {
        return name;
    }

    public String getMessage() {
        return message;
    }
}
