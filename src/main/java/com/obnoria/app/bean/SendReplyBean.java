/*
 * Holds seven string values for an outgoing request, with names matching keys on
 * PntCmtBean.ListBean, so a caller can fill it from an existing entry's fields. Construct it
 * positionally, or start empty and use the setters.
 */
package com.obnoria.app.bean;

public class SendReplyBean {
    private String CON_ID;
    private String TO_CON_ID;
    private String PARENT_ID;
    private String SOURCE_ID;
    private String TO_CON_NO;
    private String TO_CON_NAME;
    private String CONTENT;

    /**
     * All seven parameters are String, so a swapped argument still compiles and stores the value
     * under the wrong field; check each call against this signature.
     */
    public SendReplyBean(String CON_ID, String TO_CON_ID, String PARENT_ID, String SOURCE_ID, String TO_CON_NO, String TO_CON_NAME, String CONTENT) {
        this.CON_ID = CON_ID;
        this.TO_CON_ID = TO_CON_ID;
        this.PARENT_ID = PARENT_ID;
        this.SOURCE_ID = SOURCE_ID;
        this.TO_CON_NO = TO_CON_NO;
        this.TO_CON_NAME = TO_CON_NAME;
        this.CONTENT = CONTENT;
    }

    /**
     * Leaves every field null. With Gson's default settings, null fields are left out of the
     * serialized JSON rather than sent as null.
     */
    public SendReplyBean() {
    }

    public String getCON_ID() {
        return CON_ID;
    }

    public void setCON_ID(String CON_ID) {
        this.CON_ID = CON_ID;
    }

    public String getTO_CON_ID() {
        return TO_CON_ID;
    }

    public void setTO_CON_ID(String TO_CON_ID) {
        this.TO_CON_ID = TO_CON_ID;
    }

    public String getPARENT_ID() {
        return PARENT_ID;
    }

    public void setPARENT_ID(String PARENT_ID) {
        this.PARENT_ID = PARENT_ID;
    }

    public String getSOURCE_ID() {
        return SOURCE_ID;
    }

    public void setSOURCE_ID(String SOURCE_ID) {
        this.SOURCE_ID = SOURCE_ID;
    }

    public String getTO_CON_NO() {
        return TO_CON_NO;
    }

    public void setTO_CON_NO(String TO_CON_NO) {
        this.TO_CON_NO = TO_CON_NO;
    }

    public String getTO_CON_NAME() {
        return TO_CON_NAME;
    }

    public void setTO_CON_NAME(String TO_CON_NAME) {
        this.TO_CON_NAME = TO_CON_NAME;
    }

    public String getCONTENT() {
        return CONTENT;
    }

    public void setCONTENT(String CONTENT) {
        this.CONTENT = CONTENT;
    }
}
