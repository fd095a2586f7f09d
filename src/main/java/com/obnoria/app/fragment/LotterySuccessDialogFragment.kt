/*
 * Shows a rounded dialog that plays a frame-by-frame lottery animation and then reveals either a
 * no-win message or the prize in points. onCreate must call initView before initAnimator, because
 * initAnimator sets the animation on the image that initView binds.
 */
package com.obnoria.app.fragment

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.obnoria.app.R
import com.obnoria.app.customview.CornerRadiusDialog

class LotterySuccessDialogFragment(context: Context, private val prize: Float) :
    CornerRadiusDialog(context) {
    private lateinit var ivLottery: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_lottery_success)

        initView()
        initAnimator()
    }


    private fun initAnimator() {
        val animationDrawable =
            context.resources.getDrawable(R.drawable.animation_lottery_list, context.resources.newTheme()) as AnimationDrawable
        ivLottery.background = animationDrawable
        //动画时长
        val animationDuration = context.resources.getInteger(R.integer.frame_animation_duration) * animationDrawable.numberOfFrames
        //动画播放完后显示结果
        ivLottery.postDelayed({
            showLotteryResult()
        }, animationDuration.toLong())

        // The delay is posted before the animation starts, so both begin together. The delay
        // assumes every frame lasts frame_animation_duration: for example, 10 frames at 100 ms
        // shows the result after 1000 ms.
        animationDrawable.start()
    }

    private fun initView() {
        ivLottery = findViewById(R.id.iv_lottery_success)
        findViewById<ImageView>(R.id.iv_close_dialog).setOnClickListener { dismiss() }
    }

    private fun showLotteryResult() {
        // Only exactly zero shows the thank-you text. Any other value shows the prize row, so 5f
        // gives "5.0积分".
        if (prize == 0f) {
            findViewById<TextView>(R.id.tv_not_lottery).visibility = View.VISIBLE          //谢谢参与
        } else {
            findViewById<TextView>(R.id.tv_prize).text = "${prize}积分"
            findViewById<LinearLayout>(R.id.ll_lottery_success).visibility = View.VISIBLE  //帧动画结束显示
        }
    }
}
