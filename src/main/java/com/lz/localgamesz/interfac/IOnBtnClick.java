/*
 * Callback for a button click, taking any number of untyped arguments.
 */
package com.lz.localgamesz.interfac;

public interface IOnBtnClick {
    void onClick(Object... o);
}
