// Stand-in for the maker's ad SDK (com.lz.lzadutis): only records that it was initialised.
package com.lz.lzadutis.utils;

import android.content.Context;

public class AdAndOcpcInitUtil {
    private static boolean mBooleanInit;

    public static void initAdSdks(Context context) {
        mBooleanInit = true;
    }

    public static boolean isInit() {
        return mBooleanInit;
    }
}
