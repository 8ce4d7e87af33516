/*
 * Gson target for VIP status, where isvip and expire_date arrive as strings that callers must
 * parse.
 */
package com.lz.localgamesz.bean;

public class VipInfoBean {
    private int status;
    private String isvip;
    private String expire_date;

    public int getStatus() {
        return status;
    }

    public String getIsvip() {
        return isvip;
    }

    public String getExpire_date() {
        return expire_date;
    }
}
