/*
 * Shows the user's bank card and a points field, and sends a points withdrawal request on to a
 * confirmation screen. initView binds the views, shows loading and asks the presenter for the card
 * list. initData groups the views that are shown or hidden together and asks for the withdrawable
 * points. The presenter answers through setExchangeInformation, which picks the card kept in
 * mGetExchangeBean, and through setCanWdPoint. submitExchange checks that card and the typed
 * amount, then navigates with them in a bundle.
 */
package com.obnoria.app.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import cn.mtjsoft.www.shapeview.ShapeTextView
import com.allen.library.SuperTextView
import com.google.gson.Gson
import com.lc.basemvp.BaseFragment
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.obnoria.app.R
import com.obnoria.app.activity.ApplyExchangeActivity
import com.obnoria.app.bean.getExchangeBean
import com.obnoria.app.mvp.presenter.ExchangePresenter
import com.obnoria.app.mvp.view.IExchangeView
import com.obnoria.app.setClick
import es.dmoral.toasty.Toasty

class BankCardExchangeFragment : BaseFragment<IExchangeView, ExchangePresenter>(),IExchangeView {

    override fun createPresenter(): ExchangePresenter = ExchangePresenter()

    /**
     * Picks the card in this order: the card at the activity's chosen position, or, when that
     * position is -1, the first card whose mISDEFAULT is 1. If neither gives a card, the first in
     * the list is used. Example: with three cards, none marked default, and position -1, the loop
     * finds nothing, so exchangeBeans[0] is shown.
     */
    override fun setExchangeInformation(exchangeBeans: List<getExchangeBean>) {
        hideLoading()
        //查看全部银行卡
        mApplyCard.setRightImageViewClickListener {
            // Each callback registers new listeners, so the list passed on is the one from the
            // latest callback.
            val bundle = bundleOf("com.obnoria.CardJson" to Gson().toJson(exchangeBeans))
            findNavController().navigate(R.id.action_mainApplyExchangeFragment_to_showBankCardFragment,bundle)
        }
        mApplyCard.setOnSuperTextViewClickListener {
            val bundle = bundleOf("com.obnoria.CardJson" to Gson().toJson(exchangeBeans))
            findNavController().navigate(R.id.action_mainApplyExchangeFragment_to_showBankCardFragment,bundle)
        }

       //填充显示数据
        if(!exchangeBeans.isNullOrEmpty()) {
            // mViews is built in initData, so the callback must arrive after initData has run.
            mViews!!.forEach {
                it!!.visibility=View.VISIBLE
            }
            // Shows the card count, e.g. 3 cards give "我的银行卡(3)".
            mApplyCard.leftString="我的银行卡(${exchangeBeans.size})"


            // mContext is cast to ApplyExchangeActivity, so this fragment only works when hosted
            // by that activity.
            if((mContext as ApplyExchangeActivity).getChoicePosition() ==-1) {
            for (bean in exchangeBeans) {
                if(bean.mISDEFAULT ==1) {
                    mGetExchangeBean = bean
                    setBankInformation(bean)
                    break
                }
            }

          }else{
              // The chosen position must be a valid index into exchangeBeans.
              setBankInformation(exchangeBeans[(mContext as ApplyExchangeActivity).getChoicePosition() ])
              mGetExchangeBean = exchangeBeans[(mContext as ApplyExchangeActivity).getChoicePosition() ]
          }
           // mGetExchangeBean keeps any card set by an earlier callback, so this fallback only
           // applies while no card has been chosen yet.
           if (mGetExchangeBean ==null){
               mGetExchangeBean = exchangeBeans[0]
               setBankInformation(exchangeBeans[0])

           }

        }else{
            // A null or empty list hides the card details and the points input together.
            mApplyCard.leftString="我的银行卡"
            mViews!!.forEach {
                it!!.visibility=View.GONE
            }
        }
    }


