/*
 * Declares a bare OrderCommentActivity class with no supertype, body or members.
 */
package com.obnoria.app.activity

class OrderCommentActivity
