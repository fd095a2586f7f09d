/*
 * Lets the user search products by keyword and shows either the results or the past keywords in
 * the one RecyclerView, rv_history. Past keywords live in historyBeans: they are loaded from MMKV
 * as JSON in initData, grow with each search and are written back in onPause. Every search,
 * whether typed, from the keyboard action, from the hint or from a history chip, ends in
 * searchProduct. That records the keyword, shows loading and hands the text to SearchPresenter,
 * whose answer comes back through showSearchResult or showError.
 */
package com.obnoria.app.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jaeger.library.StatusBarUtil
import com.lc.basemvp.BaseActivity
import com.tencent.mmkv.MMKV
import com.obnoria.app.R
import com.obnoria.app.init
import com.obnoria.app.adpter.SearchHistoryAdapter
import com.obnoria.app.adpter.SearchResultAdapter
import com.obnoria.app.bean.SearchHistoryBean
import com.obnoria.app.bean.SearchResultItem
import com.obnoria.app.mvp.presenter.SearchPresenter
import com.obnoria.app.mvp.view.ISearchView
import es.dmoral.toasty.Toasty
import kotlinx.android.synthetic.main.activity_search.*

class SearchActivity : BaseActivity<ISearchView, SearchPresenter>(), ISearchView {
    private lateinit var historyAdapter: SearchHistoryAdapter
    private lateinit var resultAdapter: SearchResultAdapter
    // Backing list for the history chips; history clicks index into it by position, so it is the
    // same list given to showSearchHistory.
    private var historyBeans: MutableList<SearchHistoryBean> = mutableListOf()

    companion object{
        const val KEY_HISTORY_BEANS:String = "history_beans"
        const val HOT_SEARCH_NAME = "hot_search_name"
        const val EXTRA_ORDER_ID = "com.obnoria.orderId"
        const val EXTRA_IS_SPECIAL = "com.obnoria.SPECIAL"
    }

    // The keyword is recorded before the request goes out, so it lands in history even if the
    // search fails.
    private fun searchProduct() {
        insertSearchHistoryItem()
        showLoading()
        mPresenter.searchProduct(et_search.text.toString())
    }

    private fun getHistoryFromMMKV() {
        val json = MMKV.defaultMMKV().decodeString(KEY_HISTORY_BEANS)
        // A missing key, or the empty string written by clearRecentSearch, leaves the list empty
        // and the history section is not shown here.
        if (json != null && json.isNotEmpty()) {
            val gson = Gson()
            val type = object : TypeToken<MutableList<SearchHistoryBean>>() {}.type
            // Replaces the list object, which is why it is passed straight to showSearchHistory
            // afterwards.
            historyBeans = gson.fromJson(json,type)
            showSearchHistory(historyBeans)
        }
    }

    // New keywords go to the front and duplicates are ignored, keeping their old spot: with [a,
    // b], searching "b" leaves [a, b] while "c" gives [c, a, b].
    private fun insertSearchHistoryItem(){
        val searchWord = et_search.text.toString()
        for (bean in historyBeans) {
            if (bean.keyWord == searchWord) {
                return
            }
        }
        historyBeans.add(0,SearchHistoryBean(searchWord))
    }

    override fun createPresenter(): SearchPresenter = SearchPresenter()

