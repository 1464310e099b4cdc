/*
 * Screen that collects an airport drop-off booking (an airport, a pickup address, a use time, and
 * adult, child and luggage counts) and hands it to SelectCarTypeActivity as a ToSelectCarPageData.
 * initView restores these values from DemoCache and onDestroy writes them back, so choices carry
 * over between visits. Airport and address results return from SelectAirportActivity and
 * SelectCityActivity through one LiveEventBus key, the time comes from SelectTimeHelper and the
 * counts from SelectPackgeHelper. Every such change funnels into updateView, which redraws labels,
 * gates the confirm view and requests a road distance. commit copies the collected state into data
 * and opens the next screen.
 */
package com.melbenix.cli.module.personal.ui.activity

import android.app.Activity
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

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ObjectUtils
import com.bumptech.glide.Glide
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.melbenix.cli.R
import com.melbenix.cli.base.BaseActivity
import com.melbenix.cli.http.ApiService
import com.melbenix.cli.http.Http
import com.melbenix.cli.http.HttpResponseObserver
import com.melbenix.cli.module.DemoCache
import com.melbenix.cli.module.base.EmptyPresenter
import com.melbenix.cli.module.destination.ui.activity.SelectCarTypeActivity
import com.melbenix.cli.module.destination.ui.activity.SelectCityActivity
import com.melbenix.cli.module.login.activity.LoginActivity
import com.melbenix.cli.module.main.ui.activity.SelectAirportActivity
import com.melbenix.cli.module.model.AddressInfo
import com.melbenix.cli.module.model.AirportInfo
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
import com.melbenix.cli.utils.Tool

import java.util.Date
import java.util.HashMap

