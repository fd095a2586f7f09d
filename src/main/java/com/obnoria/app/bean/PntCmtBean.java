/*
 * Models one page of a paged JSON result as mutable data with no logic of its own. The outer
 * object holds page counters and a list of entries. Each entry holds its own values plus two
 * nested lists whose elements repeat most of the entry's keys. Gson fills these objects by
 * reflection over the private fields, so each JSON key must equal a field name or, for the second
 * nested type, that field's @SerializedName value. A key that is absent leaves the Java default of
 * 0, false or null, and nesting stops one level below an entry because neither nested type
 * declares a list.
 */
package com.obnoria.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one leaves the four counters at 0, both
 * page flags false and list null until parsing or a setter fills them.
 */
public class PntCmtBean {

    /**
     * Counters are stored as received and never cross-checked. With totalRow 45 and pageSize 20, a
     * consistent response has totalPage 3 (45 / 20 rounded up), yet any other value would be kept
     * unchanged.
     */
    private int totalRow;
    private int pageNumber;
    /**
     * firstPage and lastPage are stored flags, not computed from pageNumber and totalPage, so code
     * that pages forward gets whatever the JSON said.
     */
    private boolean firstPage;
    private boolean lastPage;
    private int totalPage;
    private int pageSize;
    /**
     * This is null rather than empty when the JSON omits the key or sends null, so iterating
     * getList() needs a null check first.
     */
    private List<ListBean> list;

    public int getTotalRow() {
        return totalRow;
    }

