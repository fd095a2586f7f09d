/*
 * Shows the user's photo, name, number, phone and inviter, and lets them change their phone number
 * in a bottom dialog that checks a code. onCreate asks the view model to load the user, then
 * observes four LiveData streams. Profile data fills the rows, error text becomes a toast, the
 * send result starts a countdown on the send-code label, and the edit result toasts and closes the
 * dialog. The dialog stores itself and its send-code label in fields so those observers can reach
 * them later.
 */
package com.obnoria.app.activity

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import cn.mtjsoft.www.shapeview.ShapeTextView
import com.allen.library.SuperTextView
import com.bumptech.glide.Glide
import com.google.gson.annotations.SerializedName
import com.kongzue.dialog.v3.CustomDialog
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUITopBar
import com.obnoria.app.R
import com.obnoria.app.UserInfo
import com.obnoria.app.init
import com.obnoria.app.setClick
import com.obnoria.app.mvp.viewmodel.PersonInformationViewModel
import es.dmoral.toasty.Toasty

class PersonInformationActivity : AppCompatActivity(R.layout.activity_person_information) {

    private val mViewmodel: PersonInformationViewModel by viewModels()
    /**
     * Set each time the dialog view is bound; until then the countdown's safe calls on it do
     * nothing.
     */
    var mSendCode: TextView? = null
    /**
     * Dismissed by the editResult observer on both success and failure, so a failed change also
     * closes the dialog.
     */
    var mCustomDialog: CustomDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The load starts before any observer is attached; LiveData hands its latest value to an
        // observer when it starts observing, so an early result is not lost.
        mViewmodel.getUserInformation()
        val topBar = findViewById<QMUITopBar>(R.id.top_person_information)
        topBar.init(title = "个人资料") {
            finish()
        }
        mViewmodel.logininformation.observe(this, {
            // The 48 dp size is turned into pixels so the image is loaded at the size of the icon
            // slot.
            Glide.with(this).load(it.mPIC).override(QMUIDisplayHelper.dpToPx(48))
                .into(findViewById<SuperTextView>(R.id.tv_personInformation_headImg).rightIconIV)
            findViewById<SuperTextView>(R.id.tv_personInformation_name).apply {
                setRightString(it.mCONNAME)
            }
            findViewById<SuperTextView>(R.id.tv_personInformation_num).apply {
                setRightTopString(it.mCONNO)
            }
            findViewById<SuperTextView>(R.id.tv_personInformation_phone).apply {
                setCenterString(it.mMOBILE)
            }
            findViewById<SuperTextView>(R.id.tv_personInformation_inviteNum).apply {
                // With mRPNAME "A" and mRPNO "12", the row reads "A(12)".
                setRightString(it.mRPNAME + "(" + it.mRPNO + ")")
            }
        })

        mViewmodel.errorData.observe(this, {
            Toasty.error(this, it).show()
        })

        mViewmodel.sentResult.observe(this, {
            if (it) {
                Toasty.success(this, "发送成功").show()
                // The countdown runs on a background thread so the one-second sleeps never block
                // the UI. It counts from 60 down to 0 inclusive, which is 61 ticks, and stops once
                // this screen is destroyed.
                Thread {//启动等待倒计时
                    var second = 60
                    while (second >= 0 && !isDestroyed) {
                        // Copies the count because the UI-thread lambda runs later, after the
                        // captured var may already have been decremented.
                        val sec = second
                        runOnUiThread {//改变主线程
                            mSendCode?.isEnabled = false
                            mSendCode?.text = "重新发送${sec}"//显示倒计时
                        }
                        // The label is updated before each sleep, so the last value shown is 0 for
                        // one second before the reset below.
                        Thread.sleep(1000)
                        second--
                    }
                    runOnUiThread {
                        mSendCode?.isEnabled = true
                        mSendCode?.text = "获取验证码"
                    }
                }.start()
            } else {
                Toasty.error(this, "发送失败").show()
            }
        })

        mViewmodel.editResult.observe(this, {
            if (it) {
                Toasty.success(this, "修改成功").show()
                mCustomDialog?.doDismiss()
            } else {
                Toasty.error(this, "修改失败").show()
                mCustomDialog?.doDismiss()
            }
        })

        findViewById<ShapeTextView>(R.id.tv_personInformation_changePhoneNum).setClick {
            CustomDialog.show(
                this@PersonInformationActivity, R.layout.dialog_change_phonenumber,
                CustomDialog.OnBindView { dialog, v ->
                    mCustomDialog = dialog
                    val phoneNumber = v.findViewById<EditText>(R.id.et_change_phoneNumber_new)
                    val etCaptcha = v.findViewById<EditText>(R.id.et_change_phoneNumber_new_Captcha)
                    mSendCode = v.findViewById<TextView>(R.id.tv_change_phoneNumber_sendCaptcha)
                    mSendCode?.setOnClickListener {
                        // Sends whatever text is in the new-number field; no check is made here.
                        mViewmodel.sendEditPhone(phoneNumber.text.toString())
                    }
                    v.findViewById<Button>(R.id.btn_ensureEdit).setOnClickListener {
                        // Argument order must match the constructor: code, then user id, then new
                        // number.
                        val num = EditPhoneNum(
                            etCaptcha.text.toString(),
                            UserInfo.conId,
                            phoneNumber.text.toString()
                        )
                        mViewmodel.ensureEditPhone(num)
                    }
                }).setAlign(CustomDialog.ALIGN.BOTTOM).setFullScreen(false)
        }

    }

    /**
     * Gson maps these fields to the JSON keys CODE, conId and MOBILE.
     */
    class EditPhoneNum(
        @SerializedName("CODE")
        var mCODE: String,
        @SerializedName("conId")
        var mConId: String,
        @SerializedName("MOBILE")
        var mMOBILE: String,
    )
}
