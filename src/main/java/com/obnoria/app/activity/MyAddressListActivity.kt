/*
 * Lists the user's saved addresses and lets the user pick one or edit one. The presenter's
 * getAddress result arrives in addAddressList, which replaces the adapter's data. Tapping a row
 * returns that AddressBean and its position as RESULT_OK and finishes. The add button and each
 * row's edit icon swap EditAddressFragment into comment_inset on the back stack, and refresh runs
 * the same fetch again.
 */
package com.obnoria.app.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import cn.mtjsoft.www.shapeview.ShapeTextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaeger.library.StatusBarUtil
import com.lc.basemvp.BaseActivity
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.obnoria.app.R
import com.obnoria.app.init
import com.obnoria.app.setClick
import com.obnoria.app.bean.AddressBean
import com.obnoria.app.fragment.EditAddressFragment
import com.obnoria.app.mvp.presenter.MyAddressListPersenter
import com.obnoria.app.mvp.view.IMyAddressListView

import kotlinx.android.synthetic.main.common_recycleview.*

class MyAddressListActivity : BaseActivity<IMyAddressListView, MyAddressListPersenter>(), IMyAddressListView {


    private val addressAdapter = AddressAdapter()

    // Read from the GET_ADDRESS extra; it is false when the intent or the extra is absent.
    private var returnAddress: Boolean = false

    override fun createPresenter(): MyAddressListPersenter {
        return MyAddressListPersenter()
    }

    override fun addAddressList(list: List<AddressBean>) {
        // The list is copied to a mutable one for the adapter, and each call replaces the whole
        // list.
        addressAdapter.setNewInstance(list.toMutableList())
    }

    fun refresh(){
        mPresenter.getAddress()
    }

    override fun initView() {
        returnAddress = intent?.getBooleanExtra(GET_ADDRESS, false) ?: false
        // White status bar at alpha 0 plus light mode, so its icons draw dark on white.
        StatusBarUtil.setColor(this, ContextCompat.getColor(mContext, R.color.white), 0)
        QMUIStatusBarHelper.setStatusBarLightMode(this)

        rv_common.run {
            adapter = addressAdapter
            layoutManager = LinearLayoutManager(this@MyAddressListActivity)
        }

        top_common.init("我的地址") {
            finish()
        }

        btn_comment.apply {
            visibility = View.VISIBLE

            setClick {
                // A new, empty fragment for adding an address; back pops it and shows the list
                // again.
                supportFragmentManager.beginTransaction().replace(R.id.comment_inset, EditAddressFragment()).addToBackStack("5").commit()
            }
        }

        addressAdapter.setOnItemClickListener { adapter, view, position ->
            val intent = Intent()
            intent.putExtra(RESULT_POSITION,position)
            intent.putExtra(RESULT_ADDRESS_BEAN, addressAdapter.data[position])
            setResult(Activity.RESULT_OK,intent)
            finish()
        }

        // Fires only for views registered with addChildClickViewIds, which here is just the edit
        // icon; the row's bean is handed to the fragment for editing.
        addressAdapter.setOnItemChildClickListener { baseQuickAdapter, view, position ->
            val transaction = supportFragmentManager.beginTransaction()
            transaction.addToBackStack("0")
            transaction.replace(R.id.comment_inset, EditAddressFragment.newInstance(baseQuickAdapter.data[position] as AddressBean))
            transaction.commit()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        mPresenter.getAddress()
    }

    override fun getLayoutId(): Int {
        return R.layout.common_recycleview
    }


    inner class AddressAdapter() :
        BaseQuickAdapter<AddressBean, BaseViewHolder>(R.layout.item_my_addresslist) {

        init {
            addChildClickViewIds(R.id.iv_addressList_edit)
        }

        override fun convert(holder: BaseViewHolder, item: AddressBean) {
            // Tab characters separate the name from the phone number and the address parts from
            // each other.
            holder.setText(R.id.tv_address_Name, "${item.mRECIPIENTS}\t(${item.mMOBILE})")
                    .setText(R.id.tv_addressList_address, "${item.mPROVINCE}\t${item.mCITY}\t${item.mDISTRICT}\t${item.mADDRESS}")

            // A row flagged as both default and offline shows the offline label, because that
            // block runs second and overwrites the text and colors.
            if (item.mISDEFAULT == 1) {
                val tvRemark = holder.getView<ShapeTextView>(R.id.tv_addresslist_remark)
                tvRemark.text = "默认"
                tvRemark.setTextColor(ContextCompat.getColor(tvRemark.context, R.color.yslp_new_profit_red))
                tvRemark.strokeColor = ContextCompat.getColor(tvRemark.context, R.color.yslp_new_profit_red)
                tvRemark.setCustomBackground()
            }
            if (item.mISOFFLINE == 1){
                val tvRemark = holder.getView<ShapeTextView>(R.id.tv_addresslist_remark)
                tvRemark.text = "线下"
                tvRemark.setTextColor(ContextCompat.getColor(tvRemark.context, R.color.yslp_new_green))
                tvRemark.strokeColor = Color.parseColor("#1F6E3F")
                tvRemark.setCustomBackground()
            }
            // Infix or binds tighter than ==, so this reads (mISDEFAULT or mISOFFLINE) == 0 and
            // hides the label only when both flags are 0. For example, 0 or 0 = 0 hides it, while
            // 1 or 0 = 1 shows it.
            if (item.mISDEFAULT or item.mISOFFLINE == 0){
                holder.setGone(R.id.tv_addresslist_remark,true)
            }else{
                holder.setGone(R.id.tv_addresslist_remark,false)
            }
        }
    }

    companion object {
        /**
         * Intent extra keys: GET_ADDRESS is read in initView, and the two RESULT_ keys are written
         * on a row tap.
         */
        const val EDIT_ADDRESS = "edit_address"
        const val GET_ADDRESS = "address"
        const val RESULT_ADDRESS_BEAN = "com.obnoria.app.bean.AddressBean"
        const val RESULT_POSITION = "com.obnoria.position"
    }
}
