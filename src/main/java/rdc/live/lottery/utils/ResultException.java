/*
 * Checked IOException subtype that carries an error message, code and URL in its own fields. The
 * constructors do not pass the message to the superclass, so getMessage() returns null and callers
 * must read getErrMsg().
 */
package rdc.live.lottery.utils;

import java.io.IOException;

/**
 * 结果异常
 */
public class ResultException extends IOException{

    private String errMsg;
    private String errCode;
    private String errUrl;

    /**
     * The URL starts as an empty string rather than null.
     */
    public ResultException(String errMsg, String errCode) {
        this.errMsg = errMsg;
        this.errCode = errCode;
        this.errUrl = "";
    }

    public ResultException(String errMsg, String errCode, String errUrl) {
        this.errMsg = errMsg;
        this.errCode = errCode;
        this.errUrl = errUrl;
    }
    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getErrUrl() {
        return errUrl;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setErrUrl(String errUrl) {
        this.errUrl = errUrl;
    }
}
