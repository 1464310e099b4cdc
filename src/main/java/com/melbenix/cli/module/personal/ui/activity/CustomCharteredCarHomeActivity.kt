/*
 * Collects the details of a custom chartered-car order and submits it: destination, travel dates,
 * passenger and luggage counts, contact name, phone and an optional WeChat ID. Initial values come
 * from the extras that the companion open() writes, which doSomeThingBeforeSetView reads and
 * initView then displays. Text watchers, a bottom-popup range calendar, a passenger picker and a
 * city-selection event keep the fields current, and each field change re-runs checkClickPermission
 * to mark the confirm button as selected or not. Tapping confirm validates the fields and calls
 * commit(), which sends a login-gated order request and, on success, opens the finish screen.
 */
package com.melbenix.cli.module.personal.ui.activity

import android.os.Build
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ObjectUtils
import com.bumptech.glide.Glide
import com.flyco.tablayout.SlidingTabLayout
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.rae.swift.session.SessionManager
import com.melbenix.cli.R
import com.melbenix.cli.base.BaseActivity
import com.melbenix.cli.http.ApiService
import com.melbenix.cli.http.Http
import com.melbenix.cli.http.HttpLogicError
import com.melbenix.cli.http.HttpResponseObserver
import com.melbenix.cli.http.TokenInfo
import com.melbenix.cli.module.base.EmptyPresenter
import com.melbenix.cli.module.destination.ui.activity.SelectCityActivity
import com.melbenix.cli.module.login.activity.LoginActivity
import com.melbenix.cli.module.model.CitiesInfo
import com.melbenix.cli.module.ui.CalendarWithTabHelper
import com.melbenix.cli.module.ui.dialog.SelectPackgeHelper
import com.melbenix.cli.module.ui.widget.BottomPopupWindow
import com.melbenix.cli.module.ui.widget.ClearEditTextView
import com.melbenix.cli.module.ui.widget.PhoneEditText
import com.melbenix.cli.module.ui.widget.ShapeTextView
import com.melbenix.cli.module.ui.widget.customview.GlideAppBarLayout
import com.melbenix.cli.utils.CommonToast
import com.melbenix.cli.utils.DateUtil
import com.melbenix.cli.utils.SoftKeyboardListener
import com.melbenix.cli.utils.StatusBarUtil
import com.melbenix.cli.utils.Tool

/**
 *    desc   : 定制包车首页
 */
class CustomCharteredCarHomeActivity : BaseActivity<EmptyPresenter>() {
    /**
     * Bottom popup holding the range calendar. It is created in initView, and initEvent reads its
     * views, so initView must run first or every p?. call there does nothing.
     */
    var p: BottomPopupWindow? = null

    private var cityInfo: CitiesInfo? = null    //目的地信息

    /**
     * Set by the range calendar; when non-null, commit() sends these dates instead of the
     * postStartTime/postEndTime strings from the intent.
     */
    private var statrCal: Calendar? = null      //开始时间
    private var endCal: Calendar? = null        //结束时间
    /**
     * Dismisses the calendar popup. It is posted with a delay after a range pick and removed at
     * the start of each new pick, so only the latest pick closes the popup.
     */
    private var timeRunnable: Runnable? = null

    private var contactName: String = ""
    private var contactMobile: String = ""
    private var wechat: String = ""
    private var destination: String = ""
    /**
     * Raw start and end strings from the launching intent, sent as-is unless a calendar date
     * replaces them.
     */
    private var postStartTime = ""              //给服务端的时间
    private var postEndTime = ""
    /**
     * Display strings. When set from the calendar, useTimeEnd carries a leading "-", so joining
     * the two gives e.g. "3月5日-3月8日".
     */
    private var useTimeStart = ""               //用车开始时间
    private var useTimeEnd = ""                 //用车结束时间
    private var adultNum = 0
    private var childrenNum = 0
    private var luggageNum = 0                  //行李
    /**
     * Passenger and luggage picker whose callback writes the three counts back into this activity.
     */
    private var selectHelper: SelectPackgeHelper? = null

