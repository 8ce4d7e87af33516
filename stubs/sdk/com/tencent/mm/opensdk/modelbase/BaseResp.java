// Stand-in for WeChat's open SDK (the WeChat app is not on any machine here): WeChat's answer.
package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {
    //intent extra 里标明回应类型的键, toBundle 会写入
    public static final String KEY_TYPE = "_wxapi_command_type";
    public int errCode;
    public String errStr;

    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt(KEY_TYPE, getType());
        bundle.putInt("_wxapi_baseresp_errcode", errCode);
        bundle.putString("_wxapi_baseresp_errstr", errStr);
    }

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt("_wxapi_baseresp_errcode");
        errStr = bundle.getString("_wxapi_baseresp_errstr");
    }
}