    override fun setCanWdPoint(canWdPoints: Float) {
        // Shows the Float as Kotlin prints it, e.g. 12.5 gives "可提现积分为12.5".
        this.requireView().findViewById<TextView>(R.id.tv_applypoint_canPoints).text="可提现积分为$canWdPoints"
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        showLoading()
       mBankCardHostName=this.requireView().findViewById(R.id.stv_bankcard_HostName)
       mBankCardName=this.requireView().findViewById(R.id.stv_bankexchange_bankName)
       mBankCardNumber=this.requireView().findViewById(R.id.stv_bankcard_Number)
       mIdCard=this.requireView().findViewById(R.id.stv_bankcard_IDNumber)
       mPhoneNumber=this.requireView().findViewById(R.id.stv_bankcard_PhoneNumber)
        mPresenter.getBankList(2)

        mExchangePoint=this.requireView().findViewById(R.id.et_applypoint_points)

        //查看全部银行卡
        mApplyCard=this.requireView().findViewById(R.id.stv_apply_card)


        this.requireView().findViewById<QMUIRoundButton>(R.id.btn_submitExchange).setClick {

         submitExchange()
        }


    }

    /**
     * The selected card; it stays null until a list with at least one card arrives.
     */
    private var  mGetExchangeBean:getExchangeBean? = null

    override fun initData(savedInstanceState: Bundle?) {

        //需要显示或是隐藏的view

        if(mViews ==null) {
            mViews = ArrayList()
            mViews!!.add(mBankCardName)
            mViews!!.add(mBankCardHostName)
            mViews!!.add(mIdCard)
            mViews!!.add(mPhoneNumber)
            mViews!!.add(mExchangePoint)
            mViews!!.add(mBankCardNumber)
            mViews!!.add(this.requireView().findViewById<LinearLayout>(R.id.ll_canhide))

        }

       // The result comes back through setCanWdPoint.
       mPresenter.canWdPoint()

    }

    /**
     * 设置银行卡信息
     */
    private fun setBankInformation(bean:getExchangeBean? ){

        // Dropping length-4 characters keeps the last four digits, e.g. "6222000012345678" gives
        // "5678". A number shorter than four characters makes the drop count negative, and drop
        // throws IllegalArgumentException.
        mBankCardName.text = bean!!.mBANKNAME+"\t(${bean.mBANKNO.drop(bean.mBANKNO.length-4)})"
        mBankCardNumber.setCenterString(bean.mBANKNO)

        mBankCardHostName.setCenterString(bean.mIDNAME)
        mIdCard.setCenterString(bean.mIDNO)
        mPhoneNumber.setCenterString(bean.mMOBILE)
    }

    /**
     * 提交积分提现申请
     */
    private fun submitExchange(){
        // With no card selected, nothing is parsed and no navigation happens.
        if(mGetExchangeBean == null){
            Toasty.error(mContext,"请选择或者添加银行卡").show()
        }else{
            try {
                // "0.5" parses but gets the warning. "" or "abc" throws NumberFormatException,
                // which clears the field and shows an error.
                if ( mExchangePoint.text.toString().toFloat()>= 1) {

                     // The bundle carries the flag 1, the parsed amount and the selected card
                     // object, so the card's type must be one that bundleOf accepts.
                     findNavController().navigate(R.id.action_mainApplyExchangeFragment_to_ensureExchangeFragment,
                            bundleOf("com.obnoria.ensure" to 1,"com.obnoria.point" to mExchangePoint.text.toString().toFloat(),"com.obnoria.bean" to mGetExchangeBean))

                } else {
                    Toasty.warning(mContext, "兑换积分需要大于等于1元").show()
                }
            } catch (e: NumberFormatException) {
                mExchangePoint.setText("")
                Toasty.error(mContext,"你输入的不是一个数字").show()
            }
        }
    }


    /**
     * Holds the views that setExchangeInformation shows or hides together. It is filled once, the
     * first time initData runs.
     */
    private var mViews:ArrayList<View?>? = null
    lateinit var  mBankCardName: ShapeTextView
    lateinit var  mBankCardHostName: SuperTextView
    lateinit var  mBankCardNumber: SuperTextView
    lateinit var  mIdCard: SuperTextView
    lateinit var  mPhoneNumber: SuperTextView
    lateinit var  mExchangePoint: EditText
    lateinit var  mApplyCard:SuperTextView


    override fun getLayoutId(): Int {
        return R.layout.fragment_card_exchange
    }
}
