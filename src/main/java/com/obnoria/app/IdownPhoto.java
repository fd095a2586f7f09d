/*
 * Single-method callback that MaterialCenterActivity hands to the presenter's photo download.
 */
package com.obnoria.app;

public interface IdownPhoto {
    void finish();
}
