/*
 * Carries a QR-code record and a url through plain getter/setter pairs, with the same fields,
 * types and nesting as BeforeQRImageBean. The two are distinct types, so an instance of one cannot
 * be passed where the other is expected. Moving data between them means copying each field by
 * hand.
 */
package com.obnoria.app.bean;

/**
 * 生成二维码
 */

public class CreateQrCode {

    /**
     * Null by default; set it before reading nested values such as getCODE_URL, or the call throws
     * NullPointerException.
     */
    private QrcodeBean qrcode;
    private String url;

    public QrcodeBean getQrcode() {
        return qrcode;
    }

    public void setQrcode(QrcodeBean qrcode) {
        this.qrcode = qrcode;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Static nested, so it is constructed on its own. Its simple name matches the nested class in
     * BeforeQRImageBean, but it is a different type, so imports and references must name the
     * intended outer class.
     */
    public static class QrcodeBean {

        private String CODE_URL;
        private String CON_ID;
        private String CON_NO;
        private String FILE_PATH;
        private String UPDATE_DT;
        /**
         * Object-typed, like CREATE_BY and REMARK, so the stored value keeps whatever runtime type
         * was assigned; callers should cast only after checking it.
         */
        private Object EXPIRES_DT;
        private String OPEN_ID;
        private String CREATE_DT;
        /**
         * STATUS, VERSION and ENABLED are primitives, so an unset value reads as 0 and null cannot
         * be stored in them.
         */
        private int STATUS;
        private int VERSION;
        private Object CREATE_BY;
        private int ENABLED;
        /**
         * ID and CON_ID are separate strings; nothing here ties one to the other or checks either
         * for null or emptiness.
         */
        private String ID;
        private String CON_NAME;
        private Object REMARK;
        private String BGM_ID;

        public String getCODE_URL() {
            return CODE_URL;
        }

        public void setCODE_URL(String CODE_URL) {
            this.CODE_URL = CODE_URL;
        }

        public String getCON_ID() {
            return CON_ID;
        }

        public void setCON_ID(String CON_ID) {
            this.CON_ID = CON_ID;
        }

        public String getCON_NO() {
            return CON_NO;
        }

        public void setCON_NO(String CON_NO) {
            this.CON_NO = CON_NO;
        }

        public String getFILE_PATH() {
            return FILE_PATH;
        }

        public void setFILE_PATH(String FILE_PATH) {
            this.FILE_PATH = FILE_PATH;
        }

        public String getUPDATE_DT() {
            return UPDATE_DT;
        }

        public void setUPDATE_DT(String UPDATE_DT) {
            this.UPDATE_DT = UPDATE_DT;
        }

        public Object getEXPIRES_DT() {
            return EXPIRES_DT;
        }

        public void setEXPIRES_DT(Object EXPIRES_DT) {
            this.EXPIRES_DT = EXPIRES_DT;
        }

        public String getOPEN_ID() {
            return OPEN_ID;
        }

        public void setOPEN_ID(String OPEN_ID) {
            this.OPEN_ID = OPEN_ID;
        }

        public String getCREATE_DT() {
            return CREATE_DT;
        }

        public void setCREATE_DT(String CREATE_DT) {
            this.CREATE_DT = CREATE_DT;
        }

        public int getSTATUS() {
            return STATUS;
        }

        public void setSTATUS(int STATUS) {
            this.STATUS = STATUS;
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

        public int getENABLED() {
            return ENABLED;
        }

        public void setENABLED(int ENABLED) {
            this.ENABLED = ENABLED;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getCON_NAME() {
            return CON_NAME;
        }

        public void setCON_NAME(String CON_NAME) {
            this.CON_NAME = CON_NAME;
        }

        public Object getREMARK() {
            return REMARK;
        }

        public void setREMARK(Object REMARK) {
            this.REMARK = REMARK;
        }

        public String getBGM_ID() {
            return BGM_ID;
        }

        public void setBGM_ID(String BGM_ID) {
            this.BGM_ID = BGM_ID;
        }
    }
}
