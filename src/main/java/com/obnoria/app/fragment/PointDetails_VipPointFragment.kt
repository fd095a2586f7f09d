/*
 * Shows three point figures, a total, a confirmed and an unconfirmed value, each under its own
 * title. initView binds the six TextViews, and onActivityCreated then writes the titles and asks
 * the presenter for the figures. The figures land in setPointText, and any message passed to
 * showError appears as an error toast.
 */
package com.obnoria.app.fragment

import android.os.Bundle
import android.widget.TextView

import com.lc.basemvp.BaseFragment
import com.obnoria.app.R
import com.obnoria.app.bean.Vip_Pointdetail_Points
import com.obnoria.app.mvp.presenter.PointDetails_VipPointPresenter
import com.obnoria.app.mvp.view.IPointDetails_VipPointView

import es.dmoral.toasty.Toasty

class PointDetails_VipPointFragment :
    BaseFragment<IPointDetails_VipPointView, PointDetails_VipPointPresenter>(),
    IPointDetails_VipPointView {

    /**
     * Title and value views come in pairs, and the titles get their text in code in
     * onActivityCreated rather than from the layout.
     */
    lateinit var mTvTotalPointTitle: TextView
    lateinit var mTvEnsurePointTitle: TextView
    lateinit var mTvNoEnsurePointTitle: TextView
    lateinit var mTvTotalPoint: TextView
    lateinit var mTvEnsurePoint: TextView
    lateinit var mTvNoEnsurePoint: TextView

    override fun initView() {
        mTvTotalPointTitle = requireView().findViewById(R.id.tv_totalexchange_title)
        mTvEnsurePointTitle = requireView().findViewById(R.id.tv_exchangenum_title)
        mTvNoEnsurePointTitle = requireView().findViewById(R.id.tv_canexchangepoint_title)
        mTvTotalPoint = requireView().findViewById(R.id.tv_totalexchange)
        mTvEnsurePoint = requireView().findViewById(R.id.tv_exchangenum)
        mTvNoEnsurePoint = requireView().findViewById(R.id.tv_canExchangePoint)
    }

    /**
     * Nothing is prepared here; the data request is made in onActivityCreated.
     */
    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        mTvEnsurePointTitle.text = "确认积分"
        mTvNoEnsurePointTitle.text = "未确认积分"
        mTvTotalPointTitle.text = "总会员积分"

        // The value views change only when setPointText is called; until then they keep whatever
        // text the layout gives them.
        mPresenter.getVipPoint()

    }

    override fun createPresenter(): PointDetails_VipPointPresenter = PointDetails_VipPointPresenter()

    override fun showError(errorData: String) {
        Toasty.error(mContext, errorData).show()
    }

    /**
     * tv_exchangenum shows the confirmed value (mCOMMISSIONCFMD) and tv_canExchangePoint the
     * unconfirmed one, matching the titles above.
     */
    override fun setPointText(data: Vip_Pointdetail_Points) {
        // Each figure is shown as its toString form, with no formatting applied.
        mTvTotalPoint.text = data.mCOMMISSIONTOTAL.toString()
        mTvNoEnsurePoint.text = data.mCOMMISSIONUNCFMD.toString()
        mTvEnsurePoint.text = data.mCOMMISSIONCFMD.toString()
    }

    override fun getLayoutId(): Int = R.layout.fragemnt_vip_points

}
