/*
 * Empty class with no fields or methods.
 */
package com.obnoria.app;

public class DataBindingInfo {
}