    /**
     * Runs only when open() supplied "cityInfo". Without it, every field keeps its empty default
     * and the user must choose the destination and dates on this screen.
     */
    override fun doSomeThingBeforeSetView() {
        if (intent.hasExtra("cityInfo")) {
            cityInfo = GsonUtils.fromJson(intent.getStringExtra("cityInfo"), CitiesInfo::class.java)
            postStartTime = intent.getStringExtra("startTime")
            postEndTime = intent.getStringExtra("endTime")
            // Reformats the intent dates with pattern "M月dd日", so March 5 becomes "3月05日". Dates
            // picked later in the calendar are built without zero padding ("3月5日").
            useTimeStart = DateUtil.fomatDate2String(DateUtil.ConvertToDate_YYYYMMDD(postStartTime), "M月dd日")
            useTimeEnd = DateUtil.fomatDate2String(DateUtil.ConvertToDate_YYYYMMDD(postEndTime), "M月dd日")
            adultNum = intent.getIntExtra("adultNum", 0)
            childrenNum = intent.getIntExtra("childrenNum", 0)
            luggageNum = intent.getIntExtra("luggageNum", 0)
            destination = cityInfo?.name!!
        }
    }

    override fun providerLayout(savedInstanceState: Bundle?): Int {
        return R.layout.activity_custom_chartered_car
    }

