/*
 * Holds a list of material entries read from JSON with Gson, where the top-level "list" key fills
 * the field through its annotation. Each entry carries titles, a description, counts and a nested
 * list of photo items. Each photo item holds a single URL string.
 */
package com.obnoria.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 素材中心数据
 */

public class MaterialCenterBean {

    /**
     * The annotation decouples the Java field name from the JSON key, so renaming the field is
     * safe, but changing the string breaks the mapping.
     */
    @SerializedName("list")
    private ArrayList<MaterialCenterList> materialCenterList;

    /**
     * Starting with an empty list means getMaterialCenterList() is non-null when the "list" key is
     * absent. An explicit JSON null still overwrites it with null.
     */
    public MaterialCenterBean() {
        materialCenterList = new ArrayList<>();
    }

    /**
     * Returns the stored list itself, so adding or removing through the result changes this bean.
     * There is no setter, so the list is never replaced through this class's public methods.
     */
    public ArrayList<MaterialCenterList> getMaterialCenterList() {
        return materialCenterList;
    }

    public static class MaterialCenterList {

        private String CREATE_DT;
        private String TITLE_MATERIAL;
        private String DESCRIPTION;
        private String TITLE;
        /**
         * LIKE_NUM and DOWNLOADS are primitives and read 0 when their keys are absent.
         */
        private int LIKE_NUM;
        private String ID;
        private int DOWNLOADS;
        /**
         * Unlike the outer list, this has no initializer, so it stays null when an entry has no
         * PHOTOLIST key; check it before iterating.
         */
        private List<PHOTOLISTBean> PHOTOLIST;

        public String getCREATE_DT() {
            return CREATE_DT;
        }

        public void setCREATE_DT(String CREATE_DT) {
            this.CREATE_DT = CREATE_DT;
        }

        public String getTITLE_MATERIAL() {
            return TITLE_MATERIAL;
        }

        public void setTITLE_MATERIAL(String TITLE_MATERIAL) {
            this.TITLE_MATERIAL = TITLE_MATERIAL;
        }

        public String getDESCRIPTION() {
            return DESCRIPTION;
        }

        public void setDESCRIPTION(String DESCRIPTION) {
            this.DESCRIPTION = DESCRIPTION;
        }

        public String getTITLE() {
            return TITLE;
        }

        public void setTITLE(String TITLE) {
            this.TITLE = TITLE;
        }

        public int getLIKE_NUM() {
            return LIKE_NUM;
        }

        public void setLIKE_NUM(int LIKE_NUM) {
            this.LIKE_NUM = LIKE_NUM;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public int getDOWNLOADS() {
            return DOWNLOADS;
        }

        public void setDOWNLOADS(int DOWNLOADS) {
            this.DOWNLOADS = DOWNLOADS;
        }

        public List<PHOTOLISTBean> getPHOTOLIST() {
            return PHOTOLIST;
        }

        public void setPHOTOLIST(List<PHOTOLISTBean> PHOTOLIST) {
            this.PHOTOLIST = PHOTOLIST;
        }
    }

    /**
     * Declared beside MaterialCenterList rather than inside it, so code refers to it as
     * MaterialCenterBean.PHOTOLISTBean.
     */
    public static class PHOTOLISTBean {

        private String URL;

        public String getURL() {
            return URL;
        }

        public void setURL(String URL) {
            this.URL = URL;
        }
    }
}
