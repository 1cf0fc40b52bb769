/*
 * Stand-in for the ad service client's error (com.tencent.ep.shanhuad.adpublic.ADError).
 */
package com.tencent.ep.shanhuad.adpublic;

public class ADError {
    public int code;
    public String msg;

    public ADError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "ADError{code=" + code + ", msg='" + msg + "'}";
    }
}
