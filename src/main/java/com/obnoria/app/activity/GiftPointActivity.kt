/*
 * Runs a point-transfer screen where the user types a target number twice and an amount, and sees
 * their available points taken from the launching intent. A submit button stays disabled until
 * both number fields hold the same text, with watchers on each field re-checking that match.
 * Pressing it sends the number and amount through HttpHelp.giftPoint on an IO thread and handles
 * the reply on the main thread. A reply without errorData closes the screen; otherwise the error
 * is shown and the form stays open.
 */
package com.obnoria.app.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.doAfterTextChanged

import cn.mtjsoft.www.shapeview.ShapeEditText

import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.obnoria.app.R
import com.obnoria.app.init
import com.obnoria.app.setClick
import com.obnoria.app.http.HttpHelp

import es.dmoral.toasty.Toasty

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

class GiftPointActivity : AppCompatActivity(R.layout.activity_giftpoint), CoroutineScope by MainScope() {
    lateinit var mInputNumber: ShapeEditText
    lateinit var mInputEnsureNumber: ShapeEditText
    lateinit var mInputGiftNumber: ShapeEditText
    lateinit var btnGiftSubmit: QMUIRoundButton

    companion object{
        /**
         * Intent extra key under which the caller passes the current usable points as a String.
         */
        const val POINTS ="com.obnoria.canUsePoint"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        mInputNumber=findViewById(R.id.et_input_number)
        mInputEnsureNumber=findViewById(R.id.et_input_ensure_number)
        mInputGiftNumber=findViewById(R.id.et_input_gift_point)
        btnGiftSubmit=findViewById(R.id.btn_gift_submit)
        findViewById<QMUITopBar>(R.id.Gift_Top).init("积分转赠"){
            finish()
        }

        // This is the same view as btnGiftSubmit, so the enabled state set by the watchers also
        // governs this click.
        findViewById<QMUIRoundButton>(R.id.btn_gift_submit).setClick{
            startGiftSubmit()

        }
        // A missing extra gives null, which leaves the TextView empty.
        val canUsePoint=intent.getStringExtra(POINTS)

        findViewById<TextView>(R.id.tv_giftpoint_now).apply {
            text=canUsePoint
        }

        initView()

    }


    fun initView(){

        // Starts disabled because nothing has been confirmed yet; only the two text watchers
        // re-enable it.
        btnGiftSubmit.setEnabled(false)
        mInputEnsureNumber.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                var inputNumber=mInputNumber.text.toString()

               // Compares the whole confirmation text to the first field on every edit, so typing
               // "123" into the confirmation marks "1" and "12" as mismatches before "123" enables
               // the button.
               if(s.toString()==inputNumber)
               {
                   btnGiftSubmit.setEnabled(true)
               }else{
                   btnGiftSubmit.setEnabled(false)
                   mInputEnsureNumber.setError("与上面输入的不一致")
               }

            }

        })
        // A later change to the first number is checked against the confirmation too.
        mInputNumber.doAfterTextChanged { btnGiftSubmit.setEnabled(it.toString() == mInputEnsureNumber.text.toString()) }



    }

    override fun onDestroy() {
        super.onDestroy()

    }
    /**
     * Only the first number field and the amount are sent; the confirmation field is used solely
     * for enabling the button.
     */
    private fun startGiftSubmit(){

        HttpHelp
            .build()
            .giftPoint(findViewById<ShapeEditText>(R.id.et_input_number).text.toString(),
                findViewById<ShapeEditText>(R.id.et_input_gift_point).text.toString(),

            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                // A non-null errorData is treated as a server-side refusal and appended to the
                // toast.
                if (it.errorData != null)
                    Toasty
                        .error(
                            this@GiftPointActivity,
                            "\t\t赠送失败\n${it.errorData}"
                        )
                        .show()
                else{
                    Toasty.success(this@GiftPointActivity, "赠送成功").show()
                    finish()

                }

            }, {
                // Any error raised by the request stream, not only a connection failure, lands
                // here with the same generic message.
                Toasty.error(this@GiftPointActivity, "网络异常！").show()
            })
    }

}
