// Stand-in for the maker's ad SDK (com.lz.lzadutis): a play shows a placeholder and answers as if watched.
package com.lz.lzadutis.utils.AdUtils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lz.lzadutis.bean.AdErrorBean;
import com.lz.lzadutis.bean.AdPlayDetailBean;
import com.lz.lzadutis.bean.AdShowBean;
import com.lz.lzadutis.bean.AdSuccessBean;
import com.lz.lzadutis.bean.Adids;
import com.lz.lzadutis.utils.CacheUtis.LzAdAndOcpcSharedPreferencesUtil;

import java.util.List;

public class AdPlayUtil {
    private Context mContext;
    private Gson mGson = new Gson();
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public interface AdPlayStatus {
        void playShow(AdShowBean bean);

        void playSuccess(AdSuccessBean bean);

        void playFailed(AdErrorBean bean);
    }

    private AdPlayUtil(Context context) {
        mContext = context.getApplicationContext();
    }

    public static AdPlayUtil getInstance(Context context) {
        return new AdPlayUtil(context);
    }

    public void playKpAd(Activity activity, FrameLayout container, int w, int h, AdPlayStatus status) {
        if (play("kp", status)) {
            TextView textView = new TextView(activity);
            textView.setText("广告");
            textView.setGravity(Gravity.CENTER);
            container.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void playJlAd(Activity activity, AdPlayStatus status) {
        play("jl", status);
    }

    //取该类型的第一条配置,一秒后当作看完
    private boolean play(String type, final AdPlayStatus status) {
        LzAdAndOcpcSharedPreferencesUtil sp = LzAdAndOcpcSharedPreferencesUtil.getInstance(mContext);
        String config = sp.getAdShowConfig();
        String ids = sp.getAdShowIds();
        List<AdPlayDetailBean> list = TextUtils.isEmpty(config) ? null : mGson.<List<AdPlayDetailBean>>fromJson(config, new TypeToken<List<AdPlayDetailBean>>() {
        }.getType());
        Adids adids = TextUtils.isEmpty(ids) ? null : mGson.fromJson(ids, Adids.class);
        AdPlayDetailBean detail = null;
        if (list != null && adids != null) {
            for (AdPlayDetailBean bean : list) {
                if (bean != null && type.equals(bean.getType())) {
                    detail = bean;
                    break;
                }
            }
        }
        if (detail == null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    AdErrorBean errorBean = new AdErrorBean();
                    errorBean.setErrorCode(-1);
                    status.playFailed(errorBean);
                }
            });
            return false;
        }
        detail.setHasPlayCount(detail.getHasPlayCount() + 1);
        sp.setAdShowConfig(mGson.toJson(list));
        boolean kp = "kp".equals(type);
        String codeid = "";
        if ("plat_csj".equals(detail.getPlat())) {
            codeid = kp ? adids.getCsj_kp_codeid() : adids.getCsj_aw_codeid();
        } else if ("plat_gdt".equals(detail.getPlat())) {
            codeid = kp ? adids.getGdt_kp_codeid() : adids.getGdt_aw_codeid();
        }
        final AdSuccessBean successBean = new AdSuccessBean();
        successBean.setCodeid(codeid == null ? "" : codeid);
        successBean.setType(detail.getPlat());
        successBean.setClickCnt(0);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                status.playShow(new AdShowBean());
            }
        });
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                status.playSuccess(successBean);
            }
        }, 1000);
        return true;
    }
}
