/*
 * Gson target for a user-info reply: status, avatar URL, nickname, and a bindwx flag kept as a
 * string rather than a boolean.
 */
package com.lz.localgamesz.bean;

public class UserInfoBean {
    private int status;
    private String headurl;
    private String nickname;
    private String bindwx;

    public int getStatus() {
        return status;
    }

    public String getHeadurl() {
        return headurl;
    }

    public String getNickname() {
        return nickname;
    }

    public String getBindwx() {
        return bindwx;
    }
}
