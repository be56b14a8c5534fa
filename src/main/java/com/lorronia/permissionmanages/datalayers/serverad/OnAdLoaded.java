/*
 * Single-method callback that hands a boolean load result to its implementer.
 */
package com.lorronia.permissionmanages.datalayers.serverad;

public interface OnAdLoaded {
    void adLoad(boolean loaded);
}
