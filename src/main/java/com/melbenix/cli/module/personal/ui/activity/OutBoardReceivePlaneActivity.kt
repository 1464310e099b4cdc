/*
 * Runs a booking form for an overseas airport pickup: the user picks a flight, a drop-off address
 * and passenger and luggage counts, then moves on to car-type selection. A FlightInfo posted on
 * the default EventBus arrives in handleFlight, and an AddressInfo arrives on the LiveEventBus
 * channel "OutBoardReceivePlaneActivity". Both write into the shared data object and call
 * updateView, which refreshes the labels, gates the confirm button and requests the driving
 * distance once a flight and an address are both present. commit copies data into a Schedule and
 * opens SelectCarTypeActivity. onDestroy saves the flight, address and counts to DemoCache, and
 * initView reads them back.
 */
package com.melbenix.cli.module.personal.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v7.widget.Toolbar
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
import com.melbenix.cli.module.main.ui.activity.SelectFlightActivity
import com.melbenix.cli.module.model.AddressInfo
import com.melbenix.cli.module.model.CitiesInfo
import com.melbenix.cli.module.model.DistanceModel
import com.melbenix.cli.module.model.FlightInfo
import com.melbenix.cli.module.model.PassengerInfo
import com.melbenix.cli.module.model.Schedule
import com.melbenix.cli.module.model.ToSelectCarPageData
import com.melbenix.cli.module.ui.dialog.SelectPackgeHelper
import com.melbenix.cli.module.ui.widget.BottomPopupWindow
import com.melbenix.cli.module.ui.widget.ShapeTextView
import com.melbenix.cli.module.ui.widget.customview.GlideAppBarLayout
import com.melbenix.cli.utils.CommonToast
import com.melbenix.cli.utils.DateUtil
import com.melbenix.cli.utils.StatusBarUtil
import com.melbenix.cli.utils.Tool

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import java.util.HashMap

