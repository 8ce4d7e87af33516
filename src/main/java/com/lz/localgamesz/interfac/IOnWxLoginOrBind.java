/*
 * Callback that receives the parsed account reply after a login or bind.
 */
package com.lz.localgamesz.interfac;

import com.lz.localgamesz.bean.UserAccountBean;

public interface IOnWxLoginOrBind {
    void onBindOrLoginResult(UserAccountBean bean);
}
