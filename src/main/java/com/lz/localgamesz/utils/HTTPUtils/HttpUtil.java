/*
 * Sends form POSTs through one shared OkHttpClient and hands the results back on the main thread
 * through a single Handler. postFormRequest adds the caller's fields and then the stored userid
 * and token. It moves a URL whose host is in the list onto the server_url resource, then enqueues
 * the call. Success and failure both reach DataCallBack on the main looper.
 */
package com.lz.localgamesz.utils.HTTPUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lz.localgamesz.R;
import com.lz.localgamesz.utils.CacheUtis.SharedPreferencesUtil;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 表单POST请求,回调都在主线程;每个请求都带上userid和token
 */
public class HttpUtil {
    // 代码里写的服务器域名,换成R.string.server_url
    private static final List<String> HOSTS = Arrays.asList("api.example", "app.example",
            "app.gameserver.example", "app.games-server.example", "app.gamehost.example");
    private static HttpUtil mInstance;
    private final OkHttpClient mOkHttpClient = new OkHttpClient();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * requestSuccess gets the body of every HTTP response, whatever its status code, and an
     * exception it throws is caught and printed on the main thread. requestFailure covers
     * transport errors and a failed body read.
     */
    public interface DataCallBack {
        void requestSuccess(String result) throws Exception;

        void requestFailure(Request request, IOException e);
    }

    public static synchronized HttpUtil getInstance() {
        if (mInstance == null) {
            mInstance = new HttpUtil();
        }
        return mInstance;
    }

    public void postFormRequest(Context context, String url, Map<String, String> params, String tag, final DataCallBack callBack) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.add(entry.getKey(), entry.getValue());
            }
        }
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(context);
        // Added after the caller's fields, so a caller key named userid or token is sent twice
        // rather than replaced.
        builder.add("userid", sp.getUserid());
        builder.add("token", sp.getToken());
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl != null && HOSTS.contains(httpUrl.host())) {
            // Keeps only the path. For a listed host with the path //webservice/a.ashx, the
            // request goes to server_url followed by /webservice/a.ashx, with the doubled slash
            // collapsed. Any query string on such a URL is dropped, and other hosts are left
            // alone.
            url = context.getString(R.string.server_url) + httpUrl.encodedPath().replace("//", "/");
        }
        Request request = new Request.Builder().url(url).tag(tag).post(builder.build()).build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                if (callBack != null) {
                    // The callback may be null; the call still runs and its result is dropped.
                    mHandler.post(() -> callBack.requestFailure(call.request(), e));
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body is read on OkHttp's thread; only the finished string crosses to the
                    // main thread.
                    final String result = response.body().string();
                    if (callBack != null) {
                        mHandler.post(() -> {
                            try {
                                callBack.requestSuccess(result);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                    }
                } catch (IOException e) {
                    // A failed body read goes down the same failure path as a network error.
                    onFailure(call, e);
                }
            }
        });
    }
}