    override fun initView() {
        tb_search.init("搜索商品", R.drawable.iocn_fanhui) {
            finish()
        }
        StatusBarUtil.setColorNoTranslucent(this, ContextCompat.getColor(this, R.color.white))
        // The keyboard's search key takes the same path as the search button; returning true
        // consumes that action.
        et_search.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search()
                true
            } else {
                false
            }
        }

        tv_search.setOnClickListener {
            search()
        }
        tv_clear_history.setOnClickListener {
            clearRecentSearch()
        }
        iv_cancel.setOnClickListener {
            // Clearing a non-empty field first switches the list back from results to history.
            val length = et_search.text.length
            if (length > 0) {
                showSearchHistory(historyBeans)
                et_search.setText("")
            }
        }
        et_search.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Shows the search icon only while the field is empty and the cancel icon only
                // while it holds text.
                if ((s?.length ?: 0) > 0) {
                    iv_search.visibility = View.GONE
                    iv_cancel.visibility = View.VISIBLE
                } else {
                    iv_search.visibility = View.VISIBLE
                    iv_cancel.visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

        resultAdapter = SearchResultAdapter().apply {
            setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    // Reads the result adapter's own data, so position lines up with what was
                    // tapped.
                    val results = data
                    startActivity(Intent(this@SearchActivity,XqActivity::class.java).apply {
                        putExtra(EXTRA_ORDER_ID,results[position].iD)
                        putExtra(EXTRA_IS_SPECIAL,results[position].iS_SPECIAL)
                    })
                }
            })
        }

        historyAdapter = SearchHistoryAdapter().apply {
            setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    val clickKey: String = historyBeans[position].keyWord
                    et_search.setText(clickKey)
                    // Goes straight to searchProduct because the field now holds the chip's
                    // keyword, so no hint fallback is needed.
                    searchProduct()
                }
            })
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // History loads first, then the hint is taken from the intent; a missing extra gives an
        // empty hint.
        getSearchHistory()
        getHotSearchName()
    }

    private fun getHotSearchName() {
        val hotSearchName = intent?.getStringExtra(HOT_SEARCH_NAME) ?: ""
        et_search.hint = hotSearchName
    }

    override fun getLayoutId(): Int = R.layout.activity_search

    /**
     * 展示查询结果
     * 做了2列表格式
     */
    override fun showSearchResult(results: MutableList<SearchResultItem>) {
        tv_recent_search.visibility = View.GONE
        tv_clear_history.visibility = View.GONE
        // The same RecyclerView serves both modes, so the layout manager and adapter are swapped
        // every time.
        rv_history.apply {
            layoutManager = GridLayoutManager(this@SearchActivity,2)
            adapter = resultAdapter
        }
        resultAdapter.setNewInstance(results)
    }

    /**
     * 展示所有的搜索历史
     * 做了流式布局
     */
    override fun showSearchHistory(history: MutableList<SearchHistoryBean>) {
        tv_recent_search.visibility = View.VISIBLE
        tv_clear_history.visibility = View.VISIBLE
        rv_history.apply {
            layoutManager = FlexboxLayoutManager(this@SearchActivity, FlexDirection.ROW)
            adapter = historyAdapter
        }
        historyAdapter.setNewInstance(history)
    }

    override fun showHotSearch(name: String) {
        et_search.hint = name
    }

    override fun getSearchHistory(){
        getHistoryFromMMKV()
    }

    override fun saveSearchHistory() {
        // The whole list is written as one JSON array under a single key, overwriting the previous
        // copy.
        val json = Gson().toJson(historyBeans)
        if (!MMKV.defaultMMKV().encode(KEY_HISTORY_BEANS, json)) {
            Toasty.warning(this,"数据保存失败", Toast.LENGTH_LONG).show()
        }
    }

    override fun clearRecentSearch() {
        historyBeans.clear()
        historyAdapter.notifyDataSetChanged()
        // Stores an empty string instead of removing the key; the empty check in
        // getHistoryFromMMKV reads that as no history.
        MMKV.defaultMMKV().encode(KEY_HISTORY_BEANS, "")
    }

    override fun showError(errorData: String) {
        Toasty.error(this,errorData, Toast.LENGTH_LONG).show()
    }

    override fun onPause() {
        super.onPause()
        // Saving on every pause keeps searches made since the last pause even if the activity is
        // then destroyed.
        saveSearchHistory()
    }

    private fun search() {
        // A blank field searches the hint text instead, which can be the hot search name passed in
        // the intent.
        if (et_search.text.toString().isEmpty()) {
            et_search.setText(et_search.hint)
        }
        searchProduct()
    }

}
