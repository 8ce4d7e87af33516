/*
 * Shows the server's msg field from a JSON reply as a short toast, URL-decoded as UTF-8. An empty
 * or missing msg shows nothing, and unparsable JSON is only printed.
 */
package com.lz.localgamesz.utils;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import java.net.URLDecoder;

// 请求返回非成功状态时提示服务端的msg
public class RequestFailStausUtil {

    public static void handlerRequestErrorStatus(Context context, String result) {
        try {
            String msg = new JSONObject(result).optString("msg");
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.showShortToast(context, URLDecoder.decode(msg, "UTF-8"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
