/*
 * Stand-in for the QiYu customer-service SDK (not served by any registry here; a plain stand-in
 * for that service, which these machines do not reach): how the service page looks.
 */
package com.qiyukf.unicorn.api;

public class UICustomization {
    /** The picture shown beside the user's own messages. */
    public String rightAvatar;
}
