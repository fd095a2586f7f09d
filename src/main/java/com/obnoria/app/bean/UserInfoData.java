/*
 * A record of one user's profile that Gson fills from JSON and that LitePal can store as a table
 * row, because the class extends LitePalSupport. Gson matches each JSON key to the field with
 * exactly the same name, except the key ID, which lands in PRESON_ID. A key absent from the JSON
 * leaves its field at the Java default: 0 for int and null for String or Object. Every getter and
 * setter reads or writes its field directly, with no checks or conversion, and toString prints a
 * chosen subset of the fields.
 */
package com.obnoria.app.bean;

import com.google.gson.annotations.SerializedName;

import org.litepal.crud.LitePalSupport;

/**
 * Persistence calls are inherited from LitePalSupport, so whatever Gson or the setters last wrote
 * into the fields is what those calls work with.
 */
public class UserInfoData extends LitePalSupport {

    /**
     * No int field is range-checked, so any whole number in the input is kept as is. A missing key
     * reads back as 0, which cannot be told apart from an explicit 0.
     */
    private int IS_SUBSCRIBE;
    private int SEX;
    private String RP_NO;
    private String RP_NAME;
    private String DISTRICT;
    /**
     * Gson reads and writes this field under the JSON key ID, not PRESON_ID, so a payload that
     * carries only PRESON_ID leaves it null. Renaming the Java field does not change the key.
     */
    @SerializedName("ID")
    private String PRESON_ID;
    private String UNION_ID;
    private int STATUS;
    private String COUNTRY;
    private String RP_ID;
    /**
     * Because the type is Object, Gson stores whatever JSON value arrives: a String, a Double for
     * any number, a map for an object, a list for an array, or null. Callers must check the type
     * before casting; REAL_NAME and CREATE_BY behave the same way.
     */
    private Object REMARK;
    private String BIRTHDAY;
    private int IS_LOCKOUT;
    private int IS_VIP;
    private String PIC;
    private String CON_NO;
    private String UPDATE_DT;
    private Object REAL_NAME;
    private String CREATE_DT;
    private String OPENID;
    private String CITY;
    private int CHANNEL;
    private int IS_BLACK;
    private String ADDRESS;
    private int VERSION;
    private Object CREATE_BY;
    private String OPENID_APP;
    private String PROVINCE;
    private int ENABLED;
    private String TITTER_TIME;
    private String CON_NAME;
    private String MOBILE;
    /**
     * The lower-case id is a separate field from PRESON_ID. LitePal treats a field named id as the
     * table's id column rather than as an ordinary value column.
     */
    private int id;
    private int CON_TYPE;

    @Override
    public String toString() {
        // Only thirteen fields are printed, in an order different from their declarations. String
        // values are wrapped in single quotes and int or Object values are not, so a null String
        // prints as DISTRICT='null' while a null Object prints as REMARK=null. A new field appears
        // here only if it is added by hand.
        return "UserInfoData{" +
                "IS_SUBSCRIBE=" + IS_SUBSCRIBE +
                ", SEX=" + SEX +
                ", DISTRICT='" + DISTRICT + '\'' +
                ", PRESON_ID='" + PRESON_ID + '\'' +
                ", REMARK=" + REMARK +
                ", BIRTHDAY='" + BIRTHDAY + '\'' +
                ", IS_LOCKOUT=" + IS_LOCKOUT +
                ", IS_VIP=" + IS_VIP +
                ", PIC='" + PIC + '\'' +
                ", CON_NO='" + CON_NO + '\'' +
                ", UPDATE_DT='" + UPDATE_DT + '\'' +
                ", REAL_NAME=" + REAL_NAME +
                ", MOBILE='" + MOBILE + '\'' +
                '}';
    }

    /**
     * Returns the value Gson took from the JSON key ID, or null if that key was absent.
     */
    public String getPRESON_ID() {
        return PRESON_ID;
    }

    public void setPRESON_ID(String PRESON_ID) {
        this.PRESON_ID = PRESON_ID;
    }

    public int getCON_TYPE() {
        return CON_TYPE;
    }

    public void setCON_TYPE(int CON_TYPE) {
        this.CON_TYPE = CON_TYPE;
    }

    public int getIS_SUBSCRIBE() {
        return IS_SUBSCRIBE;
    }

    public void setIS_SUBSCRIBE(int IS_SUBSCRIBE) {
        this.IS_SUBSCRIBE = IS_SUBSCRIBE;
    }

    public int getSEX() {
        return SEX;
    }

    public void setSEX(int SEX) {
        this.SEX = SEX;
    }

    public String getRP_NO() {
        return RP_NO;
    }

    public void setRP_NO(String RP_NO) {
        this.RP_NO = RP_NO;
    }

