/*
 * Gson target for a login or bind reply carrying status, userid and token, as passed to
 * IOnWxLoginOrBind.
 */
package com.lz.localgamesz.bean;

public class UserAccountBean {
    private int status;
    private String userid;
    private String token;

    public int getStatus() {
        return status;
    }

    public String getUserid() {
        return userid;
    }

    public String getToken() {
        return token;
    }
}
