/*
 * Screen for entering or editing a bank card's number, holder name, phone, ID number and bank.
 * initView binds the views and click handlers. initData then uses those views to pick a mode: with
 * no arguments it starts a fresh bean in add mode; with arguments it refills the form from the
 * bean that newInstance stored. Submitting checks every field and only then hands the trimmed
 * values and the bean's mID to the presenter. The bank name is chosen from a bottom sheet built
 * from a JSON asset, and showResult(true) pops this screen off the navigation back stack.
 */
package com.obnoria.app.fragment

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.findNavController
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lc.basemvp.BaseFragment
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.xw.repo.XEditText
import com.obnoria.app.R
import com.obnoria.app.bean.getExchangeBean
import com.obnoria.app.mvp.presenter.AddBankCardPresenter
import com.obnoria.app.mvp.view.IAddBankCardView
import com.obnoria.app.setClick
import java.io.IOException
import java.nio.charset.StandardCharsets

class AddBankCardFragment : BaseFragment<IAddBankCardView, AddBankCardPresenter>(), IAddBankCardView {

    lateinit var mStvBankName: TextView

    /**
     * Top bar whose title shows add or edit mode; it also carries the back button.
     */
    lateinit var mAddBankCard: QMUITopBar

    lateinit var mXetBankNumber: XEditText

    lateinit var mXetBankHoldName: XEditText

    lateinit var mXetBankHoldPhoneNumber: XEditText

    lateinit var mXetBankHoldIDNumber: XEditText

    //兑换对象
    private lateinit var mBankCardBean: getExchangeBean

    override fun getLayoutId(): Int = R.layout.fragment_addbankcard

    override fun createPresenter(): AddBankCardPresenter = AddBankCardPresenter()

    override fun initView() {
        val btn_addBankCard = requireView().findViewById<QMUIRoundButton>(R.id.btn_addBankCard)
        btn_addBankCard.setClick {
            addBankCard()
        }


        mStvBankName = requireView().findViewById(R.id.stv_Bank_Name)
        mAddBankCard = requireView().findViewById(R.id.addBankCard)
        mXetBankNumber = requireView().findViewById(R.id.xet_Bank_Number)
        mXetBankHoldName = requireView().findViewById(R.id.xet_holdName)
        mXetBankHoldPhoneNumber = requireView().findViewById(R.id.xet_holdPhoneNumber)
        mXetBankHoldIDNumber = requireView().findViewById(R.id.xet_holdIDNumber)

        val iBtn_choiceBankName = requireView().findViewById<QMUIAlphaImageButton>(R.id.iBtn_choiceBankName)
        // The arrow button and the whole row open the same bank picker.
        iBtn_choiceBankName.setClick {
            choiceBank()
        }
        val ll_choice = requireView().findViewById<LinearLayout>(R.id.ll_choice)
        ll_choice.setClick {
            choiceBank()
        }

    }

    override fun initData(savedInstanceState: Bundle?) {

        // No arguments means add mode with a new, empty bean.
        if(arguments == null){
            mAddBankCard.setTitle("添加银行卡信息")
            mBankCardBean = getExchangeBean()
        }else{
            // When arguments exist they must hold a getExchangeBean under EXTRA_LISTBEAN, or this
            // non-null cast throws.
            mBankCardBean = requireArguments().getSerializable(EXTRA_LISTBEAN) as getExchangeBean
            mXetBankNumber.setText(mBankCardBean.mBANKNO)
            mXetBankHoldName.setText(mBankCardBean.mIDNAME)
            mXetBankHoldIDNumber.setText(mBankCardBean.mIDNO)
            mXetBankHoldPhoneNumber.setText(mBankCardBean.mMOBILE)
            mStvBankName.text = mBankCardBean.mBANKNAME
            mAddBankCard.setTitle("修改银行卡信息")

        }

        // The back arrow uses the activity's back handling, so the host must be a
        // FragmentActivity.
        mAddBankCard.addLeftImageButton(R.drawable.iocn_fanhui,100).setOnClickListener {
            (mContext as FragmentActivity).onBackPressed()
        }
    }

