/*
 * Describes one image record from a JSON response. Gson maps each upper-case key to the field with
 * the same name minus its underscores.
 */
package com.obnoria.app.bean

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so Kotlin emits a no-argument constructor, and keys missing from
 * the JSON keep those defaults.
 */
class Photos(
		@SerializedName("CATEGORY_ID")
		var mCATEGORYID: String = "",
		@SerializedName("CREATE_BY")
		var mCREATEBY: String = "",
		@SerializedName("CREATE_DT")
		var mCREATEDT: String = "",
		@SerializedName("DISPLAY_SEQ")
		var mDISPLAYSEQ: Int = 0,
		@SerializedName("ENABLED")
		var mENABLED: Int = 0,
		@SerializedName("HREF_URL")
		var mHREFURL: String = "",
		@SerializedName("ID")
		var mID: String = "",
		@SerializedName("RELATION_ID")
		var mRELATIONID: String = "",
		@SerializedName("REMARK")
		var mREMARK: Any = Any(),
		@SerializedName("STATUS")
		var mSTATUS: Int = 0,
		@SerializedName("SYS_ID")
		var mSYSID: Int = 0,
		@SerializedName("TYPE")
		var mTYPE: Int = 0,
		@SerializedName("UPDATE_DT")
		var mUPDATEDT: String = "",
		@SerializedName("URL")
		var mURL: String = "",
		@SerializedName("VERSION")
		var mVERSION: Int = 0
)
