/*
 * Builds the points-exchange screen. initView sets up the top bar, the navigation buttons and the
 * conversion dialog, then binds the three text views. initData asks the presenter for point data.
 * setPointTextView receives a PreExchangeBean, stores it, fills the views and only then wires the
 * apply and log buttons. Conversion callbacks close the shared qmuiDialog, and on success they
 * fetch the points again. The text views are lateinit, so initView must run before either setter.
 */
package com.obnoria.app.fragment

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

import com.lc.basemvp.BaseFragment
import com.lc.basemvp.out
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.obnoria.app.R
import com.obnoria.app.setClick
import com.obnoria.app.activity.ApplyExchangeActivity
import com.obnoria.app.bean.PreExchangeBean
import com.obnoria.app.mvp.presenter.ExchangePointPresenter
import com.obnoria.app.mvp.view.IExchangePointView

import es.dmoral.toasty.Toasty

class ExchangePointFragment : BaseFragment<IExchangePointView, ExchangePointPresenter>(), IExchangePointView {

    override fun createPresenter(): ExchangePointPresenter {
        return ExchangePointPresenter()
    }

    /**
     * 显示积分
     */
    private lateinit var exchangePoint: PreExchangeBean
    /**
     * 显示数据
     */
    private lateinit var tvTotalExchange: TextView
    private lateinit var tvExchangeNum: TextView
    private lateinit var tvCanExchangePoint: TextView

    /**
     * Stores the bean so the apply button checks read the latest values. The total comes from the
     * "total_can_point" fragment argument, not from the bean; with no arguments or no such key,
     * toString on the null result shows "null".
     */
    override fun setPointTextView(point: PreExchangeBean) {
        exchangePoint = point
        tvTotalExchange.text = arguments?.getString("total_can_point").toString()
        tvExchangeNum.text = point.mSURPLUSNUM.toString()
        tvCanExchangePoint.text = point.mCANWD.toString()
        //初始化按钮
        initClick()
    }

    /**
     * Writes the same view as setPointTextView, so whichever of the two runs last decides the
     * total shown.
     */
    override fun setTotalPointTextView(mEXTPOINTSTOTAL: Double) {
        tvTotalExchange.text = mEXTPOINTSTOTAL.toString()
    }

    override fun initView() {
        out("exchangePoint的界面被调用成功了")

        //时钟功能
        setClock()

        //标题
        view!!.findViewById<QMUITopBar>(R.id.ExchangePoint_TOP).setTitle("积分兑换")
        view!!.findViewById<QMUITopBar>(R.id.ExchangePoint_TOP).removeAllLeftViews()
        view!!.findViewById<QMUITopBar>(R.id.ExchangePoint_TOP).addLeftImageButton(R.drawable.iocn_fanhui, Gravity.CENTER).setOnClickListener {
            (mContext as FragmentActivity).onBackPressed()
        }

        // Each navigation button replaces this fragment in fl_fragment_container_01 and adds the
        // change to the back stack, so Back returns here.
        view!!.findViewById<QMUIRoundButton>(R.id.btn_Transformation).setClick {
            val fragmentManager = (mContext as AppCompatActivity).supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.fl_fragment_container_01, TransformationPointHistoryFragment())
                    .addToBackStack("5")
            fragmentTransaction.commit()
        }
        //转换积分
        view!!.findViewById<QMUIRoundButton>(R.id.btn_changePoint).setClick {
            val builder = QMUIDialog.EditTextDialogBuilder(mContext)
            // The dialog is kept in qmuiDialog so the result callbacks can dismiss it later; the
            // "转换" action does not close it itself.
            qmuiDialog = builder.setTitle("转换积分")
                    .setPlaceholder("请输入要转换的积分")
                    .setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
                    .addAction("取消") { dialog, _ -> dialog.dismiss() }
                    .addAction("转换") { _, _ -> mPresenter.startTransformationPoint(builder.editText.text.toString()) }
                    .show()
        }
        view!!.findViewById<QMUIRoundButton>(R.id.btn_point_list).setClick {
            val fragmentManager = (mContext as AppCompatActivity).supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.fl_fragment_container_01, PointDetailsFragment())
                    .addToBackStack("6")
            fragmentTransaction.commit()
        }

        //绑定文本
        tvTotalExchange = rootView?.findViewById<TextView>(R.id.tv_total_exchange)!!
        tvExchangeNum = rootView?.findViewById<TextView>(R.id.tv_ExchangeNum)!!
        tvCanExchangePoint = rootView?.findViewById<TextView>(R.id.tv_CanExchangePoint)!!

    }

    override fun initData(savedInstanceState: Bundle?) {

        mPresenter.getPoint()

    }

    override fun TransformationResult(b: Boolean) {
        // Assumes the conversion dialog was shown; if it was not, the !! throws. On false the
        // dialog just closes, with no message.
        qmuiDialog!!.dismiss()
        if (b) {
            Toasty.success(mContext, "转换成功").show()
            mPresenter.getPoint()
        }
    }

    override fun onResume() {
        super.onResume()
        out("这里可以被执行OnResume")
    }

    /**
     * 跳转兑现记录
     */
    private fun gotoExchangeLog() {
        val transaction = (mContext as AppCompatActivity).supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fl_fragment_container_01, ExchangeLogFragment())
        transaction.addToBackStack("4")
        transaction.commit()
    }

    /**
     * 绑定按钮
     */
    private fun initClick() {
        //申请兑现
        view!!.findViewById<QMUIRoundButton>(R.id.btn_applyExchange).setClick {
            // Checks run in order: no exchanges left this month is caught first, then any value
            // below 1.00; only then does the apply screen open.
            when {
                // Example: surplus 0 gives the first error. Surplus 2 with mCANWD 0.5 gives the
                // second error. Surplus 2 with mCANWD 1.0 opens ApplyExchangeActivity.
                exchangePoint.mSURPLUSNUM == 0F -> Toasty.error(mContext, "本月兑换次数为0").show()
                exchangePoint.mCANWD < 1F -> Toasty.error(mContext, "积分小于1.00不能兑换").show()
                else -> mContext.startActivity(Intent(mContext, ApplyExchangeActivity::class.java))
            }
        }
        //兑现日志
        view!!.findViewById<QMUIRoundButton>(R.id.btn_ExchangeLog).setClick {
            // gotoExchangeLog adds the change under the back-stack name "4", next to "5" and "6"
            // used in initView.
            gotoExchangeLog()
        }
    }

    //兑换成功的操作
    fun TransformationSuccess() {
        // Does the same work as TransformationResult(true), but dismisses the dialog after asking
        // for a refresh rather than before.
        Toasty.success(mContext, "转换成功").show()
        mPresenter.getPoint()
        qmuiDialog!!.dismiss()
    }

    //兑换失败
    fun TransformationFail() {
        // Also requires qmuiDialog to be non-null, because of the !!.
        Toasty.error(mContext, "转换失败，积分不足").show()
        qmuiDialog!!.dismiss()
    }

    /**
     * Holds the latest conversion dialog; each tap on the convert button overwrites it.
     */
    private var qmuiDialog: QMUIDialog? = null
    //时钟功能
    private fun setClock() {}

    override fun getLayoutId(): Int {
        return R.layout.fragment_exchangepoint
    }

}