    public String getRP_NAME() {
        return RP_NAME;
    }

    public void setRP_NAME(String RP_NAME) {
        this.RP_NAME = RP_NAME;
    }

    public String getDISTRICT() {
        return DISTRICT;
    }

    public void setDISTRICT(String DISTRICT) {
        this.DISTRICT = DISTRICT;
    }

    public String getUNION_ID() {
        return UNION_ID;
    }

    public void setUNION_ID(String UNION_ID) {
        this.UNION_ID = UNION_ID;
    }

    public int getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(int STATUS) {
        this.STATUS = STATUS;
    }

    public String getCOUNTRY() {
        return COUNTRY;
    }

    public void setCOUNTRY(String COUNTRY) {
        this.COUNTRY = COUNTRY;
    }

    public String getRP_ID() {
        return RP_ID;
    }

    public void setRP_ID(String RP_ID) {
        this.RP_ID = RP_ID;
    }

    public Object getREMARK() {
        return REMARK;
    }

    public void setREMARK(Object REMARK) {
        this.REMARK = REMARK;
    }

    public String getBIRTHDAY() {
        return BIRTHDAY;
    }

    public void setBIRTHDAY(String BIRTHDAY) {
        this.BIRTHDAY = BIRTHDAY;
    }

    public int getIS_LOCKOUT() {
        return IS_LOCKOUT;
    }

    public void setIS_LOCKOUT(int IS_LOCKOUT) {
        this.IS_LOCKOUT = IS_LOCKOUT;
    }

    public int getIS_VIP() {
        return IS_VIP;
    }

    public void setIS_VIP(int IS_VIP) {
        this.IS_VIP = IS_VIP;
    }

    public String getPIC() {
        return PIC;
    }

    public void setPIC(String PIC) {
        this.PIC = PIC;
    }

    public String getCON_NO() {
        return CON_NO;
    }

    public void setCON_NO(String CON_NO) {
        this.CON_NO = CON_NO;
    }

    public String getUPDATE_DT() {
        return UPDATE_DT;
    }

    public void setUPDATE_DT(String UPDATE_DT) {
        this.UPDATE_DT = UPDATE_DT;
    }

    public Object getREAL_NAME() {
        return REAL_NAME;
    }

    public void setREAL_NAME(Object REAL_NAME) {
        this.REAL_NAME = REAL_NAME;
    }

    public String getCREATE_DT() {
        return CREATE_DT;
    }

    public void setCREATE_DT(String CREATE_DT) {
        this.CREATE_DT = CREATE_DT;
    }

    public String getOPENID() {
        return OPENID;
    }

    public void setOPENID(String OPENID) {
        this.OPENID = OPENID;
    }

    public String getCITY() {
        return CITY;
    }

    public void setCITY(String CITY) {
        this.CITY = CITY;
    }

    public int getCHANNEL() {
        return CHANNEL;
    }

    public void setCHANNEL(int CHANNEL) {
        this.CHANNEL = CHANNEL;
    }

    public int getIS_BLACK() {
        return IS_BLACK;
    }

    public void setIS_BLACK(int IS_BLACK) {
        this.IS_BLACK = IS_BLACK;
    }

    public String getADDRESS() {
        return ADDRESS;
    }

    public void setADDRESS(String ADDRESS) {
        this.ADDRESS = ADDRESS;
    }

    public int getVERSION() {
        return VERSION;
    }

    public void setVERSION(int VERSION) {
        this.VERSION = VERSION;
    }

    public Object getCREATE_BY() {
        return CREATE_BY;
    }

    public void setCREATE_BY(Object CREATE_BY) {
        this.CREATE_BY = CREATE_BY;
    }

    public String getOPENID_APP() {
        return OPENID_APP;
    }

    public void setOPENID_APP(String OPENID_APP) {
        this.OPENID_APP = OPENID_APP;
    }

    public String getPROVINCE() {
        return PROVINCE;
    }

    public void setPROVINCE(String PROVINCE) {
        this.PROVINCE = PROVINCE;
    }

    public int getENABLED() {
        return ENABLED;
    }

    public void setENABLED(int ENABLED) {
        this.ENABLED = ENABLED;
    }

    public String getTITTER_TIME() {
        return TITTER_TIME;
    }

    public void setTITTER_TIME(String TITTER_TIME) {
        this.TITTER_TIME = TITTER_TIME;
    }

    public String getCON_NAME() {
        return CON_NAME;
    }

    public void setCON_NAME(String CON_NAME) {
        this.CON_NAME = CON_NAME;
    }

    public String getMOBILE() {
        return MOBILE;
    }

    public void setMOBILE(String MOBILE) {
        this.MOBILE = MOBILE;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
