package com.dalvenor.lockscreen.bean;

/**
 * Envelope of every getJson answer: {"err_code":0,"data":...}. Gson fills it through a TypeToken
 * that fixes T.
 */
public class DataResponse<T> {
    private int err_code;
    private T data;

    public int getErr_code() {
        return err_code;
    }

    public T getData() {
        return data;
    }
}