class OutBoardSendPlaneActivity : BaseActivity<EmptyPresenter>() {
    override fun initPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }

    /**
     * Saves the current counts, airport, address and date into DemoCache so initView can restore
     * them the next time the screen opens.
     */
    override fun onDestroy() {
        super.onDestroy()
        DemoCache.songji_adultNum = adultNum
        DemoCache.songji_childrenNum = childrenNum
        DemoCache.songji_luggageNum = luggageNum
        DemoCache.songji_AirportInfo = data.toAirportInfo
        DemoCache.songji_AddressInfo = data.fromAddress
        DemoCache.songji_useDate = useDate
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
    }

    /**
     * Restores the cached selections first, overriding the field initializers, and only then
     * writes them into the count labels. It also creates the popup window p, which initEvent later
     * searches for the calendar views.
     */
    override fun initView(savedInstanceState: Bundle?) {
        adultNum = DemoCache.songji_adultNum
        childrenNum = DemoCache.songji_childrenNum
        luggageNum = DemoCache.songji_luggageNum
        data.toAirportInfo = DemoCache.songji_AirportInfo
        data.fromAddress = DemoCache.songji_AddressInfo
        useDate = DemoCache.songji_useDate
        (findViewById<View>(R.id.tv_adult) as TextView).text = adultNum.toString()
        (findViewById<View>(R.id.tv_children) as TextView).text = childrenNum.toString()
        (findViewById<View>(R.id.tv_packges) as TextView).text = luggageNum.toString()
        // The screen draws its own header, so the base top layout is hidden and both the toolbar
        // and the fake title bar get status-bar padding.
        setTopLayoutVisible(false)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtil.setPaddingSmart(this, findViewById<View>(R.id.toolbar))
            StatusBarUtil.setPaddingSmart(this, findViewById<View>(R.id.fakeTitleBar))
        }
        StatusBarUtil.immersive(this)
        (findViewById<View>(R.id.fake_tv_left_title) as TextView).text = "境外送机"
        (findViewById<View>(R.id.iv_top_back) as ImageView).setImageResource(R.mipmap.back_icon_white)
        Glide.with(this)
                .load(R.mipmap.bg_custom_chartered_car)
                .into(findViewById<View>(R.id.appBar) as GlideAppBarLayout)
        // The calendar popup must exist before initEvent looks up its children. If p is still null
        // there, the calendar listeners are simply not attached.
        p = BottomPopupWindow(this, R.layout.calendar_car_select)
        (findViewById<View>(R.id.confirmView) as ShapeTextView).isClickable = false
        (findViewById<View>(R.id.confirmView) as ShapeTextView).setOnClickListener(View.OnClickListener {
            // When isLogin is false, the login screen opens with 1 and commit is skipped. The user
            // has to tap the confirm view again after logging in.
            if (!isLogin) {
                LoginActivity.open(this@OutBoardSendPlaneActivity, 1)
                return@OnClickListener
            }
            commit()
        })
        // The picker reports adults as a zero-based index, so one is added on the way in and
        // subtracted on the way out. For example, index 1 is stored as adultNum 2, and reopening
        // with adultNum 2 preselects index 1. This keeps adultNum at one or more as long as the
        // index is not negative.
        selectHelper = SelectPackgeHelper(this)
        selectHelper!!.setSelectPackgeListener(object : SelectPackgeHelper.SelectPackgeListener {
            override fun onSelect(adultNum: Int, childrenNum: Int, luggageNum: Int) {
                this@OutBoardSendPlaneActivity.adultNum = adultNum + 1
                this@OutBoardSendPlaneActivity.childrenNum = childrenNum
                this@OutBoardSendPlaneActivity.luggageNum = luggageNum
                setNumSelect()
                updateView()
            }
        })
        findViewById<View>(R.id.packgeSelectLayout).setOnClickListener {
            selectHelper?.pvOptions?.setSelectOptions(adultNum - 1, childrenNum, luggageNum)
            selectHelper?.pvOptions?.show()
        }
    }

    /**
     * Copies the three counts into their labels. It has to run after any change to adultNum,
     * childrenNum or luggageNum, because the labels are not bound to the fields.
     */
    fun setNumSelect() {
        (findViewById<View>(R.id.tv_adult) as TextView).text = adultNum.toString()
        (findViewById<View>(R.id.tv_children) as TextView).text = childrenNum.toString()
        (findViewById<View>(R.id.tv_packges) as TextView).text = luggageNum.toString()
    }

    /**
     * useTimeStart holds the chosen start in text form and is what commit sends as the use date.
     * useTimeEnd is only filled by the calendar range listener. distanceModel keeps the last
     * distance response for commit.
     */
    private var statrCal: Calendar? = null
    private var destination: String? = ""
    var useDate: Date? = null
    private var useTimeStart: String? = ""
    private var useTimeEnd: String? = ""
    private var distanceModel: DistanceModel? = null
    /**
     * Central refresh called after every selection change. It rebuilds useTimeStart from useDate,
     * fills the time, airport and address labels, sets both selected and clickable on the confirm
     * view only when the start time, airport and address are present and adultNum is above zero,
     * and starts a distance request whenever both endpoints are known.
     */
    fun updateView() {
        if (useDate != null) {
            // This reassigns useTimeStart whenever useDate is set, so any value the calendar range
            // listener stored there lasts only while useDate is null.
            useTimeStart = DateUtil.formatYYMMDDHHMMSS(useDate)
            (findViewById<View>(R.id.timeTv) as TextView).text = DateUtil.fomatDate2String(useDate, "MM月dd日 HH:mm")
            (findViewById<View>(R.id.totalTime) as TextView).text = "为避免误机, 建议至少提前三个小时到达"
        }
        if (ObjectUtils.isNotEmpty(data.toAirportInfo)) (findViewById<View>(R.id.destinationTv) as TextView).text = data.toAirportInfo!!.name
        if (ObjectUtils.isNotEmpty(data.fromAddress)) (findViewById<View>(R.id.receiveTv) as TextView).text = data.fromAddress!!.name
        if (ObjectUtils.isNotEmpty(useTimeStart) && ObjectUtils.isNotEmpty(data.toAirportInfo) && ObjectUtils.isNotEmpty(data.fromAddress) && adultNum > 0) {
            (findViewById<View>(R.id.confirmView) as ShapeTextView).isSelected = true
            (findViewById<View>(R.id.confirmView) as ShapeTextView).isClickable = true
        } else {
            (findViewById<View>(R.id.confirmView) as ShapeTextView).isSelected = false
            (findViewById<View>(R.id.confirmView) as ShapeTextView).isClickable = false
        }
        // A request is sent on every refresh with both endpoints set, including refreshes caused
        // only by time or passenger changes.
        if (ObjectUtils.isNotEmpty(data.toAirportInfo) && ObjectUtils.isNotEmpty(data.fromAddress)) {
            getDistance()
        }
    }

    /**
     * Wires every input on the screen. It ends with updateView, so the restored cache values are
     * shown and the confirm state is set as soon as the listeners are in place.
     */
    override fun initEvent(savedInstanceState: Bundle?) {
        // The airport picker (SelectAirportActivity) and the address picker (SelectCityActivity)
        // are both opened with this key; one observer tells the results apart by payload type. It
        // is bound to this activity's lifecycle.
        LiveEventBus
                .get()
                .with("OutBoardSendPlaneActivity", Any::class.java)
                .observe(this, Observer { event: Any? ->
                    if (event is AirportInfo) {
                        data.toAirportInfo = event
                    } else if (event is AddressInfo) {
                        data.fromAddress = event
                    }
                    updateView()
                })
        (findViewById<View>(R.id.selectTimeLayout) as LinearLayout).setOnClickListener {
            // The time-row tap and the time-label tap each build a fresh SelectTimeHelper with the
            // same callback. Both store the picked date in useDate and refresh.
            SelectTimeHelper(mContext) { date, v ->
                useDate = date
                updateView()
            }.showPicker()
        }
        (findViewById<View>(R.id.timeTv) as TextView).setOnClickListener {
            SelectTimeHelper(mContext) { date, v ->
                useDate = date
                updateView()
            }.showPicker()
        }
        // The views are looked up inside the popup rather than the activity layout. The month
        // label starts at the calendar's current year and month and follows every month change.
        val calendarView = p?.getView(R.id.calendarViewll) as CalendarView?
        val currentMonth = p?.getView(R.id.currentMonth) as TextView?
        currentMonth?.text = "${calendarView?.curYear}年${calendarView?.curMonth}月"
        calendarView?.setOnMonthChangeListener { year, month -> currentMonth?.text = "${year}年${month}月" }
        calendarView?.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
            override fun onCalendarOutOfRange(calendar: Calendar?) {}
            override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {}
        })
        // The first tap of a range sets the start text and clears the end. The second tap appends
        // the end after a dash, giving text in the form start-end for the time label.
        calendarView?.setOnCalendarRangeSelectListener(object : CalendarView.OnCalendarRangeSelectListener {
            override fun onCalendarRangeSelect(calendar: Calendar?, isEnd: Boolean) {
                if (!isEnd) {
                    useTimeStart = "${calendar?.month}月${calendar?.day}日"
                    statrCal = calendar
                    updateView()
                    useTimeEnd = ""
                } else {
                    useTimeEnd = "-${calendar?.month}月${calendar?.day}日"
                }
                (findViewById<View>(R.id.timeTv) as TextView).text = useTimeStart + useTimeEnd
                (findViewById<View>(R.id.totalTime) as TextView).text = "为避免误机, 建议至少提前三个小时到达"
                // This second refresh runs after the label is set. If useDate is non-null,
                // updateView overwrites both useTimeStart and the time label with the useDate
                // value.
                updateView()
            }

            // Only reports the case where isOutOfMinRange is false; the other out-of-range case is
            // ignored without feedback.
            override fun onSelectOutOfRange(calendar: Calendar?, isOutOfMinRange: Boolean) {
                if (!isOutOfMinRange) {
                    CommonToast.message("请选择30天内的行程")
                }
            }

            override fun onCalendarSelectOutOfRange(calendar: Calendar?) {}
        })
        (findViewById<View>(R.id.destinationTv) as TextView).setOnClickListener {
            // Tool.isFastDoubleClick filters quick repeat taps so the airport picker is not opened
            // twice. The whole airport row opens the same picker without this check.
            if (Tool.isFastDoubleClick()) {
                return@setOnClickListener
            }
            // The last argument is the LiveEventBus key, which makes the picker's AirportInfo
            // arrive at the observer registered above.
            SelectAirportActivity.open(mContext, "", "OutBoardSendPlaneActivity")
        }
        (findViewById<View>(R.id.destinationTv) as TextView).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Labels turn fake-bold once they hold any text and go back to normal when emptied.
            // The same pattern is repeated for the address and time labels.
            override fun afterTextChanged(s: Editable?) {
                (findViewById<View>(R.id.destinationTv) as TextView).paint.isFakeBoldText = !ObjectUtils.isEmpty(s?.toString())
            }
        })
        (findViewById<View>(R.id.selectAirPortLayout) as LinearLayout).setOnClickListener { SelectAirportActivity.open(mContext, "", "OutBoardSendPlaneActivity") }
        (findViewById<View>(R.id.receiveTv) as TextView).setOnClickListener {
            // An address can only be chosen after an airport, because the address search is
            // centred on the airport's city.
            if (ObjectUtils.isEmpty(data!!.toAirportInfo)) {
                CommonToast.message("请选择机场！")
                return@setOnClickListener
            }
            // The airport's city name, city id and coordinates are packed into a CitiesInfo and
            // sent as JSON. SelectCityActivity receives it together with type 1 and the same event
            // bus key, so its AddressInfo result reaches this screen's observer.
            val model = CitiesInfo()
            model.name = data!!.toAirportInfo!!.city
            model.id = data!!.toAirportInfo!!.cityId
            model.latitude = data!!.toAirportInfo!!.detail.latitude
            model.longitude = data!!.toAirportInfo!!.detail.longitude
            val intent1 = Intent(mContext, SelectCityActivity::class.java)
            intent1.putExtra("eventBusKey", "OutBoardSendPlaneActivity")
            intent1.putExtra("type", 1)
            intent1.putExtra("citiesInfo", GsonUtils.toJson(model))
            startActivity(intent1)
        }
        (findViewById<View>(R.id.receiveTv) as TextView).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                (findViewById<View>(R.id.receiveTv) as TextView).paint.isFakeBoldText = !ObjectUtils.isEmpty(s?.toString())
            }
        })
        (findViewById<View>(R.id.timeTv) as TextView).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                (findViewById<View>(R.id.timeTv) as TextView).paint.isFakeBoldText = !ObjectUtils.isEmpty(s?.toString())
            }
        })
        (findViewById<View>(R.id.selectUpCarLayout) as LinearLayout).setOnClickListener {
            // The pickup-row handler repeats the address-label handler step for step, so any
            // change to one should be mirrored in the other.
            if (ObjectUtils.isEmpty(data!!.toAirportInfo)) {
                CommonToast.message("请选择机场！")
                return@setOnClickListener
            }
            val model = CitiesInfo()
            model.name = data!!.toAirportInfo!!.city
            model.id = data!!.toAirportInfo!!.cityId
            model.latitude = data!!.toAirportInfo!!.detail.latitude
            model.longitude = data!!.toAirportInfo!!.detail.longitude
            val intent1 = Intent(mContext, SelectCityActivity::class.java)
            intent1.putExtra("eventBusKey", "OutBoardSendPlaneActivity")
            intent1.putExtra("type", 1)
            intent1.putExtra("citiesInfo", GsonUtils.toJson(model))
            startActivity(intent1)
        }
        (findViewById<View>(R.id.fake_iv_top_back) as ImageView).setOnClickListener {
            finish()
        }

        updateView()
    }

    var p: BottomPopupWindow? = null
    private var selectHelper: SelectPackgeHelper? = null
    fun checkClickPermission() {
        (findViewById<View>(R.id.confirmView) as ShapeTextView).isSelected = false
        if (ObjectUtils.isEmpty(destination)) {
            return
        }
        if (ObjectUtils.isEmpty(useTimeStart) || ObjectUtils.isEmpty(useTimeEnd)) {
            return
        }
        (findViewById<View>(R.id.confirmView) as ShapeTextView).isSelected = true
    }

    /**
     * Relies on the same conditions updateView checks before making the confirm view clickable. A
     * null airport, address or useTimeStart throws on the non-null assertions.
     */
    fun commit() {
        val schedule = Schedule()
        schedule.setAirportId(data!!.toAirportInfo!!.id)
        schedule.setAirportCode(data!!.toAirportInfo!!.iataCode)
        // Keeps only the text before the first space of useTimeStart. A value without a space,
        // such as one set by the calendar range listener, is passed through whole.
        schedule.setUseDate(useTimeStart!!.split(" ")[0])
        schedule.setFromAddressName(data!!.fromAddress!!.name)
        schedule.setFromAddress(data!!.fromAddress!!.address)
        // Both city ids are taken from the airport, so the pickup address is assumed to lie in the
        // airport's city.
        schedule.setFromCityId(data!!.toAirportInfo!!.cityId)
        schedule.setFromLatitude(data!!.fromAddress!!.latitude.toString() + "")
        schedule.setFromLongitude(data!!.fromAddress!!.longitude.toString() + "")
        schedule.setToAddressName(data!!.toAirportInfo!!.name)
        schedule.setToAddress(data!!.toAirportInfo!!.name)
        schedule.setToCityId(data!!.toAirportInfo!!.cityId)
        schedule.setToLatitude(data!!.toAirportInfo!!.detail.latitude.toString() + "")
        schedule.setToLongitude(data!!.toAirportInfo!!.detail.longitude.toString() + "")
        schedule.setProductType("2")
        schedule.setProductTypeName("送机")
        // Estimated time and distance are included only if a distance response has already
        // arrived. Otherwise those schedule fields are left as Schedule creates them.
        if (ObjectUtils.isNotEmpty(distanceModel)) {
            schedule.setEstimatedTime(distanceModel?.duration)
            schedule.setEstimatedDistance(distanceModel?.distance)
        }
        val passengerInfo = PassengerInfo()
        passengerInfo.adults = adultNum
        passengerInfo.children = childrenNum
        passengerInfo.luggages = luggageNum
        // data already carries toAirportInfo and fromAddress. Here the schedule, passengers, use
        // time, action type 2 and both city records are added before it is handed on.
        data!!.schedule = schedule
        data!!.passengerInfo = passengerInfo
        data!!.useTime = useTimeStart
        data!!.actionType = 2
        // fromCity and toCity are built from the same airport fields, so both describe the
        // airport's city and country.
        data!!.fromCity = CitiesInfo().apply {
            name = data!!.toAirportInfo!!.city
            id = data!!.toAirportInfo!!.cityId
            countryId = data!!.toAirportInfo!!.countryId
            country = data!!.toAirportInfo!!.country
        }
        data!!.toCity = CitiesInfo().apply {
            name = data!!.toAirportInfo!!.city
            id = data!!.toAirportInfo!!.cityId
            countryId = data!!.toAirportInfo!!.countryId
            country = data!!.toAirportInfo!!.country
        }
        SelectCarTypeActivity.open(mContext, data!!)
    }

    override fun providerLayout(savedInstanceState: Bundle?): Int {
        return R.layout.activity_out_board_plane_send
    }

    override fun initData(savedInstanceState: Bundle?) {}
    override fun reSetImmersionBar(fakeStatusBar: View?) {}
    /**
     * For request code 10001 with RESULT_OK, the returned name extra is written into the flight
     * label. Any other result is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 10001 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                val name = data.getStringExtra("name")
                (findViewById<View>(R.id.tv_flight) as ShapeTextView).text = name
            }
        }
    }

    /**
     * These defaults are replaced in initView by the DemoCache values before anything reads them.
     */
    private var adultNum = 2
    private var childrenNum = 0
    private var luggageNum = 2
    /**
     * Shared booking state: the event observer and the pickers write into it, updateView reads it,
     * and commit fills it before passing it to SelectCarTypeActivity.
     */
    var data: ToSelectCarPageData = ToSelectCarPageData()
    /**
     * Sends the pickup coordinates as the from point and the airport coordinates as the to point.
     * Responses are not matched to requests, so when several are in flight, whichever finishes
     * last sets distanceModel.
     */
    fun getDistance() {
        val params = HashMap<String, Any>()
        params["fromLongitude"] = data!!.fromAddress!!.longitude
        params["fromLatitude"] = data!!.fromAddress!!.latitude
        params["toLongitude"] = data!!.toAirportInfo!!.detail.longitude
        params["toLatitude"] = data!!.toAirportInfo!!.detail.latitude
        Http.create(ApiService::class.java)
                .getDistance(params)
                .compose(Http.process(false))
                .subscribe(object : HttpResponseObserver<DistanceModel?>() {
                    override fun onSuccess(model: DistanceModel?) {
                        super.onSuccess(model)
                        distanceModel = model
                        // The distance is shown truncated and the duration is multiplied by 60.
                        // For example, distance 12.7 and duration 1.25 display as 12 and 75. The
                        // label is updated only when both values are non-empty.
                        if (ObjectUtils.isNotEmpty(model?.distance) && ObjectUtils.isNotEmpty(model?.duration)) (findViewById<View>(R.id.roadtext) as TextView).text = "预计行驶里程 " + model!!.distance.toDouble().toInt() + "公里,约" + (model.duration.toDouble() * 60).toInt() + "分钟，以实际情况为准"
                    }
                })
    }

    /**
     * Starts the screen with no extras; all of its state comes from DemoCache and the pickers.
     */
    companion object {
        fun open(context: Context) {
            context.startActivity(Intent(context, OutBoardSendPlaneActivity::class.java))
        }
    }
}
