/*
 * Callback run when a level is passed, given the elapsed useTime.
 */
package com.lz.localgamesz.interfac;

public interface IOnPassLevel {
    void onPassLevel(long useTime);
}
