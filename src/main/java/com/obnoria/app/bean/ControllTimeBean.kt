package com.obnoria.app.bean

class ControllTimeBean(var year: String, var month: String, var isCheck : Boolean) {


    /**
     * Two lines: year plus 年, then the indented month plus 月.
     */
    override fun toString(): String {
        return "${year}年\n  ${month}月"
    }
}
