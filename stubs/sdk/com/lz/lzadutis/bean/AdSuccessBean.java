// Stand-in for the maker's ad SDK (com.lz.lzadutis): a finished ad play.
package com.lz.lzadutis.bean;

public class AdSuccessBean {
    private String codeid;
    private String type;
    private int clickCnt;

    public String getCodeid() {
        return codeid;
    }

    public void setCodeid(String codeid) {
        this.codeid = codeid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getClickCnt() {
        return clickCnt;
    }

    public void setClickCnt(int clickCnt) {
        this.clickCnt = clickCnt;
    }
}
