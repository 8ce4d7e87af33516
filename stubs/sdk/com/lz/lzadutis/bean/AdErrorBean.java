// Stand-in for the maker's ad SDK (com.lz.lzadutis): a failed ad play.
package com.lz.lzadutis.bean;

public class AdErrorBean {
    private int errorCode;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
