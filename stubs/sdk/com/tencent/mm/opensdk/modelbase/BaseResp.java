// Stand-in for WeChat's open SDK (the WeChat app is not on any machine here): WeChat's answer.
package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {
    /** The intent extra that names the answer's class */
    public static final String KEY_RESP = "resp";
    public int errCode;

    public void toBundle(Bundle bundle) {
        bundle.putString(KEY_RESP, getClass().getName());
        bundle.putInt("errCode", errCode);
    }

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt("errCode");
    }
}
