/*
 * Carries one layout record parsed from JSON: a URL string, integer X, Y, W and H values for the
 * QR, ICON, CON_NAME and two SCRIPT items, colors, font settings, int flags and record
 * bookkeeping. Each private camelCase field is bound by @SerializedName to an upper-case JSON key.
 * The class is plain data with paired setters and getters and no validation. It implements
 * Serializable, so whole instances can also be written out by Java serialization.
 */
package com.obnoria.app.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape. Adding,
 * removing or retyping a field changes it, and bytes written with the old shape then fail to read
 * back with InvalidClassException.
 */
public class QRBackgroundBean implements Serializable {

    @SerializedName("ID")
    private String id;
    @SerializedName("CODE_URL")
    private String codeUrl;
    /**
     * Colors are kept as text exactly as received; this class does not convert them, and null
     * means the key was absent.
     */
    @SerializedName("CNAME_COLOR")
    private String cnameColor;
    /**
     * status, showIcon, showConName, displaySeq and enabled are int, not boolean, so a JSON true
     * or false here fails the parse instead of becoming 1 or 0.
     */
    @SerializedName("STATUS")
    private int status;
    /**
     * Positions and sizes are plain ints with no unit or range check. A missing key gives 0, which
     * cannot be told apart from a real 0.
     */
    @SerializedName("CON_NAME_X")
    private int conNameX;
    @SerializedName("CON_NAME_Y")
    private int conNameY;
    @SerializedName("SCRIPT_COLOR")
    private String scriptColor;
    @SerializedName("SHOW_ICON")
    private int showIcon;
    @SerializedName("SHOW_CON_NAME")
    private int showConName;
    @SerializedName("QR_X")
    private int qrX;
    @SerializedName("SCRIPT2_Y")
    private int script2Y;
    @SerializedName("QR_Y")
    private int qrY;
    @SerializedName("REMARK")
    private String remark;
    @SerializedName("SCRIPT1_Y")
    private int script1Y;
    @SerializedName("SCRIPT2_X")
    private int script2X;
    @SerializedName("QR_W")
    private int qrW;
    /**
     * This is kept as a string; nothing here checks that it names a supported charset.
     */
    @SerializedName("FONT_CHARSET")
    private String fontCharset;
    @SerializedName("FONT_SIZE")
    private int fontSize;
    @SerializedName("SCRIPT1_X")
    private int script1X;
    @SerializedName("ICON_H")
    private int iconH;
    @SerializedName("UPDATE_DT")
    private String updateDt;
    @SerializedName("CREATE_DT")
    private String createDt;
    @SerializedName("ICON_Y")
    private int iconY;
    @SerializedName("ICON_X")
    private int iconX;
    @SerializedName("ICON_W")
    private int iconW;
    /**
     * This value is only stored; this class does not sort anything by it.
     */
    @SerializedName("DISPLAY_SEQ")
    private int displaySeq;
    @SerializedName("QR_H")
    private int qrH;
    @SerializedName("VERSION")
    private int version;
    @SerializedName("CREATE_BY")
    private String createBy;
    @SerializedName("ENABLED")
    private int enabled;

    public void setCodeUrl(String codeUrl) {
        this.codeUrl = codeUrl;
    }

    public String getCodeUrl() {
        return codeUrl;
    }

    public void setCnameColor(String cnameColor) {
        this.cnameColor = cnameColor;
    }

    public String getCnameColor() {
        return cnameColor;
    }

    public void setQrH(int qrH) {
        this.qrH = qrH;
    }

    public int getQrH() {
        return qrH;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setConNameX(int conNameX) {
        this.conNameX = conNameX;
    }

    public int getConNameX() {
        return conNameX;
    }

    public void setConNameY(int conNameY) {
        this.conNameY = conNameY;
    }

    public int getConNameY() {
        return conNameY;
    }

    public void setScriptColor(String scriptColor) {
        this.scriptColor = scriptColor;
    }

    public String getScriptColor() {
        return scriptColor;
    }

    public void setShowIcon(int showIcon) {
        this.showIcon = showIcon;
    }

    public int getShowIcon() {
        return showIcon;
    }

    public void setShowConName(int showConName) {
        this.showConName = showConName;
    }

    public int getShowConName() {
        return showConName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setQrX(int qrX) {
        this.qrX = qrX;
    }

    public int getQrX() {
        return qrX;
    }

    public void setScript2Y(int script2Y) {
        this.script2Y = script2Y;
    }

    public int getScript2Y() {
        return script2Y;
    }

    public void setQrY(int qrY) {
        this.qrY = qrY;
    }

    public int getQrY() {
        return qrY;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public void setScript1Y(int script1Y) {
        this.script1Y = script1Y;
    }

    public int getScript1Y() {
        return script1Y;
    }

    public void setScript2X(int script2X) {
        this.script2X = script2X;
    }

    public int getScript2X() {
        return script2X;
    }

    public void setQrW(int qrW) {
        this.qrW = qrW;
    }

    public int getQrW() {
        return qrW;
    }

    public void setFontCharset(String fontCharset) {
        this.fontCharset = fontCharset;
    }

    public String getFontCharset() {
        return fontCharset;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setScript1X(int script1X) {
        this.script1X = script1X;
    }

    public int getScript1X() {
        return script1X;
    }

    public void setIconH(int iconH) {
        this.iconH = iconH;
    }

    public int getIconH() {
        return iconH;
    }

    public void setUpdateDt(String updateDt) {
        this.updateDt = updateDt;
    }

    public String getUpdateDt() {
        return updateDt;
    }

    public void setCreateDt(String createDt) {
        this.createDt = createDt;
    }

    public String getCreateDt() {
        return createDt;
    }

    public void setIconY(int iconY) {
        this.iconY = iconY;
    }

    public int getIconY() {
        return iconY;
    }

    public void setIconX(int iconX) {
        this.iconX = iconX;
    }

    public int getIconX() {
        return iconX;
    }

    public void setIconW(int iconW) {
        this.iconW = iconW;
    }

    public int getIconW() {
        return iconW;
    }

    public void setDisplaySeq(int displaySeq) {
        this.displaySeq = displaySeq;
    }

    public int getDisplaySeq() {
        return displaySeq;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getVersion() {
        return version;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    /**
     * Returns the raw int; this class assigns no meaning to particular values.
     */
    public int getEnabled() {
        return enabled;
    }
}
