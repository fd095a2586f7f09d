package com.obnoria.app.bean

class ControllTimeBean(var year: String, var day: String, var isCheck : Boolean) {


    /**
     * Two lines: year plus 年, then the indented day plus 月.
     */
    override fun toString(): String {
        return "${year}年\n  ${day}月"
    }
}
