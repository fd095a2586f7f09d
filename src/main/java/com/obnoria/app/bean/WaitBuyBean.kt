/*
 * Declares a class with no fields or behaviour.
 */
package com.obnoria.app.bean

class WaitBuyBean {
}
