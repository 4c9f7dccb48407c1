// Stand-in for the Gigya sign-in SDK: the reply to one request, an error code with its data.
package com.gigya.socialize;

public class GSResponse {

    private final String method;
    private final int errorCode;
    private final String errorMessage;
    private final GSObject data;

    /** Made by the stand-in service; errorCode 0 means success. */
    public GSResponse(String method, int errorCode, String errorMessage, GSObject data) {
        this.method = method;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.data = data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public GSObject getData() {
        return data;
    }

    /** A top-level data value as text (JSON text for an object), or the default when absent. */
    public String getString(String key, String defaultValue) {
        try {
            String value = data.getString(key);
            return value == null ? defaultValue : value;
        } catch (GSKeyNotFoundException e) {
            return defaultValue;
        }
    }

    public String getLog() {
        return "method=" + method + " errorCode=" + errorCode + " errorMessage=" + errorMessage;
    }

    @Override
    public String toString() {
        return getLog() + " data=" + data;
    }
}
