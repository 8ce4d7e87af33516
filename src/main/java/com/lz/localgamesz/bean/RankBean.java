package com.lz.localgamesz.bean;

import java.util.List;

/**
 * Gson target for the rank-list reply: a status, the listed entries and the current user's own
 * entry. Each ItemsBean is one row shown by RankListAdapter, where headurl and nickname are
 * URL-decoded before use and timesec is a number kept in a string. MyinfoBean carries the user's
 * rank, time and avatar, all as strings.
 */
public class RankBean {
    private int status;
    private List<ItemsBean> items;
    private MyinfoBean myinfo;

    public int getStatus() {
        return status;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public MyinfoBean getMyinfo() {
        return myinfo;
    }

    public static class ItemsBean {
        private String headurl;
        private String nickname;
        private String timesec;

        public String getHeadurl() {
            return headurl;
        }

        public String getNickname() {
            return nickname;
        }

        public String getTimesec() {
            return timesec;
        }
    }

    public static class MyinfoBean {
        private String user_rank;
        private String user_timesec;
        private String headurl;

        public String getUser_rank() {
            return user_rank;
        }

        public String getUser_timesec() {
            return user_timesec;
        }

        public String getHeadurl() {
            return headurl;
        }
    }
}
