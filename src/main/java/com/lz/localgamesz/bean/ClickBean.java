package com.lz.localgamesz.bean;

/**
 * Describes a tap action for ClickUtil.click. method picks the kind of jump, config holds JSON
 * with a url for the two WebView methods, and url is used by the Browser method.
 */
public class ClickBean {
    private String method;
    private String config;
    private String url;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
