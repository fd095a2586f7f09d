/*
 * Non-cancelable rounded dialog with a close image and a lottery image. Tapping the lottery image
 * calls the registered listener's onStartLottery and then dismisses the dialog.
 * setOnStartLotteryListener returns the dialog for chaining, and it must be called before the
 * lottery image is tapped, because listener is lateinit.
 */
package com.obnoria.app.fragment

import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import com.obnoria.app.R
import com.obnoria.app.customview.CornerRadiusDialog

class LotteryDialogFragment(context: Context) : CornerRadiusDialog(context) {

    private lateinit var listener: OnStartLotteryListener
    private lateinit var ivClose: ImageView
    private lateinit var ivLottery: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dialog_lottery)
        // Back presses and outside taps leave it open; the two image taps dismiss it.
        setCancelable(false)
        initView()
    }

    private fun initView() {
        ivClose = findViewById(R.id.iv_close_dialog)
        ivLottery = findViewById(R.id.iv_lottery)

        ivClose.setOnClickListener {
            dismiss()
        }

        ivLottery.setOnClickListener {
            startLottery()
            dismiss()
        }
    }

    private fun startLottery() {
        listener.onStartLottery()
    }

    fun setOnStartLotteryListener(listener: OnStartLotteryListener): LotteryDialogFragment {
        this.listener = listener
        return this
    }

    override fun show() {
        // A repeated show call while the dialog is open is ignored.
        if (isShowing) return
        super.show()
    }

    interface OnStartLotteryListener {
        fun onStartLottery()
    }
}
