/*
 * Stand-in for the QiYu customer-service SDK (not served by any registry here; a plain stand-in
 * for that service, which these machines do not reach): the page a consultation starts from.
 */
package com.qiyukf.unicorn.api;

public class ConsultSource {
    public final String uri;
    public final String title;
    public final String custom;

    public ConsultSource(String uri, String title, String custom) {
        this.uri = uri;
        this.title = title;
        this.custom = custom;
    }
}
