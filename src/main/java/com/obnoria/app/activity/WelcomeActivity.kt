/*
 * Splash screen that opens MainActivity after a delay and then finishes itself. On the first
 * launch it detects that the "read" key is absent from the "isFirst" preferences. It then shows a
 * privacy dialog that cannot be dismissed by tapping outside or pressing back. The dialog text
 * contains a tappable policy name that opens WebActivity. Tapping either button starts the same
 * delayed jump to MainActivity. The key is written as soon as the dialog is shown, so every later
 * launch goes straight to the delay.
 */
package com.obnoria.app.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.kongzue.dialog.v3.CustomDialog
import com.luck.picture.lib.tools.SPUtils
import com.qmuiteam.qmui.span.QMUITouchableSpan
import com.qmuiteam.qmui.widget.QMUIFontFitTextView
import com.obnoria.app.R

class WelcomeActivity : AppCompatActivity() {
    /**
     * Delay in milliseconds before MainActivity opens. All three delayed jumps use it.
     */
    val time = 1500
    /**
     * Every delayed jump checks this before starting MainActivity.
     */
    val canEnterMain = true
    val privacyTextStart: String = "感谢您使用示例商城服务！示例商城非常重视您的隐私保护和个人信息保护，我们承诺不会将您的个人信息提供给任何公司、组织和个人，除非得到您本人的授权。在您使用我们的服务之前，请认真阅读<<"
    val privacyPolicyName = "示例商城隐私政策"
    val privacyTextEnd = ">>，我们将通过本政策向您说明我们会如何收集使用及保护您的个人信息，您点击\"我同意\"代表同意隐私政策的完整内容。您也可选择\"拒绝\"，此情况下我们无法为你提供完整的服务，基于上述服务之必要，我们可能会申请访问您的储存设备等，您有权拒绝向我们开放上述信息的读取权限，这可能会影响您使用我们的上述服务,但不影响您使用我们的其他服务。"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome)
        if (!SPUtils.getInstance("isFirst").contains("read")) {
            CustomDialog.show(this@WelcomeActivity, R.layout.dialog_user_privacy, object :
                CustomDialog.OnBindView {
                override fun onBind(dialog: CustomDialog, v: View) {
                    v.findViewById<View>(R.id.btn_agree).setOnClickListener {
                        // The dialog is dismissed first. After time milliseconds MainActivity
                        // starts, and finish keeps Back from returning to this splash screen.
                        dialog.doDismiss()
                        // Handler() with no argument binds to the current thread's looper, which
                        // here is the main thread.
                        Handler().postDelayed(Runnable {
                            if (canEnterMain) {
                                val intent = Intent(this@WelcomeActivity, MainActivity::class.java)
                                startActivity(intent)
                                finish()
                            }
                        }, time.toLong())
                    }
                    // Behaves the same as the agree button: it dismisses the dialog and opens
                    // MainActivity after the delay.
                    v.findViewById<View>(R.id.btn_unAgree).setOnClickListener {
                        dialog.doDismiss()
                        Handler().postDelayed(Runnable {
                            if (canEnterMain) {
                                val intent = Intent(this@WelcomeActivity, MainActivity::class.java)
                                startActivity(intent)
                                finish()
                            }
                        }, time.toLong())
                    }
                    val tvContent = v.findViewById<QMUIFontFitTextView>(R.id.tv_fitContent)
                    var builder = SpannableStringBuilder();
                    // Building the text as start, then name, then end lets the span offsets below
                    // be computed from the length of privacyTextStart alone.
                    builder.append(privacyTextStart).append(privacyPolicyName).append(privacyTextEnd)
                    // This color is given to the span as both its normal and its pressed text
                    // color, so the link keeps one color while touched.
                    var color = ContextCompat.getColor(this@WelcomeActivity, R.color.yslp_new_green)
                    // The span covers exactly privacyPolicyName. With privacyTextStart of length n it
                    // runs from n to n + 8, the eight characters of the policy name.
                    builder.setSpan(
                        object : QMUITouchableSpan(color, color, 0, 0) {
                            // No YSKJ_TITLE extra is sent, so WebActivity shows the policy page
                            // with an empty title.
                            override fun onSpanClick(widget: View) {
                                var intent =
                                    Intent(this@WelcomeActivity, WebActivity::class.java)
                                intent.putExtra(
                                    WebActivity.YSKJ_URL,
                                    "https://www.app.example/static/serviceAgreement.html"
                                )
                                startActivity(intent)
                            }
                        },
                        privacyTextStart.length,
                        privacyTextStart.length + privacyPolicyName.length,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    tvContent.text = builder
                    // Without LinkMovementMethod, taps on the span would not reach onSpanClick.
                    tvContent.movementMethod = LinkMovementMethod.getInstance()
                }
            }).setAlign(CustomDialog.ALIGN.DEFAULT).setFullScreen(false).setCancelable(false)
            // Runs right after the dialog is shown, before either button is tapped, so the dialog
            // appears at most once.
            SPUtils.getInstance("isFirst").put("read", true)
        } else {
            // Returning users see only the splash layout for time milliseconds before MainActivity
            // opens.
            Handler().postDelayed(Runnable {
                if (canEnterMain) {
                    val intent = Intent(this@WelcomeActivity, MainActivity::class.java)
                    startActivity(intent)
                    finish()
                }
            }, time.toLong())
        }
    }
}
