/*
 * Callback with no arguments, run once a payment succeeds.
 */
package com.lz.localgamesz.interfac;

public interface IOnPaySuccess {
    void onSuccess();
}