class OutBoardReceivePlaneActivity : BaseActivity<EmptyPresenter>() {
    companion object {
        /**
         * Starts the screen with no extras, so the form begins from whatever DemoCache holds.
         */
        fun open(context: Context) {
            val intent = Intent(context,
                    OutBoardReceivePlaneActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Latest distance response; stays null until getDistance succeeds, and commit copies it only
     * when present.
     */
    private var distanceModel: DistanceModel? = null
    private var selectHelper: SelectPackgeHelper? = null
    /**
     * Payload built up while the screen is in use and handed whole to SelectCarTypeActivity by
     * commit; flightInfo and toAddress are its inputs.
     */
    var data: ToSelectCarPageData = ToSelectCarPageData()
    /**
     * Calendar popup built in initView; initEvent reads its views, so it must exist before
     * initEvent runs.
     */
    var p:BottomPopupWindow? = null
    private var destination: String = ""
    private var useTimeStart: String = ""
    private var useTimeEnd: String = ""
    /**
     * These defaults are replaced in initView by the DemoCache values before anything is shown.
     */
    private var adultNum: Int = 2;
    private var childrenNum: Int = 0
    private var luggageNum: Int = 2
    override fun initPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }

    override fun doSomeThingBeforeSetView() {
        super.doSomeThingBeforeSetView()
        // The isRegistered check keeps a second call from registering twice, and onDestroy
        // unregisters under the same check, so handleFlight gets events only while the activity is
        // alive.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // Saves the current selections so the next open of this screen starts with the same
        // flight, address and counts, which initView reads back.
        DemoCache.jieji_AddressInfo = data.toAddress
        DemoCache.jieji_FlightInfo = data.flightInfo
        DemoCache.jieji_adultNum = adultNum
        DemoCache.jieji_childrenNum = childrenNum
        DemoCache.jieji_luggageNum = luggageNum
    }

    /**
     * Delivered on the main thread, so touching views here is allowed; a flight choice shows the
     * detail block and runs the full refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleFlight(flightInfo: FlightInfo) {
        data.flightInfo = flightInfo;
        val flightDetailLayout = findViewById<LinearLayout>(R.id.flightDetailLayout)
        flightDetailLayout.visibility = View.VISIBLE
        updateView()
    }

    /**
     * Central refresh called after every input change. Each call with both flight and address set
     * starts a new distance request.
     */
    fun updateView() {

        if (ObjectUtils.isNotEmpty(data.flightInfo)) {
            findViewById<TextView>(R.id.destinationTv).text = data.flightInfo!!.toAirName  //机场
            findViewById<ShapeTextView>(R.id.tv_flight).text = data.flightInfo!!.flightNumber
            findViewById<ShapeTextView>(R.id.tv_flight).visibility = View.VISIBLE

            // Builds the local arrival label from flightInfo.toTime: the date part formatted as
            // month and day, then the clock time.
            val date = DateUtil.ConvertToDate(Tool.isStringNull(data.flightInfo?.toTime))
            val format = DateUtil.fomatDate2String(date, "MM月dd日");
            val flightEndTime = findViewById<TextView>(R.id.tv_flightEndTime)
            // Needs a space in toTime with at least five characters after it; a time part of
            // 14:30:00 becomes 14:30.
            val string = "当地" + format + " " + data.flightInfo!!.toTime.split(" ")[1].substring(0, 5) + "到达后用车"
            flightEndTime.text = string
        } else {
            findViewById<ShapeTextView>(R.id.tv_flight).visibility = View.GONE
        }

        if (ObjectUtils.isNotEmpty(data.toAddress)) {
            findViewById<TextView>(R.id.receiveTv).text = data.toAddress!!.name     //地址
        }

        // The confirm button is enabled only with a flight, an address and a total count above
        // zero. For example, 1 adult, 0 children and 0 luggage gives 1 > 0, so it is enabled. The
        // else branch turns it off again when an input is cleared.
        if (ObjectUtils.isNotEmpty(data.flightInfo) && ObjectUtils.isNotEmpty(data.toAddress) && (adultNum + childrenNum + luggageNum) > 0) {
            findViewById<ShapeTextView>(R.id.confirmView).isSelected = true
            findViewById<ShapeTextView>(R.id.confirmView).isClickable = true
        } else {
            findViewById<ShapeTextView>(R.id.confirmView).isSelected = false
            findViewById<ShapeTextView>(R.id.confirmView).isClickable = false
        }
        if(ObjectUtils.isNotEmpty(data.flightInfo) && ObjectUtils.isNotEmpty(data.toAddress) ){
            getDistance()
        }

    }
    /**
     * Sends the arrival airport coordinates as the start point and the chosen address as the end
     * point. The caller has already checked that flightInfo and toAddress are set, so the !! here
     * depend on being called only from updateView's guarded branch.
     */
    fun getDistance() {
        val map = HashMap<String, Any>()
        map["fromLongitude"] = data.flightInfo!!.toAirLongitude
        map["fromLatitude"] = data.flightInfo!!.toAirLatitude
        map["toLongitude"] = data.toAddress!!.longitude
        map["toLatitude"] = data.toAddress!!.latitude
        Http.create(ApiService::class.java)
                .getDistance(map)
                .compose(Http.process(false))
                .subscribe(object : HttpResponseObserver<DistanceModel>() {
                    override fun onSuccess(t: DistanceModel?) {
                        super.onSuccess(t)
                        distanceModel = t
                        // Both fields must be present before the label is written. A distance of
                        // "12.8" is cut to 12, and a duration of 0.75 becomes 60.0 × 0.75 = 45
                        // minutes.
                        if (ObjectUtils.isNotEmpty(t?.distance) && ObjectUtils.isNotEmpty(t?.duration)) {
                            // duration is in hours, shown in minutes
                            findViewById<TextView>(R.id.roadtext)
                                    .text = "预计行驶里程 " + t?.distance?.toDouble()?.toInt() + "公里," + "约" + (60.0 * t?.duration!!.toDouble()).toInt() + "分钟，以实际情况为准"
                        }

                    }
                })
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
    }

    override fun initView(savedInstanceState: Bundle?) {

        // The restore happens before any view setup, so the labels filled later by updateView
        // reflect the cached flight and address.
        data.toAddress = DemoCache.jieji_AddressInfo
        data.flightInfo = DemoCache.jieji_FlightInfo

        // The flight detail block starts hidden in the layout path used here and is shown only
        // when a cached flight exists, the same as handleFlight does for a new one.
        if(data.flightInfo!=null) {
            val flightDetailLayout = findViewById<LinearLayout>(R.id.flightDetailLayout)
            flightDetailLayout.visibility = View.VISIBLE
        }
        adultNum = DemoCache.jieji_adultNum
        childrenNum = DemoCache.jieji_childrenNum
        luggageNum = DemoCache.jieji_luggageNum
        findViewById<TextView>(R.id.tv_adult).text = adultNum.toString()
        findViewById<TextView>(R.id.tv_children).text = childrenNum.toString()
        findViewById<TextView>(R.id.tv_packges).text = luggageNum.toString()

        setTopLayoutVisible(false)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtil.setPaddingSmart(this, findViewById<Toolbar>(R.id.toolbar))
            StatusBarUtil.setPaddingSmart(this, findViewById<LinearLayout>(R.id.fakeTitleBar))
        }
        StatusBarUtil.immersive(this)
        findViewById<ImageView>(R.id.iv_top_back).setImageResource(R.mipmap.back_icon_white)
        findViewById<TextView>(R.id.fake_tv_left_title).text = "境外接机"
        Glide.with(this).load(R.mipmap.bg_custom_chartered_car).into(findViewById<GlideAppBarLayout>(R.id.appBar))

        // The popup holds the calendar layout whose views initEvent looks up.
        p = BottomPopupWindow(this,R.layout.calendar_car_select, true  )
        // Starts unclickable until updateView finds all inputs present.
        findViewById<ShapeTextView>(R.id.confirmView).isClickable = false
        findViewById<ShapeTextView>(R.id.confirmView).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // A user who is not logged in is sent to LoginActivity with request value 1, and
                // commit is skipped, so a booking needs a second tap after login.
                if(!isLogin()) {
                    LoginActivity.open(this@OutBoardReceivePlaneActivity, 1)
                    return
                }
                commit()
            }

        })
        selectHelper = SelectPackgeHelper(this)
        selectHelper?.setSelectPackgeListener(object :SelectPackgeHelper.SelectPackgeListener{
            override fun onSelect(adult: Int, child: Int, lauggage: Int) {
                adultNum = adult+1
                childrenNum = child
                luggageNum = lauggage
                setNumSelect()
            }

        })
        // Reopens the picker preset to the current counts rather than its defaults.
        findViewById<LinearLayout>(R.id.packgeSelectLayout).setOnClickListener{
            selectHelper?.pvOptions?.setSelectOptions(adultNum-1,childrenNum,luggageNum)
            selectHelper?.pvOptions?.show()
        }

    }

    /**
     * Shows the counts and then runs updateView, so a count change can switch the confirm button
     * and trigger a new distance request.
     */
    fun setNumSelect(){
        findViewById<TextView>(R.id.tv_adult).text = adultNum.toString()
        findViewById<TextView>(R.id.tv_children).text = childrenNum.toString()
        findViewById<TextView>(R.id.tv_packges).text = luggageNum.toString()
        updateView()
    }
    override fun initData(savedInstanceState: Bundle?) {}

    override fun initEvent(savedInstanceState: Bundle?) {
        // The observer is tied to this activity's lifecycle. Its key matches the eventBusKey extra
        // sent to SelectCityActivity in both address click handlers.
        LiveEventBus.get().with("OutBoardReceivePlaneActivity", AddressInfo::class.java).observe(this, android.arch.lifecycle.Observer {
            data.toAddress = it
            updateView()
        })

        findViewById<TextView>(R.id.timeTv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                p?.show()
            }
        })
        // p is assigned in initView. If it were still null here, the safe calls would skip every
        // calendar listener without error.
        var calendarView = p?.getView(R.id.calendarViewll) as CalendarView?
        var currentMonthTv = p?.getView(R.id.currentMonth) as TextView?
        currentMonthTv?.text = "${calendarView?.curYear}年${calendarView?.curMonth}月"
        calendarView?.setOnMonthChangeListener(object : CalendarView.OnMonthChangeListener {
            override fun onMonthChange(year: Int, month: Int) {
                currentMonthTv?.text = "${year}年${month}月"
            }
        })
        calendarView?.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
            override fun onCalendarOutOfRange(calendar: Calendar?) {

            }

            override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {

            }
        })
        calendarView?.setOnCalendarRangeSelectListener(object : CalendarView.OnCalendarRangeSelectListener {
            override fun onCalendarSelectOutOfRange(calendar: Calendar?) {
            }

            // A toast appears only when the selection goes past the maximum range; going below the
            // minimum is ignored.
            override fun onSelectOutOfRange(calendar: Calendar?, isOutOfMinRange: Boolean) {
                if (!isOutOfMinRange) {
                    CommonToast.message("请选择30天内的行程")
                }
            }

            // The first tap of a range sets the start and clears the end. The second tap appends
            // the end with a leading dash, so the picks "5月3日" and then "5月6日" show as
            // "5月3日-5月6日".
            override fun onCalendarRangeSelect(calendar: Calendar?, isEnd: Boolean) {
                if (!isEnd) {
                    useTimeStart = calendar?.month.toString() + "月" + calendar?.day + "日"
                    useTimeEnd = ""
                } else {
                    useTimeEnd = "-" + calendar?.month.toString() + "月" + calendar?.day + "日"
                }
                findViewById<TextView>(R.id.timeTv).setText(useTimeStart + useTimeEnd)
                // The day total is the size of the calendar's selected range list.
                findViewById<TextView>(R.id.totalTime).setText("共" + calendarView?.selectCalendarRange!!.size + "天")
            }
        })
        findViewById<TextView>(R.id.destinationTv).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                startActivity(Intent(mContext, SelectFlightActivity::class.java))
            }

        })
        // Makes the airport label bold once it has text and plain again when it is emptied. The
        // receiveTv watcher does the same for the address.
        findViewById<TextView>(R.id.destinationTv).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                findViewById<TextView>(R.id.destinationTv).paint.isFakeBoldText = !ObjectUtils.isEmpty(s?.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        findViewById<LinearLayout>(R.id.selectAirPortLayout).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                startActivity(Intent(mContext, SelectFlightActivity::class.java))
            }

        })
        findViewById<TextView>(R.id.receiveTv).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                findViewById<TextView>(R.id.receiveTv).paint.isFakeBoldText = !ObjectUtils.isEmpty(s?.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        findViewById<TextView>(R.id.receiveTv).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // The address picker needs the arrival city, so it refuses to open until a flight
                // is chosen.
                if(ObjectUtils.isEmpty(data.flightInfo)) {
                    CommonToast.message("请选择航班！")
                    return
                }
                // Passes the flight's arrival city and airport coordinates as JSON, so the picker
                // knows which city the address is searched in.
                var citiesInfo = CitiesInfo()
                citiesInfo.name = data.flightInfo!!.toCityName
                citiesInfo.id = data.flightInfo!!.toCityId
                citiesInfo.latitude = data.flightInfo!!.toAirLatitude
                citiesInfo.longitude = data.flightInfo!!.toAirLongitude
                var intent = Intent(mContext, SelectCityActivity::class.java)
                intent.putExtra("eventBusKey", "OutBoardReceivePlaneActivity")
                intent.putExtra("type", 1)
                intent.putExtra("citiesInfo", GsonUtils.toJson(citiesInfo))
                intent.run {
                    startActivity(this)
                }
            }

        })
        findViewById<LinearLayout>(R.id.selectAddressLayout).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if(ObjectUtils.isEmpty(data.flightInfo)){
                    CommonToast.message("请选择航班！")
                    return
                }
                var citiesInfo = CitiesInfo()
                citiesInfo.name = data.flightInfo!!.toCityName
                citiesInfo.id = data.flightInfo!!.toCityId
                citiesInfo.latitude = data.flightInfo!!.toAirLatitude
                citiesInfo.longitude = data.flightInfo!!.toAirLongitude
                var intent = Intent(mContext, SelectCityActivity::class.java)
                intent.putExtra("eventBusKey", "OutBoardReceivePlaneActivity")
                intent.putExtra("type", 1)
                intent.putExtra("citiesInfo", GsonUtils.toJson(citiesInfo))
                intent.run {
                    startActivity(this)
                }
            }

        })
        findViewById<ImageView>(R.id.fake_iv_top_back).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }

        })
        updateView()
    }

    override fun reSetImmersionBar(toolbar: View?) {
    }

    /**
     * Leaves the confirm view unselected unless destination and both useTimeStart and useTimeEnd
     * are non-empty. An end date is set only by the second tap of a calendar range.
     */
    fun checkClickPermission(){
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
     * Runs only from the confirm click, which is clickable only after updateView has seen both
     * flight and address, so the !! reads here rely on that gate.
     */
    fun commit(){
        var schedule = Schedule()
        schedule.airportCode = data.flightInfo!!.toAirCode
        schedule.airportId = data.flightInfo!!.toAirId
        // useDate is the part of toTime before the first space, and the full toTime goes into
        // data.useTime below.
        schedule.useDate =  data.flightInfo!!.toTime.split(" ")[0]
        schedule.fromAddressName =  data.flightInfo!!.toAirName
        schedule.fromAddress =  data.flightInfo!!.toAirName
        schedule.fromCityId =  data.flightInfo!!.toCityId
        schedule.fromLatitude =  data.flightInfo!!.toAirLatitude.toString()
        schedule.fromLongitude =  data.flightInfo!!.toAirLongitude.toString()
        schedule.toAddressName =  data.toAddress!!.name
        schedule.toAddress =  data.toAddress!!.address
        // Pickup start and drop-off share the arrival city id, because the ride stays inside the
        // flight's destination city.
        schedule.toCityId =  data.flightInfo!!.toCityId
        schedule.toLatitude =  data.toAddress!!.latitude.toString()
        schedule.toLongitude =  data.toAddress!!.longitude.toString()
        schedule.productType = "1"
        schedule.productTypeName = "接机"
        // If confirm is tapped before the distance response arrives, the estimated time and
        // distance keep whatever Schedule holds by default.
        if (ObjectUtils.isNotEmpty(distanceModel)) {
            schedule.estimatedTime = distanceModel?.duration
            schedule.estimatedDistance = distanceModel?.distance
        }

        var passengerInfo = PassengerInfo()
        passengerInfo.adults = adultNum
        passengerInfo.children = childrenNum
        passengerInfo.luggages = luggageNum




        data.schedule = schedule
        data.type = 3
        data.actionType = 1
        // Clearing first keeps exactly one schedule in the list, even after repeated commits from
        // the same screen.
        data.schedules.clear()
        data.schedules.add(schedule)
        data.useTime = data.flightInfo!!.toTime
        data.passengerInfo = passengerInfo
        // fromCity and toCity are filled from the same arrival-city fields, so the two objects
        // carry identical values.
        var fromCity = CitiesInfo()
        fromCity.name = data.flightInfo!!.toCityName
        fromCity.id = data.flightInfo!!.toCityId
        fromCity.countryId = data.flightInfo!!.toCountryId
        fromCity.country = data.flightInfo!!.toCountry
        data.fromCity = fromCity

        var toCity = CitiesInfo()
        toCity.name = data.flightInfo!!.toCityName
        toCity.id = data.flightInfo!!.toCityId
        toCity.countryId = data.flightInfo!!.toCountryId
        toCity.country = data.flightInfo!!.toCountry
        data.toCity = toCity
        SelectCarTypeActivity.open(mContext, data)
    }

    /**
     * Layout inflated for this screen; every findViewById in this class looks up views in it.
     */
    override fun providerLayout(savedInstanceState: Bundle?): Int {
        return R.layout.activity_out_board_plane_receive
    }
}