    private fun addBankCard() {
        // Nothing reaches the presenter unless every check below passes.
        if (checkInformation()) {

            // mID comes from the bean, so it is the existing card's id in edit mode and a fresh
            // bean's value in add mode. The bank name is read untrimmed from the label that the
            // picker fills.
            mPresenter.updataAndAddBankCard(mContext,mBankCardBean.mID,mXetBankHoldName.getTextTrimmed(),
                    mXetBankHoldPhoneNumber.getTextTrimmed(),mXetBankHoldIDNumber.getTextTrimmed(),mStvBankName.text.toString(),
                    mXetBankNumber.getTextTrimmed())
        }
    }

    private fun checkInformation(): Boolean {
        // Every check runs even after one fails, so all bad fields show their errors at once.
        var mResult = true
        if(mXetBankNumber.getTextTrimmed().isEmpty()){
            mXetBankNumber.setError("没有输入银行卡号")
            mResult = false
        }

        if(mXetBankHoldName.getTextTrimmed().isEmpty()){
            mXetBankHoldName.setError("请填写姓名")
            mResult = false
        }

        // Only the length is tested: exactly 11 characters passes whatever they are, and a
        // 10-character entry fails.
        if(mXetBankHoldPhoneNumber.getTextTrimmed().count() != 11){
            mXetBankHoldPhoneNumber.setError("手机号码位数错误")
            mResult = false
        }
        // Same length-only rule with 18 characters, with no check of the characters themselves.
        if(mXetBankHoldIDNumber.getTextTrimmed().count() != 18){
            mXetBankHoldIDNumber.setError("身份证位数错误")
            mResult = false
        }
        return mResult
    }


    /**
     * On false the form stays open with its input kept, so the user can submit again.
     */
    override fun showResult(b: Boolean) {
        if(b){
            findNavController().popBackStack()
        }

    }

    /**
     * 选择银行
     */
    private fun choiceBank() {
        val builder = QMUIBottomSheet.BottomListSheetBuilder(mContext)
        try {
            val mAssManager = mContext.assets
            // The whole asset is read into a buffer sized by available() and decoded as UTF-8
            // before parsing.
            val inputStream = mAssManager.open("BankName.txt")
            val length = inputStream.available()
            val buffer = ByteArray(length)
            inputStream.read(buffer)
            inputStream.close()
            val result = String(buffer, StandardCharsets.UTF_8)

            // The text must be a JSON array of objects with a name field, such as
            // [{"name":"A"},{"name":"B"}]. Each name becomes one sheet row, in array order.
            val mList: List<Bank> = Gson().fromJson<List<Bank>>(result, object : TypeToken<List<Bank>>() {}.type)
            for (bankName in mList) {
                builder.addItem(bankName.name)
            }
            builder.setOnSheetItemClickListener(QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener { dialog, _, _, text ->
                mStvBankName.setText(text)
                dialog.dismiss()
            })
                    .build()
                    .show()
        } catch (e: IOException) {
            // Only IOException is handled: the trace is printed and no sheet opens.
            e.printStackTrace()
        }
    }

    fun success() {

    }

    /**
     * Gson fills name from each JSON object, and name stays null if the key is missing.
     */
    inner class Bank {
        var name: String? = null
    }

    companion object {
        /**
         * Bundle key written by newInstance and read by initData.
         */
        const val EXTRA_LISTBEAN = "com.lc.listbean"

        /**
         * Creates the edit-mode screen by storing the bean as Serializable in the arguments so
         * initData can refill the form.
         */
        fun newInstance(bankCardBean: getExchangeBean) : AddBankCardFragment{
            val mFragment = AddBankCardFragment()

            val bundle = Bundle().apply {
                this.putSerializable(EXTRA_LISTBEAN,bankCardBean)
            }

            mFragment.arguments = bundle
            return mFragment
        }
    }

}
