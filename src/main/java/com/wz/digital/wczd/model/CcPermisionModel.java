/*
 * Holds the result of an authorization call: a success flag, an error message, and the client id
 * and sign key.
 */
package com.wz.digital.wczd.model;

public class CcPermisionModel {


    /*
    clientId	clientId
	flag	判断授权是否成功true or false
	msg	错误信息
	signKey	signKey
*/


    private String clientId ;
    /**
     * Defaults to false, so a response that never sets it reads as a failed authorization.
     */
    private boolean flag ;
    private String msg ;
    private String signKey ;

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSignKey(String signKey) {
        this.signKey = signKey;
    }

    public boolean isFlag() {
        return flag;
    }

    public String getSignKey() {
        return signKey;
    }

    public String getClientId() {
        return clientId;
    }

    public String getMsg() {
        return msg;
    }
}
