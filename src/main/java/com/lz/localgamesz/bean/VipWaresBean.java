/*
 * Gson target for the VIP product list: a status and items, each one ware. nprice, oprice, tag,
 * canbuy and buymsg are all strings as sent, so any numeric or boolean use needs parsing by the
 * caller. Field names must match the reply's keys exactly, since Gson maps by name here.
 */
package com.lz.localgamesz.bean;

import java.util.List;

public class VipWaresBean {
    private int status;
    private List<ItemsBean> items;

    public int getStatus() {
        return status;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        private String waresid;
        private String waresname;
        private String nprice;
        private String oprice;
        private String tag;
        private String canbuy;
        private String buymsg;

        public String getWaresid() {
            return waresid;
        }

        public String getWaresname() {
            return waresname;
        }

        public String getNprice() {
            return nprice;
        }

        public String getOprice() {
            return oprice;
        }

        public String getTag() {
            return tag;
        }

        public String getCanbuy() {
            return canbuy;
        }

        public String getBuymsg() {
            return buymsg;
        }
    }
}
