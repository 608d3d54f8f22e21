/*
 * Carries one HTTP response: a generic payload plus code, success, msg and time, filled by Gson or
 * built directly. getMessage returns msg as received, while getMsg maps some system and network
 * texts to the error string or a fixed fallback message. setError must run before getMsg for the
 * error-based checks to count.
 */
package rdc.live.coremodel.datamodel.http.entities.base;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import rdc.live.coremodel.util.DateUtil;

public class BaseData<T> implements Serializable, IStringCodeHead {
    public T data;
    /**
     * Gson fills this from either a "msg" or a "message" JSON key.
     */
    @SerializedName(alternate = "message", value = "msg")
    private String msg;
    public String time;
    public boolean success;
    public String code;

    public boolean retry;

    private String error;

    public BaseData(){

    }

    public BaseData(T data, String msg, String time, boolean success, String code) {
        this.data = data;
        this.msg = msg;
        this.time = time;
        this.success = success;
        this.code = code;
    }

    public BaseData(String code) {
        this.code = code;
    }


    @Override
    public String getCode() {
        return code;
    }

    public String getError() {
        return error;
    }

    @Override
    public String getMessage() {
        return msg;
    }



    /**
     * Checks run top-down and the first match wins; a null error is stored back as "" so the later
     * contains calls cannot fail. Example: msg "Connection refused", error "Internal Server
     * Error", DateUtil.isZH_CN() true gives the fallback; with isZH_CN() false the error text is
     * returned.
     */
    public String getMsg() {

        if( msg == null ){
            return "";
        }
        if( error == null ){
            error = "";
        }
        //--- Decorate msg, translate special system msg to understandable.
        if("423".equals(code)){
            return "";
        }
        // The marker text is tested in msg, then in error; a match in either returns the fixed
        // fallback.
        if( msg.contains("无权限")){
            return "网络有点小问题，请稍后重试~";
        }
        if( error.contains("无权限") ){
            return "网络有点小问题，请稍后重试~";
        }

        // With an empty error these network branches fall through to the timeout check and then to
        // msg.
        if( msg.contains("Connection refused")){
            if( !error.isEmpty()) {
                if (DateUtil.isZH_CN() ) {
                    if( error.contains("Internal Server Error") )
                        return "网络有点小问题，请稍后重试~";
                }
                return error;
            }
        }

        if( msg.contains("Host is unreachable")){
            if( !error.isEmpty()) {
                if (DateUtil.isZH_CN() ) {
                    if( error.contains("Internal Server Error") )
                        return "网络有点小问题，请稍后重试~";
                }
                return error;
            }
        }



        // Timeout text maps to the fallback only when DateUtil.isZH_CN() is true; otherwise msg
        // comes back unchanged.
        if (DateUtil.isZH_CN() ) {
            if( msg.contains("timed out") )
                return "网络有点小问题，请稍后重试~";
        }


        return msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "BaseData{" +
                "data=" + data +
                ", msg='" + msg + '\'' +
                ", time=" + time +
                ", success=" + success +
                ", code='" + code + '\'' +
                ", retry=" + retry +
                '}';
    }
}
