/*
 * Lets the user set up a single pickup or drop-off trip: an origin and arrival address, a use time
 * and counts of adults, children and luggage, which are then handed to SelectCarTypeActivity.
 * Picks come back from the time and package pickers and through LiveEventBus keys that this screen
 * passes to SelectCityActivity. Each pick updates state and calls updateView, which enables
 * confirm and asks the map-line API for distance and duration once every required value is
 * present. Counts, date, addresses and cities are written to DemoCache in onDestroy and read back
 * in initView, so the next instance starts from the last values.
 */
package com.melbenix.cli.module.personal.ui.activity

import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.amap.api.maps.model.LatLng
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ObjectUtils
import com.bumptech.glide.Glide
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
import com.melbenix.cli.module.DemoCache
import com.melbenix.cli.module.base.EmptyPresenter
import com.melbenix.cli.module.destination.ui.activity.SelectCarTypeActivity
import com.melbenix.cli.module.destination.ui.activity.SelectCityActivity
import com.melbenix.cli.module.login.activity.LoginActivity
import com.melbenix.cli.module.model.AddressInfo
import com.melbenix.cli.module.model.CitiesInfo
import com.melbenix.cli.module.model.DistanceModel
import com.melbenix.cli.module.model.PassengerInfo
import com.melbenix.cli.module.model.Schedule
import com.melbenix.cli.module.model.ToSelectCarPageData
import com.melbenix.cli.module.ui.dialog.SelectPackgeHelper
import com.melbenix.cli.module.ui.dialog.SelectTimeHelper
import com.melbenix.cli.module.ui.widget.BottomPopupWindow
import com.melbenix.cli.module.ui.widget.ShapeTextView
import com.melbenix.cli.module.ui.widget.customview.GlideAppBarLayout
import com.melbenix.cli.utils.CommonToast
import com.melbenix.cli.utils.DateUtil
import com.melbenix.cli.utils.StatusBarUtil
import java.math.BigDecimal
import java.util.Date

class OutBoardSingleReceiveAndSendActivity : BaseActivity<EmptyPresenter>() {
    /**
     * Bottom popup inflated from the calendar layout in initView; initEvent wires its CalendarView
     * listeners through it, and those lookups yield null while p is still null.
     */
    var p: BottomPopupWindow? = null
    /**
     * Chosen use time; null until the time picker returns one or DemoCache holds one, and
     * updateView formats it into useTimeStart only when it is non-null.
     */
    var useDate: Date?=null
    /**
     * The defaults of 2 adults, 0 children and 2 luggage apply only until initView overwrites them
     * from DemoCache.
     */
    private var adultNum = 2
    private var childrenNum = 0
    private var luggageNum = 2
    private var distanceModel: DistanceModel? = null
    /**
     * Created in initView; its listener writes the three counts, and its picker is reopened on the
     * current counts.
     */
    private var selectHelper: SelectPackgeHelper? = null
    private var destination = ""
    /**
     * Holds either the formatted useDate from updateView or the month and day text from a calendar
     * range start; updateView uses it as the readiness check for the time, and commit sends it
     * both whole and cut at the first space.
     */
    private var useTimeStart = ""
    /**
     * Suffix for the calendar range end, starting with a dash; it is cleared whenever a new range
     * start is picked.
     */
    private var useTimeEnd = ""
    /**
     * Collects the addresses and cities from the event bus and, in commit, the schedule and
     * passenger info that are passed to SelectCarTypeActivity.
     */
    var data = ToSelectCarPageData()
    override fun initPresenter(): EmptyPresenter = EmptyPresenter()

    override fun providerLayout(savedInstanceState: Bundle?): Int {
        return R.layout.activity_out_board_single
    }

