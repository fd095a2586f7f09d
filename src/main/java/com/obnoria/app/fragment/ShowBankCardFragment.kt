/*
 * Lists the user's bank cards from a JSON list passed in the arguments, and lets the user pick,
 * edit, delete or add a card. newInstance stores the JSON. initData parses it into BankCardAdapter
 * on its first call; on any later call it only asks the presenter for the list again. The view
 * callbacks setInformation (which replaces the rows) and showDeleteResult (which triggers that
 * reload) keep the list current. Picking a card reports its position to the host
 * ApplyExchangeActivity and then leaves the screen.
 */
package com.obnoria.app.fragment

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lc.basemvp.BaseFragment
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.obnoria.app.R
import com.obnoria.app.activity.ApplyExchangeActivity
import com.obnoria.app.bean.getExchangeBean
import com.obnoria.app.mvp.presenter.ShowBankCardPresenter
import com.obnoria.app.mvp.view.IShowBankCardView

class ShowBankCardFragment : BaseFragment<IShowBankCardView, ShowBankCardPresenter>(),
    IShowBankCardView {
    lateinit var mRecyclerView: RecyclerView
    /**
     * Records that initData has already built the adapter. The field lives on the fragment
     * instance, so it keeps its value when the view is rebuilt.
     */
    private var isCreate = false
    private var mBankCardAdapter: BankCardAdapter? = null
    lateinit var mTopBar: QMUITopBarLayout
    companion object {
        const val EXTRA_CARDJSON = "com.obnoria.CardJson"
        /**
         * Stores the JSON card list under EXTRA_CARDJSON. A null string is stored as it is, and
         * initData parses the value later.
         */
        fun newInstance(cardListJsonData: String?): ShowBankCardFragment {
            val fragment = ShowBankCardFragment()
            val args = Bundle()
            args.putString(EXTRA_CARDJSON, cardListJsonData)
            fragment.arguments = args
            return fragment
        }
    }

    override fun createPresenter(): ShowBankCardPresenter {
        return ShowBankCardPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.common_recycleview
    }

    override fun initView() {
        mRecyclerView = requireView().findViewById<RecyclerView>(R.id.rv_common)

        mTopBar = requireView().findViewById<QMUITopBarLayout>(R.id.top_common)
        mTopBar.run {
            visibility = View.VISIBLE
            removeAllLeftViews()
            removeAllRightViews()
            setTitle("我的银行卡")
            // Back goes through the host's back handling. mContext must be a FragmentActivity, or
            // the cast throws.
            addLeftImageButton(R.drawable.iocn_fanhui, 81)
                .setOnClickListener {
                    (mContext as FragmentActivity).onBackPressed()
                }
            // Add opens the card form with no bundle, unlike the edit button in initData, which
            // passes the tapped card.
            addRightImageButton(R.drawable.add_64, 82)
                .setOnClickListener {
                    //将导航控制设置为参数view
                    this.findNavController()
                        .navigate(R.id.action_showBankCardFragment_to_addBankCardFragment)
                }
        }
    }

    override fun onResume() {
        super.onResume()
    }


    override fun initData(savedInstanceState: Bundle?) {
        // Only the first call builds the adapter and its listeners. Any later call returns after
        // asking for a fresh list, so the listeners are never registered twice.
        if (!isCreate){
            isCreate = true
        }else{
            refreshCard()
            return
        }

        mBankCardAdapter = BankCardAdapter()
        // Choosing a row hands its index to the host, which must be an ApplyExchangeActivity. It
        // then leaves this screen.
        mBankCardAdapter!!.setOnItemClickListener { _, _, position ->
            (mContext as ApplyExchangeActivity).setChoicePosition(position)
            (mContext as AppCompatActivity).onBackPressed()
        }
        mBankCardAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as getExchangeBean
            when(view.id){
                R.id.btn_deleteCard->{
                    // The position is passed along; showDeleteResult reloads the list.
                    mPresenter.deleteCard(item.mID,position)
                }
                // Opens the same destination as the add button, with the tapped card as a bundle
                // argument.
                R.id.btn_editCard->{
                    findNavController().navigate(
                        R.id.action_showBankCardFragment_to_addBankCardFragment,
                        bundleOf("com.lc.listbean" to item))
                }
            }



        }
        // Without arguments, no adapter or layout manager is attached and the list shows nothing.
        // Otherwise Gson builds one row per object in the JSON array; for example, two card
        // objects give two rows.
        if (arguments != null) {
            val tempListJson = arguments!!.getString(EXTRA_CARDJSON)
            val tempList: java.util.ArrayList<getExchangeBean> = Gson().fromJson(
                tempListJson,
                object : TypeToken<List<getExchangeBean>>() {}.type
            )
            mRecyclerView.adapter = mBankCardAdapter
            mBankCardAdapter!!.addData(tempList)
            mRecyclerView.layoutManager = LinearLayoutManager(mContext)
        }
    }

    fun refreshCard() {
        mPresenter.getBankList(2)
    }

    override fun setInformation(getExchangeListBean: List<getExchangeBean>?) {
        if (getExchangeListBean != null) {
            // Replaces all rows with a mutable copy of the delivered list. A null list leaves the
            // current rows on screen.
            mBankCardAdapter!!.setNewInstance(getExchangeListBean.toMutableList())
        }
    }

    override fun showDeleteResult(aBoolean: Int?, position: Int) {
        // Only a result of exactly 1 reloads the cards, as the row's position may have moved since
        // the tap. Null or any other value keeps them.
        if (aBoolean == null || aBoolean != 1) return
        refreshCard()
    }

    override fun showDataError() {
        super.showDataError()
    }

    override fun showError(errorData: String) {
        super.showError(errorData)
    }

    inner class BankCardAdapter :
        BaseQuickAdapter<getExchangeBean, BaseViewHolder>(R.layout.item_showbankcard) {
        init {
            // Registers both buttons so that taps on them reach the child click listener rather
            // than the row click.
            addChildClickViewIds(R.id.btn_editCard,R.id.btn_deleteCard)
        }
        override fun convert(holder: BaseViewHolder, item: getExchangeBean) {
            // Shows the bank name and the last four digits of mBANKNO, e.g. "6222001234" gives "
            // (1234)". A number shorter than four characters makes substring throw.
            holder.setText(R.id.tv_card_name, item.mIDNAME)
                .setText(
                    R.id.tv_bankName_item,
                    item.mBANKNAME.toString() + " (" + item.mBANKNO.substring(item.mBANKNO.length -4 ) + ")"
                )
            // Both branches are needed because holders are reused. A row recycled from a default
            // card would otherwise keep the label visible.
            if (item.mISDEFAULT == 1){
                holder.setVisible(R.id.tv_lasterUse,true)
            }else{
                holder.setVisible(R.id.tv_lasterUse,false)
            }
        }
    }
}
