/*
 * Loads one page of a profit list chosen by a type character, reading token and conId from
 * UserInfo on each call.
 */
package com.obnoria.app.mvp.presenter

import com.obnoria.app.UserInfo
import com.obnoria.app.bean.ProfitListBean
import com.obnoria.app.bean.SkuListBean
import com.obnoria.app.http.HttpHelp
import com.obnoria.app.mvp.MyBasePresenter
import com.obnoria.app.mvp.view.IProfitSecondView

class ProfitSecondPresenter : MyBasePresenter<IProfitSecondView>() {
    fun getList(pageNum: Int, type:Char){
        val token = UserInfo.token
        val conId = UserInfo.conId
        // 'a' and 'b' fetch order pages into addList, 'c' fetches getSubRankList into addSkuList;
        // any other character sends no request and leaves the view unchanged.
        when(type){
            'a'->{
                setObservableCallback(HttpHelp.build().getEnsureProfitOrder(token,conId, pageNum),
                    {
                        mView?.addList(it)
                    })
            }
            'b'->{
                setObservableCallback(HttpHelp.build().getAllUnEnsureOrder(token,conId,pageNum),
                    {
                        mView?.addList(it)
                    })
            }
            'c'->{
                setObservableCallback(HttpHelp.build().getSubRankList(token,conId,pageNum),
                    {
                        mView?.addSkuList(it)
                    })
            }
        }
    }
}
