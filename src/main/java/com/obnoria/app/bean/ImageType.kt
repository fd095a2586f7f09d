package com.obnoria.app.bean

/**
 *1. 滚动大图
 * 2. 固定三个小模块
 * 3.定制活动3*2
 * 4.定制活动3
 * 5.定制2*2
 * 6.通栏 滚动大图 shape为long
 * 7.纵块 shape 单排 double双排
 */
enum class ImageType(type: Int) {
    /**
     * type is not kept as a property, and ordinals differ from these numbers.
     */
    scollor(1),
    fix(2),
    /**
     * Shares 7 with singleLong.
     */
    product_long(7),
    activity_single(3),
    activite_double(4),
    grid_double(5),
    long_(6),
    singleLong(7)

}
