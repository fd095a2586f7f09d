/*
 * Edits one delivery address or creates a new one, depending on whether newInstance was given an
 * AddressBean. initView looks up the views, and initData later uses them, so initView has to run
 * first. initData reads the arguments: when a bean is present it fills the form and points the
 * save button at updataAddress; when none is present the delete button is hidden and save calls
 * createAddress. Both save paths check isInputComplete, split the tab-separated location text into
 * province, city and district, and build an AddressToServerBean for the presenter. The presenter
 * result callbacks show a toast, refresh the hosting MyAddressListActivity on success and go back.
 */
package com.obnoria.app.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

import com.allen.library.shape.ShapeFrameLayout
import com.lc.basemvp.BaseFragment
import com.lljjcoder.Interface.OnCustomCityPickerItemClickListener
import com.lljjcoder.bean.CustomCityData
import com.lljjcoder.citywheel.CustomConfig
import com.lljjcoder.style.citycustome.CustomCityPicker
import com.lljjcoder.utils.utils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.obnoria.app.R
import com.obnoria.app.UserInfo
import com.obnoria.app.setClick
import com.obnoria.app.activity.MyAddressListActivity
import com.obnoria.app.bean.AddressBean
import com.obnoria.app.bean.AddressToServerBean
import com.obnoria.app.customview.noTouchCheckBox
import com.obnoria.app.mvp.presenter.EditAddressPresenter
import com.obnoria.app.mvp.view.IEditAddressView

import es.dmoral.toasty.Toasty

import java.lang.reflect.Type

class EditAddressFragment : BaseFragment<IEditAddressView, EditAddressPresenter>(), IEditAddressView {
    //联系人
    lateinit var mTVConsignee: EditText
    //联系电话
    lateinit var mTVPhoneNumber: EditText
    //所在地区
    lateinit var mtvLocation: TextView
    //详细地址
    lateinit var mtvStreetAddress: EditText
    lateinit var mAddressTop: QMUITopBar
    lateinit var mPicker: CustomCityPicker
    /**
     * Nullable but force-unwrapped in initData, so it relies on initView having found
     * R.id.btn_deleteAddress in the layout.
     */
    var mBtn_deleteAddress: QMUIRoundButton? = null
    /**
     * Stays null in new-address mode; edit mode and the default-address lock both depend on it
     * being set.
     */
    private var mAddressBean: AddressBean? = null
    private var inputPhoneNumber: String? = null

