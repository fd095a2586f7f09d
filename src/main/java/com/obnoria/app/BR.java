/*
 * Binding variable ids: 0 stands for all variables, 1 for bean.
 */
package com.obnoria.app;

public class BR {
  public static final int _all = 0;

  public static final int bean = 1;
}
