/*
 * Stand-in for the Kongzue DialogV3 library (not served by any registry here): the look a
 * MessageDialog is asked for.
 */
package com.kongzue.dialog.util;

public class DialogSettings {
    public enum STYLE { STYLE_KONGZUE, STYLE_IOS }

    public enum THEME { LIGHT, DARK }
}
