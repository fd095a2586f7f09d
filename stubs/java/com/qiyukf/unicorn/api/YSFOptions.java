/*
 * Stand-in for the QiYu customer-service SDK (not served by any registry here; a plain stand-in
 * for that service, which these machines do not reach): the SDK's options, handed to Unicorn.init.
 */
package com.qiyukf.unicorn.api;

public class YSFOptions {
}
