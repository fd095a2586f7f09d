package com.lc.basemvp

/**
 * 网络请求返回类
 */
class NetworkResult<T>(
    val result : Int, //返回结果
    val data : T, //返回数据
    val error: Int, //错误码
    val errorData : String, //错误信息
)
