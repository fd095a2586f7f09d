/*
 * Wraps one nested DataBean record under a data field and exposes each value through a plain
 * getter and setter with no checks.
 */
package com.obnoria.app.bean;

public class FirstSpecialBean {

    /**
     * Null until set, so getData().getCON_ID() throws NullPointerException if the record was never
     * supplied.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Kept as a string; no date format is parsed or enforced here.
         */
        private String CREATE_DT;
        private String CON_ID;
        /**
         * Primitive, so it reads 0 when never set and can never hold null.
         */
        private int ENABLED;
        private String ID;
        private String CON_NO;
        private String CON_NAME;
        private String PRODUCT_ID;

        public String getCREATE_DT() {
            return CREATE_DT;
        }

        public void setCREATE_DT(String CREATE_DT) {
            this.CREATE_DT = CREATE_DT;
        }

        public String getCON_ID() {
            return CON_ID;
        }

        public void setCON_ID(String CON_ID) {
            this.CON_ID = CON_ID;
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

        public String getCON_NO() {
            return CON_NO;
        }

        public void setCON_NO(String CON_NO) {
            this.CON_NO = CON_NO;
        }

        public String getCON_NAME() {
            return CON_NAME;
        }

        public void setCON_NAME(String CON_NAME) {
            this.CON_NAME = CON_NAME;
        }

        public String getPRODUCT_ID() {
            return PRODUCT_ID;
        }

        public void setPRODUCT_ID(String PRODUCT_ID) {
            this.PRODUCT_ID = PRODUCT_ID;
        }
    }
}
