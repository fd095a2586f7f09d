/*
 * Stand-in for the XXPermissions library, old API (not served by any registry here): the answer to
 * a permission request. hasPermission gets the granted ones (isAll: all were granted);
 * noPermission gets the denied ones (quick: one of them was denied for good).
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {
    void hasPermission(List<String> granted, boolean isAll);

    void noPermission(List<String> denied, boolean quick);
}
