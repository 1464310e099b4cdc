/*
 * Compound search bar built from layout_search_view: a back view that finishes the hosting
 * Activity, an edit field, and an action text whose label switches between cancel and search as
 * the trimmed input empties or fills. Emptied input, the keyboard search action and taps on the
 * action text are passed to the one SearchViewListener given through the chained setters. The
 * action label is the state shared by the TextWatcher and the click handler, which picks its
 * branch by comparing that label.
 */
package com.melbenix.cli.module.ui.widget

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ObjectUtils
import com.melbenix.cli.R

class SearchView @JvmOverloads constructor(val mContext: Context, attrs: AttributeSet? = null) : RelativeLayout(mContext, attrs) {

    private val ivBack: View  //返回
    var etSearch: ClearEditTextView //搜索编辑框
    private val tvAction: TextView  //操作
    private val divider: View

    /**
     * 设置是否需要展示返回按钮
     */
    var showBackBtn: Boolean = false
        set(value) {
            // The field's initial false does not run this setter, so the back view keeps the
            // layout's visibility until showBackBtn is first assigned.
            field = value
            ivBack.visibility = if (value) View.VISIBLE else View.GONE
        }

    private fun initViews() {
        // If mContext is not an Activity, the as? cast gives null and the tap does nothing.
        ivBack.setOnClickListener { (mContext as? Activity)?.finish() }

        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                var s = s.toString()
                // With alwaysCancel set, every edit, even non-empty text, keeps the label at
                // cancel and reports clear, so the action text never searches.
                if (alwaysCancel) {
                    tvAction.text = "取消"
                    searchViewListener?.clear()
                    return
                }
                // Characters up to and including space are trimmed, so input of only spaces, tabs
                // or newlines counts as empty and reports clear.
                s = s.trim { it <= ' ' }
                if (TextUtils.isEmpty(s)) {
                    tvAction.text = "取消"
                    searchViewListener?.clear()
                } else {
                    tvAction.text = "搜索"
                }

            }

            override fun afterTextChanged(s: Editable) {

            }
        })


        //搜索
        etSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                var txt = etSearch.text.toString()
                // With needSearchHind on and an empty field, the hint becomes the keyword: an
                // empty field with hint "phone" searches "phone".
                if (needSearchHind && ObjectUtils.isEmpty(txt) && ObjectUtils.isNotEmpty(etSearch.hint)) {
                    val hind = etSearch.hint.toString()
                    txt = hind
                }
                // Whitespace-only text returns false, leaving the IME action unhandled; otherwise
                // the untrimmed text is passed on.
                if (TextUtils.isEmpty(txt.trim { it <= ' ' })) {
                    return@setOnEditorActionListener false
                }
                searchViewListener?.searchByKeyword(txt)
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        tvAction.setOnClickListener {
            val content = tvAction.text.toString()
            // Branching on the label text means these strings must match the ones set in
            // onTextChanged.
            if (content == "取消") {
                KeyboardUtils.hideSoftInput(etSearch)
                searchViewListener?.cancel()
            }
            if (content == "搜索") {
                val searchTxt = etSearch.text.toString()
                // Unlike the keyboard path, the hint is never used here and only a fully empty
                // string is rejected.
                if (TextUtils.isEmpty(searchTxt)) {
                    return@setOnClickListener
                }
                searchViewListener?.searchByKeyword(searchTxt)
            }
        }

    }

    private var searchViewListener: SearchViewListener? = null
    private var needSearchHind: Boolean = false

    fun setSearchHint(hint: String, needSearchHind: Boolean = false): SearchView {
        this.needSearchHind = needSearchHind
        etSearch.hint = hint
        return this
    }

    /**
     * 展示的文本
     */
    fun setSearchText(txt: String): SearchView {
        etSearch.setText(txt)
        etSearch.setSelection(etSearch.length())
        return this
    }

    /**
     * 设置搜索监听
     */
    fun setSearchViewListener(searchViewListener: SearchViewListener): SearchView {
        this.searchViewListener = searchViewListener
        return this
    }

    /**
     * 隐藏底部横线
     */
    fun hideDivider(): SearchView {
        divider.visibility = View.GONE
        return this
    }

    /**
     * 过滤emoji
     */
    fun filterEmoji() {
        etSearch.filterEmoji()
    }

    /**
     * 隐藏软键盘
     */
    fun hideSoftInput() {
        KeyboardUtils.hideSoftInput(etSearch)
    }

    var alwaysCancel: Boolean = false

    /**
     * Kotlin runs initializers in declaration order, so this block comes after every property
     * default and must find the views before initViews attaches listeners to them.
     */
    init {
        View.inflate(this.mContext, R.layout.layout_search_view, this)
        ivBack = findViewById(R.id.ivBack)
        etSearch = findViewById(R.id.et_search)
        tvAction = findViewById(R.id.tv_action)
        divider = findViewById(R.id.divider)
        initViews()
    }
}
