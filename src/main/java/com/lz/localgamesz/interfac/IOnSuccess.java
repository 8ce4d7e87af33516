/*
 * General success callback with no arguments, separate from the payment one.
 */
package com.lz.localgamesz.interfac;

public interface IOnSuccess {
    void onSuccess();
}