    public void setTotalRow(int totalRow) {
        this.totalRow = totalRow;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public boolean isFirstPage() {
        return firstPage;
    }

    public void setFirstPage(boolean firstPage) {
        this.firstPage = firstPage;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Hands back the stored list itself, so adding or removing elements through it changes this
     * bean.
     */
    public List<ListBean> getList() {
        return list;
    }

    /**
     * Keeps the caller's reference without copying, so later edits to that list are visible here.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String TO_CON_NAME;
        private String CON_ID;
        /**
         * The int fields (STATUS, LIKE_QTY, REPLY_NUM, VERSION, ENABLED) accept a JSON integer or
         * a quoted integer such as "3". A value like 1.5, or one beyond the int range, makes Gson
         * abort the parse of the whole page.
         */
        private int STATUS;
        private int LIKE_QTY;
        private String ID;
        private String CONTENT;
        private String REMARK;
        private String SOURCE_ID;
        /**
         * These are three separate fields rather than a list, so each one is null on its own when
         * its key is missing.
         */
        private String PHOTO_URL1;
        private int REPLY_NUM;
        private String TO_CON_ID;
        private String PIC;
        /**
         * This is a primitive boolean, so a missing IS_LIKE key reads as false and cannot be told
         * apart from an explicit false.
         */
        private boolean IS_LIKE;
        private String CON_NO;
        /**
         * Date-time values stay as the raw JSON text; this class neither parses nor normalizes
         * them.
         */
        private String UPDATE_DT;
        private String PARENT_ID;
        private String CREATE_DT;
        private String TO_CON_NO;
        private int VERSION;
        private String CREATE_BY;
        private int ENABLED;
        private String CON_NAME;
        private String PHOTO_URL2;
        private String PHOTO_URL3;
        /**
         * Elements reuse most entry keys but declare no IS_LIKE, REPLY_NUM or lists, so Gson
         * ignores those keys if the JSON sends them inside SYS_REVERT.
         */
        private List<SYSREVERTBean> SYS_REVERT;
        /**
         * Elements keep IS_LIKE but also lack REPLY_NUM and any list, so a list nested under a
         * child in the JSON is not read.
         */
        private List<CHILDRENCMTBean> CHILDREN_CMT;

        public String getTO_CON_NAME() {
            return TO_CON_NAME;
        }

        public void setTO_CON_NAME(String TO_CON_NAME) {
            this.TO_CON_NAME = TO_CON_NAME;
        }

        public String getCON_ID() {
            return CON_ID;
        }

        public void setCON_ID(String CON_ID) {
            this.CON_ID = CON_ID;
        }

        public int getSTATUS() {
            return STATUS;
        }

        public void setSTATUS(int STATUS) {
            this.STATUS = STATUS;
        }

        /**
         * LIKE_QTY and IS_LIKE are independent fields, and neither setter adjusts the other, so a
         * caller changing one must update the other itself.
         */
        public int getLIKE_QTY() {
            return LIKE_QTY;
        }

        public void setLIKE_QTY(int LIKE_QTY) {
            this.LIKE_QTY = LIKE_QTY;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getCONTENT() {
            return CONTENT;
        }

        public void setCONTENT(String CONTENT) {
            this.CONTENT = CONTENT;
        }

        public String getREMARK() {
            return REMARK;
        }

        public void setREMARK(String REMARK) {
            this.REMARK = REMARK;
        }

        public String getSOURCE_ID() {
            return SOURCE_ID;
        }

        public void setSOURCE_ID(String SOURCE_ID) {
            this.SOURCE_ID = SOURCE_ID;
        }

        public String getPHOTO_URL1() {
            return PHOTO_URL1;
        }

        public void setPHOTO_URL1(String PHOTO_URL1) {
            this.PHOTO_URL1 = PHOTO_URL1;
        }

        /**
         * REPLY_NUM is a stored value, not computed from the size of CHILDREN_CMT, so the two can
         * differ.
         */
        public int getREPLY_NUM() {
            return REPLY_NUM;
        }

        public void setREPLY_NUM(int REPLY_NUM) {
            this.REPLY_NUM = REPLY_NUM;
        }

        public String getTO_CON_ID() {
            return TO_CON_ID;
        }

        public void setTO_CON_ID(String TO_CON_ID) {
            this.TO_CON_ID = TO_CON_ID;
        }

        public String getPIC() {
            return PIC;
        }

        public void setPIC(String PIC) {
            this.PIC = PIC;
        }

        /**
         * Gson sets IS_LIKE through the field rather than through this accessor or setIS_LIKE, so
         * renaming either method does not affect parsing.
         */
        public boolean isIS_LIKE() {
            return IS_LIKE;
        }

        public void setIS_LIKE(boolean IS_LIKE) {
            this.IS_LIKE = IS_LIKE;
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

        public String getPARENT_ID() {
            return PARENT_ID;
        }

        public void setPARENT_ID(String PARENT_ID) {
            this.PARENT_ID = PARENT_ID;
        }

        public String getCREATE_DT() {
            return CREATE_DT;
        }

        public void setCREATE_DT(String CREATE_DT) {
            this.CREATE_DT = CREATE_DT;
        }

        public String getTO_CON_NO() {
            return TO_CON_NO;
        }

        public void setTO_CON_NO(String TO_CON_NO) {
            this.TO_CON_NO = TO_CON_NO;
        }

        public int getVERSION() {
            return VERSION;
        }

        public void setVERSION(int VERSION) {
            this.VERSION = VERSION;
        }

        public String getCREATE_BY() {
            return CREATE_BY;
        }

        public void setCREATE_BY(String CREATE_BY) {
            this.CREATE_BY = CREATE_BY;
        }

        public int getENABLED() {
            return ENABLED;
        }

        public void setENABLED(int ENABLED) {
            this.ENABLED = ENABLED;
        }

        public String getCON_NAME() {
            return CON_NAME;
        }

        public void setCON_NAME(String CON_NAME) {
            this.CON_NAME = CON_NAME;
        }

        public String getPHOTO_URL2() {
            return PHOTO_URL2;
        }

        public void setPHOTO_URL2(String PHOTO_URL2) {
            this.PHOTO_URL2 = PHOTO_URL2;
        }

        public String getPHOTO_URL3() {
            return PHOTO_URL3;
        }

        public void setPHOTO_URL3(String PHOTO_URL3) {
            this.PHOTO_URL3 = PHOTO_URL3;
        }

        /**
         * Returns the live list, or null if SYS_REVERT was absent, so callers iterating it must
         * check for null.
         */
        public List<SYSREVERTBean> getSYS_REVERT() {
            return SYS_REVERT;
        }

        public void setSYS_REVERT(List<SYSREVERTBean> SYS_REVERT) {
            this.SYS_REVERT = SYS_REVERT;
        }

        /**
         * The same sharing and null rules as getSYS_REVERT apply. The two lists are read
         * independently, so an entry can have one filled and the other null.
         */
        public List<CHILDRENCMTBean> getCHILDREN_CMT() {
            return CHILDREN_CMT;
        }

        public void setCHILDREN_CMT(List<CHILDRENCMTBean> CHILDREN_CMT) {
            this.CHILDREN_CMT = CHILDREN_CMT;
        }

        /**
         * Element type of SYS_REVERT. It is static, so Gson can construct it without an enclosing
         * ListBean. Like ListBean, it has no annotations and depends on its field names matching
         * the JSON keys.
         */
        public static class SYSREVERTBean {
            /**
             * The fields are declared in a different order from ListBean. Gson matches by name, so
             * declaration order has no effect on which key fills which field.
             */
            private String CONTENT;
            private String CON_ID;
            private String CON_NAME;
            private String CON_NO;
            private String CREATE_BY;
            private String CREATE_DT;
            private int ENABLED;
            private String ID;
            private int LIKE_QTY;
            private String PARENT_ID;
            private String PHOTO_URL1;
            private String PHOTO_URL2;
            private String PHOTO_URL3;
            private String PIC;
            private String REMARK;
            private String SOURCE_ID;
            private int STATUS;
            private String TO_CON_ID;
            private String TO_CON_NAME;
            private String TO_CON_NO;
            private String UPDATE_DT;
            private int VERSION;

            public String getTO_CON_NAME() {
                return TO_CON_NAME;
            }

            public void setTO_CON_NAME(String TO_CON_NAME) {
                this.TO_CON_NAME = TO_CON_NAME;
            }

            public String getSOURCE_ID() {
                return SOURCE_ID;
            }

            public void setSOURCE_ID(String SOURCE_ID) {
                this.SOURCE_ID = SOURCE_ID;
            }

            public String getPHOTO_URL1() {
                return PHOTO_URL1;
            }

            public void setPHOTO_URL1(String PHOTO_URL1) {
                this.PHOTO_URL1 = PHOTO_URL1;
            }

            public String getTO_CON_ID() {
                return TO_CON_ID;
            }

            public void setTO_CON_ID(String TO_CON_ID) {
                this.TO_CON_ID = TO_CON_ID;
            }

            public String getCON_ID() {
                return CON_ID;
            }

            public void setCON_ID(String CON_ID) {
                this.CON_ID = CON_ID;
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

            public String getPARENT_ID() {
                return PARENT_ID;
            }

            public void setPARENT_ID(String PARENT_ID) {
                this.PARENT_ID = PARENT_ID;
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

            public String getTO_CON_NO() {
                return TO_CON_NO;
            }

            public void setTO_CON_NO(String TO_CON_NO) {
                this.TO_CON_NO = TO_CON_NO;
            }

            public int getVERSION() {
                return VERSION;
            }

            public void setVERSION(int VERSION) {
                this.VERSION = VERSION;
            }

            public String getCREATE_BY() {
                return CREATE_BY;
            }

            public void setCREATE_BY(String CREATE_BY) {
                this.CREATE_BY = CREATE_BY;
            }

            /**
             * LIKE_QTY is an int here too, so the parsing limits described for ListBean's int
             * fields apply to each SYS_REVERT element.
             */
            public int getLIKE_QTY() {
                return LIKE_QTY;
            }

            public void setLIKE_QTY(int LIKE_QTY) {
                this.LIKE_QTY = LIKE_QTY;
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

            public String getCONTENT() {
                return CONTENT;
            }

            public void setCONTENT(String CONTENT) {
                this.CONTENT = CONTENT;
            }

            public String getCON_NAME() {
                return CON_NAME;
            }

            public void setCON_NAME(String CON_NAME) {
                this.CON_NAME = CON_NAME;
            }

            public String getPHOTO_URL2() {
                return PHOTO_URL2;
            }

            public void setPHOTO_URL2(String PHOTO_URL2) {
                this.PHOTO_URL2 = PHOTO_URL2;
            }

            public String getPHOTO_URL3() {
                return PHOTO_URL3;
            }

            public void setPHOTO_URL3(String PHOTO_URL3) {
                this.PHOTO_URL3 = PHOTO_URL3;
            }

            public String getREMARK() {
                return REMARK;
            }

            public void setREMARK(String REMARK) {
                this.REMARK = REMARK;
            }
        }

        public static class CHILDRENCMTBean {
            /**
             * Only the annotation value selects the JSON key, so changing it breaks the mapping.
             * Giving two fields the same value makes Gson reject the class with an
             * IllegalArgumentException.
             */
            @SerializedName("TO_CON_NAME")
            private String TO_CON_NAMEX;
            @SerializedName("SOURCE_ID")
            private String SOURCE_IDX;
            @SerializedName("PHOTO_URL1")
            private String PHOTO_URL1X;
            @SerializedName("TO_CON_ID")
            private String TO_CON_IDX;
            @SerializedName("CON_ID")
            private String CON_IDX;
            @SerializedName("PIC")
            private String PICX;
            /**
             * Each child holds its own IS_LIKE value, separate from the enclosing entry's flag.
             */
            @SerializedName("IS_LIKE")
            private boolean IS_LIKEX;
            @SerializedName("CON_NO")
            private String CON_NOX;
            @SerializedName("UPDATE_DT")
            private String UPDATE_DTX;
            @SerializedName("PARENT_ID")
            private String PARENT_IDX;
            @SerializedName("CREATE_DT")
            private String CREATE_DTX;
            @SerializedName("STATUS")
            private int STATUSX;
            @SerializedName("TO_CON_NO")
            private String TO_CON_NOX;
            @SerializedName("VERSION")
            private int VERSIONX;
            @SerializedName("CREATE_BY")
            private String CREATE_BYX;
            @SerializedName("LIKE_QTY")
            private int LIKE_QTYX;
            @SerializedName("ENABLED")
            private int ENABLEDX;
            @SerializedName("ID")
            private String IDX;
            @SerializedName("CONTENT")
            private String CONTENTX;
            @SerializedName("CON_NAME")
            private String CON_NAMEX;
            @SerializedName("PHOTO_URL2")
            private String PHOTO_URL2X;
            @SerializedName("PHOTO_URL3")
            private String PHOTO_URL3X;
            @SerializedName("REMARK")
            private String REMARKX;

            public String getTO_CON_NAMEX() {
                return TO_CON_NAMEX;
            }

            public void setTO_CON_NAMEX(String TO_CON_NAMEX) {
                this.TO_CON_NAMEX = TO_CON_NAMEX;
            }

            public String getSOURCE_IDX() {
                return SOURCE_IDX;
            }

            public void setSOURCE_IDX(String SOURCE_IDX) {
                this.SOURCE_IDX = SOURCE_IDX;
            }

            public String getPHOTO_URL1X() {
                return PHOTO_URL1X;
            }

            public void setPHOTO_URL1X(String PHOTO_URL1X) {
                this.PHOTO_URL1X = PHOTO_URL1X;
            }

            public String getTO_CON_IDX() {
                return TO_CON_IDX;
            }

            public void setTO_CON_IDX(String TO_CON_IDX) {
                this.TO_CON_IDX = TO_CON_IDX;
            }

            public String getCON_IDX() {
                return CON_IDX;
            }

            public void setCON_IDX(String CON_IDX) {
                this.CON_IDX = CON_IDX;
            }

            public String getPICX() {
                return PICX;
            }

            public void setPICX(String PICX) {
                this.PICX = PICX;
            }

            public boolean isIS_LIKEX() {
                return IS_LIKEX;
            }

            public void setIS_LIKEX(boolean IS_LIKEX) {
                this.IS_LIKEX = IS_LIKEX;
            }

            public String getCON_NOX() {
                return CON_NOX;
            }

            public void setCON_NOX(String CON_NOX) {
                this.CON_NOX = CON_NOX;
            }

            public String getUPDATE_DTX() {
                return UPDATE_DTX;
            }

            public void setUPDATE_DTX(String UPDATE_DTX) {
                this.UPDATE_DTX = UPDATE_DTX;
            }

            /**
             * PARENT_IDX comes from the child's PARENT_ID key, and nothing here checks it against
             * the enclosing entry's ID.
             */
            public String getPARENT_IDX() {
                return PARENT_IDX;
            }

            public void setPARENT_IDX(String PARENT_IDX) {
                this.PARENT_IDX = PARENT_IDX;
            }

            public String getCREATE_DTX() {
                return CREATE_DTX;
            }

            public void setCREATE_DTX(String CREATE_DTX) {
                this.CREATE_DTX = CREATE_DTX;
            }

            public int getSTATUSX() {
                return STATUSX;
            }

            public void setSTATUSX(int STATUSX) {
                this.STATUSX = STATUSX;
            }

            public String getTO_CON_NOX() {
                return TO_CON_NOX;
            }

            public void setTO_CON_NOX(String TO_CON_NOX) {
                this.TO_CON_NOX = TO_CON_NOX;
            }

            public int getVERSIONX() {
                return VERSIONX;
            }

            public void setVERSIONX(int VERSIONX) {
                this.VERSIONX = VERSIONX;
            }

            public String getCREATE_BYX() {
                return CREATE_BYX;
            }

            public void setCREATE_BYX(String CREATE_BYX) {
                this.CREATE_BYX = CREATE_BYX;
            }

            public int getLIKE_QTYX() {
                return LIKE_QTYX;
            }

            public void setLIKE_QTYX(int LIKE_QTYX) {
                this.LIKE_QTYX = LIKE_QTYX;
            }

            public int getENABLEDX() {
                return ENABLEDX;
            }

            public void setENABLEDX(int ENABLEDX) {
                this.ENABLEDX = ENABLEDX;
            }

            public String getIDX() {
                return IDX;
            }

            public void setIDX(String IDX) {
                this.IDX = IDX;
            }

            public String getCONTENTX() {
                return CONTENTX;
            }

            public void setCONTENTX(String CONTENTX) {
                this.CONTENTX = CONTENTX;
            }

            public String getCON_NAMEX() {
                return CON_NAMEX;
            }

            public void setCON_NAMEX(String CON_NAMEX) {
                this.CON_NAMEX = CON_NAMEX;
            }

            public String getPHOTO_URL2X() {
                return PHOTO_URL2X;
            }

            public void setPHOTO_URL2X(String PHOTO_URL2X) {
                this.PHOTO_URL2X = PHOTO_URL2X;
            }

            public String getPHOTO_URL3X() {
                return PHOTO_URL3X;
            }

            public void setPHOTO_URL3X(String PHOTO_URL3X) {
                this.PHOTO_URL3X = PHOTO_URL3X;
            }

            public String getREMARKX() {
                return REMARKX;
            }

            /**
             * Assigns the field that Gson writes under the REMARK key, so a value set here is
             * serialized as REMARK, not REMARKX.
             */
            public void setREMARKX(String REMARKX) {
                this.REMARKX = REMARKX;
            }
        }
    }
}
