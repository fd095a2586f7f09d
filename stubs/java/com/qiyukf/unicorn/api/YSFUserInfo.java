/*
 * Stand-in for the QiYu customer-service SDK (not served by any registry here; a plain stand-in
 * for that service, which these machines do not reach): the user the service talks to.
 */
package com.qiyukf.unicorn.api;

public class YSFUserInfo {
    public String userId;
    /** The user's details as a JSON array of {"key", "value", ...} items. */
    public String data;
}