    companion object {
        private const val EXTRA_EDITADDR = "com.ys.EditAddress"
        /**
         * The only way arguments get set here, so a fragment built without this factory opens in
         * new-address mode.
         */
        fun newInstance(bean: AddressBean): EditAddressFragment {
            val fragment = EditAddressFragment()
            val bundle = Bundle()
            bundle.putParcelable(EXTRA_EDITADDR, bean)  //对编辑地址进行封装
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun createPresenter(): EditAddressPresenter {
        return EditAddressPresenter()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun initView() {
        mPicker = CustomCityPicker(context)
        mTVConsignee = requireView().findViewById(R.id.et_Consignee)
        mTVPhoneNumber = requireView().findViewById(R.id.et_Phone_number)
        mtvLocation = requireView().findViewById(R.id.tv_Location)
        mtvStreetAddress = requireView().findViewById(R.id.et_StreetAddress)
        mAddressTop = requireView().findViewById(R.id.Address_Top)
        mBtn_deleteAddress = requireView().findViewById(R.id.btn_deleteAddress)

        //设置手机号码更换高亮
        run {
            val changeColorTextView = requireView().findViewById<TextView>(R.id.tv_changeColor)
            val text = changeColorTextView.text
            val spannableString = SpannableString(text)
            val foregroundColorSpan = ForegroundColorSpan(Color.parseColor("#DCC66D"))
            // Colours from character index 8 to the end of the existing text, so a 12-character
            // text gets its last 4 characters highlighted.
            spannableString.setSpan(foregroundColorSpan, 8, changeColorTextView.text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            changeColorTextView.text = spannableString
        }
        //点击事件
        //置为默认地址
        requireView().findViewById<ShapeFrameLayout>(R.id.btn_set_default).setOnClickListener(object : View.OnClickListener {
            // In new-address mode mAddressBean is null, so the comparison is false and the
            // checkbox can toggle freely. An address already saved as default can only be left
            // checked.
            override fun onClick(v: View?) {
                //获取当前地址，判断当前地址是不是默认地址（新增地址没有当前地址，可勾选）
                if (mAddressBean?.mISDEFAULT == 1) {
                    //默认地址不予取消
                    Toasty.warning(context, "默认地址不允许取消！").show()
                } else {
                    requireView().findViewById<noTouchCheckBox>(R.id.cb_set_default).setChecked(!requireView().findViewById<noTouchCheckBox>(R.id.cb_set_default).isChecked)
                }
            }
        })
        //改为办事处地址
        requireView().findViewById<ShapeFrameLayout>(R.id.btn_set_office).setOnClickListener(object : View.OnClickListener {
            // Picking the office option also clears the default box. Nothing in this listener
            // unchecks the office box again.
            override fun onClick(v: View?) {
                //将默认选项设置为未选
                requireView().findViewById<noTouchCheckBox>(R.id.cb_set_default).setChecked(false)
                //打开办事处勾选栏目
                requireView().findViewById<noTouchCheckBox>(R.id.cb_set_office).setChecked(true)
            }
        })
        //判断用户输入手机号码是否是11位
        mTVPhoneNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Stores the number only when exactly 11 characters are entered; shorter or longer
            // input leaves the previously stored value untouched.
            override fun afterTextChanged(editable: Editable) {
                if (editable.length == 11) {
                    //获取用户输入的手机号码
                    inputPhoneNumber = editable.toString()

                }
            }
        })

        //清除topbar所有控件,重新添加左边返回按钮
        mAddressTop.removeAllViews()
        // The top bar was emptied just above, so this is its only left control, and it triggers
        // the activity's back handling.
        val button = mAddressTop.addLeftImageButton(R.drawable.iocn_fanhui, 9)
        button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                (mContext as FragmentActivity).onBackPressed()
            }
        })
        requireView().findViewById<TextView>(R.id.tv_Location).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Re-reads and re-parses the city JSON and rebuilds the picker config on every
                // tap, so each opening of the picker starts from a fresh configuration.
                val json = utils.getJson(context, "BRCity.json")
                val type: Type = object : TypeToken<List<CustomCityData?>?>() {}.type
                val list: List<CustomCityData>? = Gson().fromJson<List<CustomCityData>?>(json, type)
                val layoutId: Int = R.layout.support_simple_spinner_dropdown_item//自定义布局
                val itemTextViewId: Int = android.R.id.text1 //自定义布局中，itemview内的textviewid
                val customConfig: CustomConfig = CustomConfig.Builder()
                        .title("")//标题
                        .setCustomItemLayout(layoutId)
                        .cityCyclic(false) //城市轮循环
                        .districtCyclic(false)//区县轮循环
                        .provinceCyclic(false)//省份轮循环
                        .setCustomItemTextViewId(itemTextViewId) //对应itemview 的id。eg：自定义itemview中含有textview ，则id 为textview的id
                        .setCityData(list).build()
                mPicker.setCustomConfig(customConfig)
                mPicker.setOnCustomCityPickerItemClickListener(object : OnCustomCityPickerItemClickListener() {
                    override fun onSelected(province: CustomCityData?, city: CustomCityData?, district: CustomCityData?) {
                        super.onSelected(province, city, district)
                        // Writes the three names separated by tabs, which is the format both save
                        // paths split on. A null level is written as the text "null" by the string
                        // template.
                        mtvLocation.text = "${province?.name}\t${city?.name}\t${district?.name}"
                    }
                })
                //显示
                mPicker.showCityPicker()

            }
        })
        showEditAddress()

    }

    override fun initData(savedInstanceState: Bundle?) {
        // A non-null arguments bundle means edit mode. Only a bundle whose parcelable is missing
        // falls through to the error branch.
        if (arguments != null) {
            //获取传递过来的地址数据
            mAddressBean = requireArguments().getParcelable(EXTRA_EDITADDR)
            if (mAddressBean != null) {
                setText()
                //mAddressBean不为null，这里是修改地址！
                mAddressTop.setTitle("修改地址")
                val button = mAddressTop.addRightTextButton("保存", 2)
                button.setClick {
                    updataAddress()
                }
                mBtn_deleteAddress!!.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        deleteAddress()

                    }
                })
            } else {
                // Reached when arguments exist but hold no AddressBean. The user is told and the
                // screen is closed instead of editing nothing.
                Toasty.error(mContext, "地址获取失败,将退出").show()
                (mContext as FragmentActivity).onBackPressed()
            }
        } else {
            //说明是新增地址！
            mAddressTop.setTitle("新增地址")
            //设置按钮隐藏！
            mBtn_deleteAddress!!.setVisibility(View.GONE)
            // New-address mode: the title and save button are set here, and the delete button was
            // hidden just above because there is nothing to delete.
            val button = mAddressTop.addRightTextButton("保存", 2)
            button.setClick {
                createAddress()
            }

        }

    }

    /**
     * Fills the form from mAddressBean and rebuilds the location line with tabs so that later
     * saves can split it. Each checkbox is ticked only when its flag equals 1.
     */
    private fun setText() {
        mTVConsignee.setText(mAddressBean!!.mRECIPIENTS)
        mTVPhoneNumber.setText(mAddressBean!!.mMOBILE)
        mtvLocation.text = "${mAddressBean!!.mPROVINCE}\t${mAddressBean!!.mCITY}\t${mAddressBean!!.mDISTRICT}"
        mtvStreetAddress.setText(mAddressBean!!.mADDRESS)
        requireView().findViewById<noTouchCheckBox>(R.id.cb_set_default).setChecked(
                mAddressBean!!.mISDEFAULT == 1
        )
        requireView().findViewById<noTouchCheckBox>(R.id.cb_set_office).setChecked(
                mAddressBean!!.mISOFFLINE == 1
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_edit_address
    }

    override fun deleteAddressSuccess() {
        (mContext as FragmentActivity).onBackPressed()
    }

    override fun updateSuccess() {
        (mContext as FragmentActivity).onBackPressed()
    }

    /**
     * Splits the location on single tabs, so the picker's "A\tB\tC" gives three parts. Any other
     * count leaves province, city and district unset on the bean sent to the server.
     */
    private fun createAddress() {
        if (isInputComplete()) {
            //截取行政区划
            val strings: List<String> = mtvLocation.text.toString().split("\t".toRegex())
            //构造向服务器发送的实体对象
            val addressToServerBean = AddressToServerBean()

            addressToServerBean.RECIPIENTS = mTVConsignee.text.toString()
            addressToServerBean.MOBILE = mTVPhoneNumber.text.toString()
            addressToServerBean.ADDRESS = mtvStreetAddress.text.toString()
            //省
            if (strings.size == 3) {
                addressToServerBean.PROVINCE = strings[0]
                //市
                addressToServerBean.CITY = strings[1]
                //区
                addressToServerBean.DISTRICT = strings[2]
            }
            // Ties the new address to the current user through the id held in UserInfo.
            addressToServerBean.conId = UserInfo.conId
            //默认地址
            addressToServerBean.IS_DEFAULT = if (requireView().findViewById<noTouchCheckBox>(R.id.cb_set_default).isChecked) 1 else 0
            //办事处地址
            addressToServerBean.IS_OFFLINE = if (requireView().findViewById<noTouchCheckBox>(R.id.cb_set_office).isChecked) 1 else 0
            mPresenter.createAddress(addressToServerBean)
        } else {
            Toasty.warning(mContext, "请检查信息是否填写完整").show()
        }
    }

    // 返回false则数据格式不对
    private fun isInputComplete(): Boolean {
        // Requires a consignee of at least 2 characters, a phone of at least 11, and non-empty
        // location and street. For example, a 10-digit phone such as "1380013800" fails and the
        // save is refused with a warning.
        return if (mTVConsignee.text.length > 1 && mTVPhoneNumber.text.length > 10 && mtvLocation.text.toString().length != 0 && mtvStreetAddress.text.toString().length != 0) {
            true
        } else false
    }

    /**
     * On failure the screen stays open with the entered data, so the user can try again. On
     * success the list activity is refreshed before going back.
     */
    override fun createSuccess(data: Boolean) {
        //通知地址列表刷新
        if (data) {
            (activity as MyAddressListActivity).refresh()
            Toasty.success(mContext, "创建成功").show()
            (mContext as FragmentActivity).onBackPressed()
        } else {
            Toasty.error(mContext, "创建失败").show()
        }
    }

    /**
     * Unlike creation, this goes back whether or not the update succeeded. Only the list refresh
     * depends on the result.
     */
    override fun updateResult(data: Boolean) {
        //通知地址列表刷新
        if (data) {
            (activity as MyAddressListActivity).refresh()

            Toasty.success(mContext, "更新成功").show()
        } else {
            Toasty.error(mContext, "更新失败").show()
        }
        (mContext as FragmentActivity).onBackPressed()

    }

    /** 删除结果回调，成功时刷新地址列表 */
    override fun deleteResult(b: Boolean) {
        // Both branches close the screen; only the refresh and the toast text differ.
        if (b) {
            (activity as MyAddressListActivity).refresh()
            Toasty.success(mContext, "删除成功").show()
            (mContext as AppCompatActivity).onBackPressed()
        } else {
            Toasty.error(mContext, "删除失败").show()
            (mContext as AppCompatActivity).onBackPressed()
        }
    }

    /**
     * Edit-mode save: uses the same completeness check as creation, and additionally sends the
     * existing id and a fixed country value.
     */
    private fun updataAddress() {
        if (!isInputComplete()) {
            Toasty.warning(mContext, "请检查信息是否填写完整").show()
            return
        }
        //截取行政区划
        val strings = mtvLocation.text.toString().split("\\s+".toRegex()).toTypedArray()
        val addressToServerBean = AddressToServerBean()
        //向服务器传递id
        addressToServerBean.id = mAddressBean!!.mID

        addressToServerBean.RECIPIENTS = mTVConsignee.text.toString()
        addressToServerBean.MOBILE = mTVPhoneNumber.text.toString()
        addressToServerBean.ADDRESS = mtvStreetAddress.text.toString()
        //省
        addressToServerBean.PROVINCE = strings[0]
        //市
        addressToServerBean.CITY = strings[1]
        //区
        addressToServerBean.DISTRICT = strings[2]
        addressToServerBean.conId = UserInfo.conId
        //默认地址
        addressToServerBean.IS_DEFAULT = if (requireView().findViewById<noTouchCheckBox>(R.id.cb_set_default).isChecked) 1 else 0
        //办事处地址
        addressToServerBean.IS_OFFLINE = if (requireView().findViewById<noTouchCheckBox>(R.id.cb_set_office).isChecked) 1 else 0
        //国家
        addressToServerBean.COUNTRY = "中国"
        mPresenter.updateAddress(addressToServerBean)
    }

    //删除当前地址
    private fun deleteAddress() {
        // Only reachable in edit mode, because the delete button gets its listener only when
        // mAddressBean was loaded. The presenter later answers through deleteResult.
        mPresenter.deleteAddress(mAddressBean!!.mID!!)
    }

    private fun initAllCityData() {
    }

    private fun showEditAddress() {
    }
}