    override fun initPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }

    /**
     * Left empty; the status bar is handled in initView through StatusBarUtil instead.
     */
    override fun reSetImmersionBar(v: View?) {

    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

    }

    /**
     * Fills the views from the intent-derived fields, then builds the calendar popup and wires the
     * confirm button, the three contact inputs, the passenger picker and the copy-phone-to-WeChat
     * button.
     */
    override fun initView(savedInstanceState: Bundle?) {
        // daySize is used only for display here. A value of 1 makes the date label show the start
        // date alone.
        findViewById<TextView>(R.id.totalTime).text = "共${intent.getIntExtra("daySize", 0)}天"
        findViewById<TextView>(R.id.destinationTv).text = destination
        findViewById<TextView>(R.id.timeTv).text = "${useTimeStart}-${useTimeEnd}"
        if (intent.getIntExtra("daySize", 0) == 1) {
            findViewById<TextView>(R.id.timeTv).text = useTimeStart
        }
        findViewById<TextView>(R.id.tv_adult).text = adultNum.toString()
        findViewById<TextView>(R.id.tv_children).text = childrenNum.toString()
        findViewById<TextView>(R.id.tv_packges).text = luggageNum.toString()
        // Hides the base top bar; fakeTitleBar with its own back icon and title stands in for it.
        setTopLayoutVisible(false)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtil.setPaddingSmart(this, findViewById<Toolbar>(R.id.toolbar))
            StatusBarUtil.setPaddingSmart(this, findViewById<LinearLayout>(R.id.fakeTitleBar))
        }
        StatusBarUtil.immersive(this)
        findViewById<ImageView>(R.id.iv_top_back).setImageResource(R.mipmap.back_icon_white)
        findViewById<TextView>(R.id.fake_tv_left_title).text = "定制包车"
        Glide.with(this).load(R.mipmap.bg_custom_chartered_car).into(findViewById<GlideAppBarLayout>(R.id.appBar))
        p = BottomPopupWindow(this, R.layout.calendar_car_select, true)
        val calendarView = p?.getView<CalendarView>(R.id.calendarViewll)
        // Configures the popup's calendar and tab layout through the shared helper.
        CalendarWithTabHelper.init(
                calendarView,
                p?.getView<SlidingTabLayout>(R.id.mTabLayout),
                13
        )
        // Shows a message for the first missing or invalid field before anything else. Only after
        // those checks does the selected state set by checkClickPermission gate the submission.
        findViewById<ShapeTextView>(R.id.confirmView).setOnClickListener {
            if (ObjectUtils.isEmpty(contactName)) {
                CommonToast.message("请输入联系人姓名")
                return@setOnClickListener
            }
            if (ObjectUtils.isEmpty(contactMobile)) {
                CommonToast.message("请输入联系方式")
                return@setOnClickListener
            }
            // The phone format is checked only here, not in checkClickPermission, so the button
            // can look enabled with a malformed number.
            if (!Tool.isMobileNO(contactMobile)) {
                CommonToast.message("手机号码不正确")
                return@setOnClickListener
            }
            if (ObjectUtils.isEmpty(destination)) {
                CommonToast.message("请选择目的地")
                return@setOnClickListener
            }
            if (ObjectUtils.isEmpty(useTimeStart) || ObjectUtils.isEmpty(useTimeEnd)) {
                CommonToast.message("请选择用车时间")
                return@setOnClickListener
            }
            // Each earlier check returns early, so at most one message is shown per tap.
            if (!it.isSelected) {
                return@setOnClickListener
            }
            commit()
        }
        // Each of the three contact inputs stores its text and re-evaluates the confirm button on
        // every edit.
        findViewById<ClearEditTextView>(R.id.personName).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                contactName = "$s"
                checkClickPermission()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        findViewById<PhoneEditText>(R.id.personPhone).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Reads the phone through getPhoneText rather than the raw Editable, so the stored
                // value is the widget's phone text and not the displayed string.
                contactMobile = findViewById<PhoneEditText>(R.id.personPhone).getPhoneText()
                checkClickPermission()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        // The WeChat ID is optional. It is stored for commit(), yet editing it still re-runs the
        // button check.
        findViewById<ClearEditTextView>(R.id.personWechat).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                wechat = "$s"
                checkClickPermission()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        // onSelect stores the counts the picker reports and refreshes the three count labels
        // through setNumSelect.
        selectHelper = SelectPackgeHelper(this).apply {
            setSelectPackgeListener(object : SelectPackgeHelper.SelectPackgeListener {
                override fun onSelect(adultNum: Int, childrenNum: Int, luggageNum: Int) {
                    this@CustomCharteredCarHomeActivity.adultNum = adultNum + 1
                    this@CustomCharteredCarHomeActivity.childrenNum = childrenNum
                    this@CustomCharteredCarHomeActivity.luggageNum = luggageNum
                    setNumSelect()
                }
            })
        }
        findViewById<View>(R.id.packgeSelectLayout).setOnClickListener {
            selectHelper?.show()
        }

        // Copies the current phone text into the WeChat input when it is non-empty. The WeChat
        // watcher then updates the wechat field.
        findViewById<ShapeTextView>(R.id.asWechat).setOnClickListener {
            if (ObjectUtils.isNotEmpty(findViewById<PhoneEditText>(R.id.personPhone).getPhoneText().toString())) {
                findViewById<ClearEditTextView>(R.id.personWechat).setText(findViewById<PhoneEditText>(R.id.personPhone).getPhoneText().toString())
            }
        }
        initSoftInputEvent()
    }

    /**
     * Writes the three counts into their labels; called after the picker reports a selection.
     */
    fun setNumSelect() {
        findViewById<TextView>(R.id.tv_adult).text = adultNum.toString()
        findViewById<TextView>(R.id.tv_children).text = childrenNum.toString()
        findViewById<TextView>(R.id.tv_packges).text = luggageNum.toString()
    }

    /**
     * Turns full-screen on by adding FLAG_FULLSCREEN and clearing the force-not-fullscreen flag.
     * Turning it off adds FLAG_FORCE_NOT_FULLSCREEN without clearing FLAG_FULLSCREEN.
     */
    fun setFullScreen(isFullScreen: Boolean) {
        if (isFullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
        }
    }

    /**
     * Registers a keyboard show/hide listener whose callbacks do nothing.
     */
    fun initSoftInputEvent() {
        SoftKeyboardListener.setListener(this, object : SoftKeyboardListener.OnSoftKeyBoardChangeListener {
            override fun keyBoardShow(height: Int) {
            }

            override fun keyBoardHide(height: Int) {
            }
        })
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun initEvent(savedInstanceState: Bundle?) {
        // The key matches the "eventBusKey" extra passed to SelectCityActivity below, so a city
        // posted there lands here. Because the observer is bound to this activity's lifecycle,
        // delivery stops once the activity is destroyed.
        LiveEventBus.get().with("CustomCharteredCarHomeActivity", CitiesInfo::class.java)
                .observe(this, Observer {
                    cityInfo = it
                    destination = cityInfo?.name!!
                    findViewById<TextView>(R.id.destinationTv).text = destination
                })
        // Built here, after p exists, so the runnable always refers to the popup that initView
        // created.
        timeRunnable = Runnable {
            p?.dismiss()
        }
        findViewById<TextView>(R.id.timeTv).setOnClickListener {
            p?.show()
        }

        findViewById<TextView>(R.id.timeTv).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Bolds the date label only while it has text.
            override fun afterTextChanged(s: Editable?) {
                findViewById<TextView>(R.id.timeTv).paint.isFakeBoldText =
                        !ObjectUtils.isEmpty(s?.toString())
            }
        })
        // The watcher only sees later changes, so text already set in initView is checked once
        // here.
        if (ObjectUtils.isNotEmpty(findViewById<TextView>(R.id.timeTv)?.text?.toString())) {
            findViewById<TextView>(R.id.timeTv).paint.isFakeBoldText = true
        }
        findViewById<LinearLayout>(R.id.timeTvLayout).setOnClickListener {
            p?.show()
        }

        val calendarView = p?.getView<CalendarView>(R.id.calendarViewll)
        val currentMonth = p?.getView<TextView>(R.id.currentMonth)
        // Shows the calendar's current year and month as the popup header, and the month-change
        // listener keeps that header in step.
        if (currentMonth != null) currentMonth.text =
                "${calendarView?.curYear}年${calendarView?.curMonth}月"
        if (calendarView != null) calendarView?.setOnMonthChangeListener(object :
                CalendarView.OnMonthChangeListener {
            override fun onMonthChange(year: Int, month: Int) {
                if (currentMonth != null) currentMonth.text = "${year}年${month}月"

            }

        })

        calendarView?.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
            override fun onCalendarOutOfRange(calendar: Calendar?) {

            }

            override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {

            }

        })

        calendarView?.setOnCalendarRangeSelectListener(object : CalendarView.OnCalendarRangeSelectListener {
            // The library calls this once for the range start (isEnd false) and once for the end
            // (isEnd true). Each call rebuilds the scheme markers, the display strings and the day
            // count.
            override fun onCalendarRangeSelect(calendar: Calendar?, isEnd: Boolean) {
                calendarView.removeCallbacks(timeRunnable)
                var isSingle = false
                // Picking the same day as the stored start counts as a one-day trip. The popup
                // then closes after 500 ms, faster than the 1000 ms used for multi-day ranges.
                if (calendar?.timeInMillis == statrCal?.timeInMillis) {
                    isSingle = true
                    calendarView.postDelayed(timeRunnable, 500)
                }
                // A new start clears any previous end. This leaves useTimeEnd empty, so the
                // confirm button stays unselected until an end is picked, except in the one-day
                // case.
                if (!isEnd) {
                    useTimeStart = "${calendar?.month}月${calendar?.day}日"
                    useTimeEnd = ""
                    statrCal = calendar
                    if (!isSingle) {
                        // Markers are cleared before each add, so only the current start ("开始") or
                        // one-day ("仅一天") label shows. The map is keyed by the calendar's
                        // toString.
                        calendarView.clearSchemeDate()
                        var map = mutableMapOf<String?, Calendar?>()
                        map[calendar.toString()] = calendar
                        map.get(calendar.toString())!!.scheme = "开始"
                        calendarView.addSchemeDate(map)
                    } else {
                        calendarView.clearSchemeDate()
                        var map = mutableMapOf<String?, Calendar?>()
                        map[calendar.toString()] = calendar
                        map.get(calendar.toString())!!.scheme = "仅一天"
                        // A one-day trip ends on its start day.
                        useTimeEnd = "-${calendar?.month}月${calendar?.day}日"
                        endCal = calendar
                        calendarView.addSchemeDate(map)
                    }

                } else {
                    // The end branch keeps statrCal from the earlier start call and marks both
                    // days: "开始" on the start and "结束" on the end.
                    useTimeEnd = "-${calendar?.month}月${calendar?.day}日"
                    endCal = calendar
                    calendarView?.update()
                    calendarView.clearSchemeDate()
                    var map = mutableMapOf<String?, Calendar?>()
                    map[calendar.toString()] = calendar
                    map.get(calendar.toString())!!.scheme = "结束"
                    map[statrCal.toString()] = statrCal
                    map.get(statrCal.toString())!!.scheme = "开始"
                    calendarView.addSchemeDate(map)
                }
                // A one-day pick shows only the start date, and a range shows start followed by
                // the dash-prefixed end. For example, a pick of 3月5日 then 3月8日 displays
                // "3月5日-3月8日".
                findViewById<TextView>(R.id.timeTv).text = if (isSingle) useTimeStart else "${useTimeStart}${useTimeEnd}"
                // The count is the size of the library's selected range, with 0 raised to 1 so a
                // lone start shows "共1天".
                var days = calendarView.selectCalendarRange.size
                if (days == 0) {
                    days = 1
                }
                findViewById<TextView>(R.id.totalTime).text = "共${days}天"
                checkClickPermission()
                // Range picks longer than one day close the popup after a one-second delay.
                if (days > 1) {
                    calendarView?.postDelayed(timeRunnable, 1000)
                }
            }

            // Only overruns of the maximum range produce the 31-day message. Picks before the
            // minimum are ignored silently.
            override fun onSelectOutOfRange(calendar: Calendar?, isOutOfMinRange: Boolean) {
                if (!isOutOfMinRange)
                    CommonToast.message("请选择31天内的行程")
            }

            override fun onCalendarSelectOutOfRange(calendar: Calendar?) {

            }

        })
        // Both the destination row and its label open city selection with the same event key. Only
        // the label also passes selectCityType 0.
        findViewById<LinearLayout>(R.id.arriveAddressLayout).setOnClickListener {
            val intent = Intent(mContext, SelectCityActivity::class.java)
            intent.putExtra("eventBusKey", "CustomCharteredCarHomeActivity")
            startActivity(intent)
        }
        findViewById<TextView>(R.id.destinationTv).setOnClickListener {
            val intent = Intent(mContext, SelectCityActivity::class.java)
            intent.putExtra("eventBusKey", "CustomCharteredCarHomeActivity")
            intent.putExtra("selectCityType", 0)
            startActivity(intent)
        }

        findViewById<TextView>(R.id.destinationTv).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                findViewById<TextView>(R.id.destinationTv).paint.isFakeBoldText =
                        !ObjectUtils.isEmpty(s?.toString())
            }
        })
        // Same one-time bold check as for the date label, covering a destination set from the
        // intent.
        if (ObjectUtils.isNotEmpty(findViewById<TextView>(R.id.destinationTv)?.text?.toString())) {
            findViewById<TextView>(R.id.destinationTv).paint.isFakeBoldText = true
        }
        findViewById<ImageView>(R.id.fake_iv_top_back).setOnClickListener {
            finish()
        }

    }

    //判断能否可以点击
    fun checkClickPermission() {
        // Resets to unselected first, so any empty required field leaves the button off. The
        // WeChat ID is not required, and the phone format is not checked here.
        findViewById<ShapeTextView>(R.id.confirmView).isSelected = false
        //判断是否可以点击
        if (ObjectUtils.isEmpty(contactName)) {
            return
        }
        if (ObjectUtils.isEmpty(contactMobile)) {
            return
        }
        if (ObjectUtils.isEmpty(destination)) {
            return
        }
        if (ObjectUtils.isEmpty(useTimeStart) || ObjectUtils.isEmpty(useTimeEnd)) {
            return
        }
        findViewById<ShapeTextView>(R.id.confirmView).isSelected = true
    }

    fun commit() {
        // Without a login, opens LoginActivity with request 1 and returns without sending
        // anything. The user must tap confirm again afterwards.
        if (!isLogin()) {
            overridePendingTransition(R.anim.push_up_in, R.anim.push_down_out)
            LoginActivity.open(this, 1)
            return
        }
        // Builds the request body. Start and end prefer the calendar dates formatted by
        // Tool.getCalendarDate and fall back to the intent strings.
        val map: HashMap<String, Any> = HashMap()
        map["contactName"] = contactName
        if (ObjectUtils.isNotEmpty(wechat)) {
            map["wechat"] = wechat
        }

        map["contactMobile"] = contactMobile
        map["destination"] = destination
        map["useTimeStart"] = postStartTime
        if (ObjectUtils.isNotEmpty(statrCal)) {
            val calendarDate = Tool.getCalendarDate(statrCal)
            map["useTimeStart"] = calendarDate
        }
        // The intent end date is sent only while a display end exists. A later endCal always
        // overrides it.
        if (ObjectUtils.isNotEmpty(useTimeEnd)) {
            map["useTimeEnd"] = postEndTime
        }
        if (ObjectUtils.isNotEmpty(endCal)) {
            val calendarDate = Tool.getCalendarDate(endCal)
            map["useTimeEnd"] = calendarDate
        }
        map["adultNum"] = adultNum
        map["childrenNum"] = childrenNum
        map["luggageNum"] = luggageNum

        // Sends an empty access token when the session holds none.
        val userToken = SessionManager.getDefault().userToken as TokenInfo?
        val access_token: String = if (ObjectUtils.isNotEmpty(userToken)) {
            userToken!!.accessToken
        } else ""
        // Submits the order through the shared Http pipeline.
        Http.create(ApiService::class.java).addCustonCarOrder(access_token, map)
                .compose(Http.process(true))
                .subscribe(object : HttpResponseObserver<Any>() {
                    // On success, shows a toast, opens the finish screen and closes this one.
                    // Logic errors get no handling of their own in this screen.
                    override fun onSuccess(o: Any) {
                        CommonToast.message("提交成功!")
                        startActivity(Intent(this@CustomCharteredCarHomeActivity, CustomCarFinishActivity::class.java))
                        finish()
                    }

                    override fun onComplete() {

                    }

                    override fun onLogicError(e: HttpLogicError) {

                    }
                })
    }

    companion object {
        /**
         * Packs the launch data into extras. cityInfo travels as Gson JSON and is parsed back in
         * doSomeThingBeforeSetView.
         */
        fun open(
                context: Context,
                cityInfo: CitiesInfo,
                startTime: String,
                endTime: String,
                adultNum: Int = 0,
                childrenNum: Int = 0,
                luggageNum: Int = 0,
                daySize: Int = 0
        ) {
            val intent = Intent(context, CustomCharteredCarHomeActivity::class.java)
            // The "cityInfo" extra is what doSomeThingBeforeSetView tests for, so every launch
            // through open() takes the prefilled path.
            intent.putExtra("cityInfo", GsonUtils.toJson(cityInfo))
            intent.putExtra("startTime", startTime)
            intent.putExtra("endTime", endTime)
            intent.putExtra("adultNum", adultNum)
            intent.putExtra("childrenNum", childrenNum)
            intent.putExtra("luggageNum", luggageNum)
            // daySize defaults to 0, so "共0天" shows until a calendar pick recomputes the count.
            intent.putExtra("daySize", daySize)
            context.startActivity(intent)
        }
    }
}
