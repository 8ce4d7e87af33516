/*
 * Base for the app's screens. Each instance registers itself with AppManager on create and
 * unregisters on destroy. Subclasses share an AntiShake click filter and a Gson parser.
 * versionCheck posts a form request. When the reply names a version that differs from both the
 * installed versionName and the last version already offered, it stores that name and shows the
 * update dialog, so a given version is offered once.
 */
package com.lz.localgamesz.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lz.localgamesz.bean.VersionCheckBean;
import com.lz.localgamesz.utils.AppManager;
import com.lz.localgamesz.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamesz.utils.DialogUtil;
import com.lz.localgamesz.utils.HTTPUtils.HttpUtil;
import com.lz.localgamesz.utils.ShakeUtils.AntiShake;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Request;

public class BaseActivity extends Activity {
    /**
     * Subclasses call check(view) at the start of onClick and return when it gives true.
     */
    protected AntiShake mAntiShake = new AntiShake();
    protected Gson mGson = new Gson();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().removeActivity(this);
    }

    /**
     * 检查新版本,同一版本本次启动只提示一次
     */
    public void versionCheck() {
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "versionCheck");
        HttpUtil.getInstance().postFormRequest(this, "https://app.gameserver.example//webservice/base/VersionCheck.ashx",
                map, "", new HttpUtil.DataCallBack() {
                    @Override
                    public void requestSuccess(String result) throws Exception {
                        // Skips empty replies and replies that arrive after the activity began
                        // finishing, so no dialog is raised for a closing screen.
                        if (TextUtils.isEmpty(result) || isFinishing()) {
                            return;
                        }
                        VersionCheckBean bean = mGson.fromJson(result, VersionCheckBean.class);
                        // Any status other than 0 means the reply carries nothing to act on.
                        if (bean == null || bean.getStatus() != 0) {
                            return;
                        }
                        String versionname = bean.getVersionname();
                        String installed = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(BaseActivity.this);
                        // Example: installed 1.0, server 1.1, stored empty, so the stored value
                        // becomes 1.1 and the dialog shows. On the next check the stored value
                        // equals 1.1, so nothing shows.
                        if (!TextUtils.isEmpty(versionname) && !versionname.equals(installed) && !versionname.equals(sp.getNewVerison())) {
                            sp.setNewVerison(versionname);
                            DialogUtil.getInstance().showUpdataVersionDialog(BaseActivity.this, bean.getForceupdate(),
                                    versionname, bean.getNote(), bean.getUrl(), bean.getDloadtype());
                        }
                    }

                    // Network failures are ignored, so the check stays silent.
                    @Override
                    public void requestFailure(Request request, IOException e) {
                    }
                });
    }
}
