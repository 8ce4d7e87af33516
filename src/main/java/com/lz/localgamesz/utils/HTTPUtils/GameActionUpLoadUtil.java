/*
 * Reports one ad event to the server as a form POST through HttpUtil, which adds the user's id and
 * token; no callback is passed, so the reply is ignored.
 */
package com.lz.localgamesz.utils.HTTPUtils;

import android.content.Context;

import java.util.HashMap;

/**
 * 上报广告行为
 */
public class GameActionUpLoadUtil {

    public static void submitAdAction(Context context, String scene, String type, String codeid, int clickCnt) {
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "submitAdAction");
        map.put("scene", scene);
        map.put("type", type);
        map.put("codeid", codeid);
        map.put("clickcnt", clickCnt + "");
        HttpUtil.getInstance().postFormRequest(context, "https://api.example//webservice/base/AdAction.ashx", map, "", null);
    }
}
