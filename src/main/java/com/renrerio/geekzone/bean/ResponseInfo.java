/*
 * Getter-only holder for a response's integer code and untyped data.
 */
package com.renrerio.geekzone.bean;

public class ResponseInfo {

    private int code;
    private Object data;

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