    override fun reSetImmersionBar(p0: View?) {

    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Saving covers the counts, the date, both addresses and both cities; useTimeStart is not
        // saved, so it is rebuilt from useDate the next time updateView runs.
        DemoCache.danci_adultNum=adultNum
        DemoCache.danci_childrenNum=childrenNum
        DemoCache.danci_luggageNum=luggageNum
        DemoCache.danci_useDate=useDate
        DemoCache.danci_toAddress=data.toAddress
        DemoCache.danci_fromAddress=data.fromAddress
        DemoCache.danci_toCity=data.toCity
        DemoCache.danci_fromCity=data.fromCity
    }
    override fun initView(savedInstanceState: Bundle?) {
        // Restore the values saved by the last onDestroy, before the count labels below are filled
        // from them.
        adultNum=DemoCache.danci_adultNum
        childrenNum=DemoCache.danci_childrenNum
        luggageNum=DemoCache.danci_luggageNum
        useDate=DemoCache.danci_useDate
        data.toAddress=DemoCache.danci_toAddress
        data.fromAddress=DemoCache.danci_fromAddress
        data.toCity=DemoCache.danci_toCity
        data.fromCity=DemoCache.danci_fromCity

        findViewById<TextView>(R.id.tv_adult).text = adultNum.toString()
        findViewById<TextView>(R.id.tv_children).text = childrenNum.toString()
        findViewById<TextView>(R.id.tv_packges).text = luggageNum.toString()

        setTopLayoutVisible(false)

        // The padding helper is applied only on API 21 and above, while immersive mode is
        // requested on every version.
        if (Build.VERSION.SDK_INT >= 21) {
            StatusBarUtil.setPaddingSmart(this, findViewById(R.id.toolbar))
            StatusBarUtil.setPaddingSmart(this, findViewById(R.id.fakeTitleBar))
        }
        StatusBarUtil.immersive(this)

        findViewById<ImageView>(R.id.iv_top_back).setImageResource(R.mipmap.back_icon_white)
        findViewById<TextView>(R.id.fake_tv_left_title).text = "单次接送"
        Glide.with(this).load(R.mipmap.bg_custom_chartered_car).into(findViewById<GlideAppBarLayout>(R.id.appBar))
        p = BottomPopupWindow(this, R.layout.calendar_car_select)

        findViewById<ShapeTextView>(R.id.confirmView).isClickable = false
        findViewById<ShapeTextView>(R.id.confirmView).setOnClickListener {
            // A logged-out user is sent to LoginActivity and commit is skipped, so the user has to
            // tap again after signing in.
            if (!isLogin) {
                LoginActivity.open(this@OutBoardSingleReceiveAndSendActivity, 1)
                return@setOnClickListener
            }
            commit()
        }
        //选择人数
        selectHelper = SelectPackgeHelper(this).apply {
            setSelectPackgeListener(object:SelectPackgeHelper.SelectPackgeListener{
                override fun onSelect(adultIndex: Int, childrenCount: Int, luggageCount: Int) {
                    // The adult column is zero-based, so index 0 means one adult and this picker
                    // can never set fewer than one; the children and luggage counts are taken as
                    // they come.
                    adultNum=adultIndex+1
                    childrenNum=childrenCount
                    luggageNum=luggageCount
                    setNumSelect()
                }

            })
        }

        findViewById<View>(R.id.packgeSelectLayout).setOnClickListener {
            // Reopen the picker on the current values, shifting adults back to a zero-based index:
            // with 2 adults the picker starts on index 1.
            selectHelper?.pvOptions?.setSelectOptions(adultNum - 1, childrenNum, luggageNum)
            selectHelper?.pvOptions?.show()
        }
    }

    /**
     * Refreshes the three count labels and then calls updateView, so a new count also re-checks
     * readiness and may request the route again.
     */
    fun setNumSelect() {
        findViewById<TextView>(R.id.tv_adult).text = adultNum.toString()
        findViewById<TextView>(R.id.tv_children).text = childrenNum.toString()
        findViewById<TextView>(R.id.tv_packges).text = luggageNum.toString()
        updateView()
    }
    /**
     * Rebuilds the screen from state: the time label, the origin and arrival names, then the
     * confirm state. It runs after every pick, so each change made while all values are present
     * issues a fresh getMapLine request.
     */
    fun updateView(){
        useDate?.let {
            useTimeStart=DateUtil.formatYYMMDDHHMMSS(it)
            findViewById<TextView>(R.id.timeTv).text=(DateUtil.fomatDate2String(useDate, "MM月dd日 HH:mm"))
        }
        // The origin address fills destinationTv and the arrival address fills receiveTv.
        if(ObjectUtils.isNotEmpty(data.fromAddress)){
            findViewById<TextView>(R.id.destinationTv).text=data.fromAddress.name

        }
        if(ObjectUtils.isNotEmpty(data.toAddress)){
            findViewById<TextView>(R.id.receiveTv).text=data.toAddress.name
        }
        // Confirm stays off while the time string is empty, either address is empty, or the three
        // counts sum to zero or less; for example 1 adult, 0 children and 0 luggage sums to 1 and
        // passes. The cities are not checked here, although commit reads their ids.
        if (!ObjectUtils.isNotEmpty(useTimeStart)|| ObjectUtils.isEmpty(data.fromAddress)||ObjectUtils.isEmpty(data.toAddress)|| adultNum+ childrenNum+ luggageNum<=0) {
            findViewById<ShapeTextView>(R.id.confirmView).isSelected = false
            findViewById<ShapeTextView>(R.id.confirmView).isClickable = false
        }else{
            findViewById<ShapeTextView>(R.id.confirmView).isSelected = true
            findViewById<ShapeTextView>(R.id.confirmView).isClickable = true

            // The route between the two address coordinates is requested only when all checks
            // pass.
            loadData(LatLng(data.fromAddress.latitude,data.fromAddress.longitude),LatLng(data.toAddress.latitude,data.toAddress.longitude))

        }


    }
    /**
     * Sends the two coordinate pairs as fromLatitude, fromLongitude, toLatitude and toLongitude
     * with the access token; if the session holds no TokenInfo, nothing is sent and showInfo keeps
     * its previous text.
     */
    private fun loadData(mStart: LatLng, mEnd: LatLng) {
        val map = hashMapOf<String, Any>(Pair("fromLatitude", mStart.latitude),
                Pair("fromLongitude", mStart.longitude),
                Pair("toLatitude", mEnd.latitude),
                Pair("toLongitude", mEnd.longitude))
        ((SessionManager.getDefault().userToken) as TokenInfo?)?.let { tokenInfo ->
            val service = Http.create(ApiService::class.java)
            service.getMapLine(tokenInfo.accessToken, map)
                    .compose(Http.process(false))
                    .subscribe(object : HttpResponseObserver<SeeMapActivity.Bean>() {
                        override fun onSuccess(smallBean: SeeMapActivity.Bean) {
                            findViewById<TextView>(R.id.showInfo).visibility = View.VISIBLE
                            // The duration is multiplied by 60 with BigDecimal and printed via
                            // toString, so a duration of 1.5 shows as 90.0 and a duration of 2
                            // shows as 120; the distance is printed as received.
                            findViewById<TextView>(R.id.showInfo).text = "预计行驶约" + smallBean.distance + "公里，" +
                                    (BigDecimal("" + smallBean.duration).multiply(BigDecimal("60"))).toString() + "分钟，以实际情况为准"
                        }

                        override fun onLogicError(e: HttpLogicError) {
                            super.onLogicError(e)
                            // The error text is both toasted and written into showInfo; the view's
                            // visibility is left as it was, so the text shows only if an earlier
                            // success made the view visible.
                            CommonToast.message(e.msg)
                            findViewById<TextView>(R.id.showInfo).text = e.msg
                        }

                        override fun onComplete() {
                        }
                    })
        }

    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        // This key carries a CitiesInfo for the arrival city; it is the key sent when receiveTv is
        // tapped while no arrival city is known.
        LiveEventBus.get()
                .with("andChildOutBoardSingleReceiveAndSendActivityTo", CitiesInfo::class.java).observe(this, Observer<CitiesInfo> {
            data.toCity= it
            updateView()
        })
        LiveEventBus.get()
                .with("OutBoardSingleReceiveAndSendActivityTo", Any::class.java).observe(this, Observer<Any> {
            if (it is CitiesInfo) {
                data.toCity= it
                updateView()
            }
        })
        LiveEventBus.get()
                .with("andChildOutBoardSingleReceiveAndSendActivityFrom", CitiesInfo::class.java).observe(this, Observer<CitiesInfo> {
            // Picking the origin city also fills the arrival city when none is set, so the arrival
            // picker then opens with type 1 and that city.
            data.fromCity= it
            if(ObjectUtils.isEmpty(data.toCity)){
                data.toCity=it
            }
            updateView()
        })
        LiveEventBus.get()
                .with("OutBoardSingleReceiveAndSendActivityTo", AddressInfo::class.java).observe(this, Observer<AddressInfo> {
            data.toAddress=it
            updateView()
        })
        LiveEventBus.get()
                .with("OutBoardSingleReceiveAndSendActivityFrom", AddressInfo::class.java).observe(this, Observer<AddressInfo> {
            data.fromAddress= it
            updateView()

        })

        // The time label and its surrounding row open the same time picker. A null date clears
        // useDate, but useTimeStart keeps its last value because updateView rewrites it only for a
        // non-null date.
        findViewById<TextView>(R.id.timeTv).setOnClickListener {
            SelectTimeHelper(mContext, object : OnTimeSelectListener {
                override fun onTimeSelect(date: Date?, v: View?) {
                    useDate= date
                    updateView()
                }
            }).showPicker()
        }
        findViewById<LinearLayout>(R.id.selectTimeLayout).setOnClickListener {
            SelectTimeHelper(mContext, object : OnTimeSelectListener {
                override fun onTimeSelect(date: Date?, v: View?) {
                    useDate= date
                    updateView()
                }
            }).showPicker()
        }
        // The calendar popup header starts at the current year and month and is updated on each
        // month change.
        val calendarView = p?.getView<CalendarView>(R.id.calendarViewll)
        val currentMonth = p?.getView<TextView>(R.id.currentMonth)
        currentMonth?.apply {
            text="${calendarView?.curYear}年${calendarView?.curMonth}月"
        }
        calendarView?.setOnMonthChangeListener(object : CalendarView.OnMonthChangeListener {
            override fun onMonthChange(year: Int, month: Int) {
                currentMonth?.text = "${year}年${month}月"
            }
        })
        calendarView?.setOnCalendarSelectListener(object :CalendarView.OnCalendarSelectListener{
            override fun onCalendarOutOfRange(calendar: Calendar?) {

            }

            override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {

            }

        })
        calendarView?.setOnCalendarRangeSelectListener(object : CalendarView.OnCalendarRangeSelectListener {
            override fun onCalendarRangeSelect(calendar: Calendar?, isEnd: Boolean) {
                // The first tap of a range writes the start's month and day and clears the end;
                // the second tap appends a dash and the end's month and day. totalTime then shows
                // the number of days in selectCalendarRange.
                if (!isEnd) {
                    useTimeStart = "${calendar?.month}月${calendar?.day}日"
                    useTimeEnd = ""
                } else {
                    useTimeEnd =
                            "-${calendar?.month}月${calendar?.day}日"
                }
                findViewById<TextView>(R.id.timeTv).text=(useTimeStart + useTimeEnd)
                // The !! on calendarView holds here because this listener was registered through
                // that same view.
                findViewById<TextView>(R.id.totalTime).text=("共" + calendarView!!.selectCalendarRange.size + "天")
            }

            override fun onSelectOutOfRange(calendar: Calendar?, isOutOfMinRange: Boolean) {
                // Only a pick past the upper limit gives a toast asking for a trip within 30 days;
                // a pick below the minimum is ignored.
                if (isOutOfMinRange) {
                } else {
                    CommonToast.message("请选择30天内的行程")
                }
            }

            override fun onCalendarSelectOutOfRange(calendar: Calendar?) {
            }
        })

//点击目的地地址
        findViewById<TextView>(R.id.destinationTv).setOnClickListener {
            // The origin picker always opens with type 0 and the andChild From key, so its result
            // comes back as a CitiesInfo through the observer above.
            val selectCityIntent = Intent(mContext, SelectCityActivity::class.java)
            selectCityIntent.putExtra("eventBusKey", "andChildOutBoardSingleReceiveAndSendActivityFrom")
            selectCityIntent.putExtra("type", 0)
            startActivity(selectCityIntent)
        }
        findViewById<TextView>(R.id.destinationTv).addTextChangedListener(object:TextWatcher{
            override fun afterTextChanged(p0: Editable?) {
                // Bold marks a filled label; a label that turns empty goes back to normal weight.
                findViewById<TextView>(R.id.destinationTv).paint.isFakeBoldText=!ObjectUtils.isEmpty(p0?.toString())
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

        })
        findViewById<LinearLayout>(R.id.selectAddressLayout).setOnClickListener {
            val selectCityIntent = Intent(mContext, SelectCityActivity::class.java)
            selectCityIntent.putExtra("eventBusKey", "andChildOutBoardSingleReceiveAndSendActivityFrom")
            selectCityIntent.putExtra("type", 0)
            startActivity(selectCityIntent)
        }
//点击目的地城市
        findViewById<TextView>(R.id.receiveTv).setOnClickListener {
            val selectARRIVECityIntent = Intent(mContext, SelectCityActivity::class.java)
            // When an arrival city is known, it is passed as JSON with type 1 and the plain To
            // key, whose observers accept a CitiesInfo or an AddressInfo. Otherwise type 0 and the
            // andChild To key are used, and that key only yields a city.
            if (ObjectUtils.isNotEmpty(data.toCity)) {
                selectARRIVECityIntent.putExtra("citiesInfo", GsonUtils.toJson(data.toCity))
                selectARRIVECityIntent.putExtra("eventBusKey", "OutBoardSingleReceiveAndSendActivityTo")
                selectARRIVECityIntent.putExtra("type", 1)
            } else {
                selectARRIVECityIntent.putExtra("eventBusKey", "andChildOutBoardSingleReceiveAndSendActivityTo")
                selectARRIVECityIntent.putExtra("type", 0)
            }
            startActivity(selectARRIVECityIntent)
        }
        findViewById<TextView>(R.id.receiveTv).addTextChangedListener(object:TextWatcher{
            override fun afterTextChanged(p0: Editable?) {
                findViewById<TextView>(R.id.receiveTv).paint.isFakeBoldText=!ObjectUtils.isEmpty(p0?.toString())
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

        })
        findViewById<TextView>(R.id.timeTv).addTextChangedListener(object:TextWatcher{
            override fun afterTextChanged(p0: Editable?) {
                findViewById<TextView>(R.id.timeTv).paint.isFakeBoldText=!ObjectUtils.isEmpty(p0?.toString())
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

        })
        // Uses the same branching as the receiveTv click, so the whole row behaves like the label.
        findViewById<LinearLayout>(R.id.selectArriveAddressLayout).setOnClickListener {
            val selectCityIntent = Intent(mContext, SelectCityActivity::class.java)
            if (ObjectUtils.isNotEmpty(data.toCity)) {
                selectCityIntent.putExtra("citiesInfo", GsonUtils.toJson(data.toCity))
                selectCityIntent.putExtra("type", 1)
                selectCityIntent.putExtra("eventBusKey", "OutBoardSingleReceiveAndSendActivityTo")
            } else {
                selectCityIntent.putExtra("type", 0)
                selectCityIntent.putExtra("eventBusKey", "andChildOutBoardSingleReceiveAndSendActivityTo")
            }
            startActivity(selectCityIntent)
        }

        findViewById<ImageView>(R.id.fake_iv_top_back).setOnClickListener {
            finish()
        }
        // Sets the labels and the confirm state from whatever has been restored or picked so far.
        updateView()
    }

    fun checkClickPermission() {
        findViewById<ShapeTextView>(R.id.confirmView).isSelected = false
        if (ObjectUtils.isEmpty(destination)) {

            return
        }
        if (ObjectUtils.isEmpty(useTimeStart) || ObjectUtils.isEmpty(useTimeEnd)) {

            return
        }
        findViewById<ShapeTextView>(R.id.confirmView).isSelected = true
    }


    /**
     * Assumes both addresses and both cities are set: it reads each one without a check, and
     * updateView makes confirm clickable only once the two addresses are present.
     */
    fun commit() {
        val schedule = Schedule()
        // The date sent is the part of useTimeStart before the first space, or the whole string if
        // there is no space, while data.useTime below keeps the full string.
        schedule.useDate = (useTimeStart.split(" ")[0])
        schedule.fromAddressName = data.fromAddress.name
        schedule.fromAddress = data.fromAddress.address
        schedule.fromCityId = data.fromCity.id
        schedule.fromLatitude = data.fromAddress.latitude.toString()
        schedule.fromLongitude = data.fromAddress.longitude.toString()

        schedule.toAddressName = (data.toAddress.name)
        schedule.toAddress = (data.toAddress.address)
        schedule.toCityId =(data.toCity.id)
        schedule.toLatitude = (data.toAddress.latitude.toString())
        schedule.toLongitude = (data.toAddress.longitude.toString())
        schedule.productType = ("3")
        schedule.productTypeName = ("单次接送")
        val passengerInfo = PassengerInfo()
        passengerInfo.adults = (adultNum)
        passengerInfo.children = (childrenNum)
        passengerInfo.luggages = (luggageNum)

        // The trip details are stored in data next to the addresses and cities already held there,
        // then passed on to SelectCarTypeActivity.
        data.schedule=schedule
        data.actionType=3
        data.passengerInfo=passengerInfo
        data.useTime=useTimeStart

        SelectCarTypeActivity.open(mContext,data)
    }


    companion object {
        /**
         * Starts the screen with no extras; its initial state comes from DemoCache instead.
         */
        fun open(context: Context) {
            val outboardSingle = Intent(context, OutBoardSingleReceiveAndSendActivity::class.java)
            context.startActivity(outboardSingle)
        }
    }

}
