/*
 * Opens date and time pickers that report the chosen value to the supplied listener: a
 * year-month-day picker covering the last hundred years, a date-and-time picker and an hour-minute
 * picker, both limited to the coming year. Each call builds a new picker; the shared flag array is
 * rewritten in full before use.
 */
package com.melbenix.cli.module.ui.dialog

import android.content.Context
import android.text.TextUtils
import android.widget.TextView

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class SelectTimeHelper(var mcontext: Context, var listener: OnTimeSelectListener) {
    /**
     * Column flags in year, month, day, hour, minute, second order, handed to setType by
     * showPicker and showHHMMSSPicker.
     */
    var b = BooleanArray(6)

    fun showYearMonthDayPicker(textDate: TextView){
        b[0] = true
        b[1] = true
        b[2] = true
        b[3] = false
        b[4] = false
        b[5] = false


        val now = Calendar.getInstance()
        val endDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()

        // The earliest selectable day is the same calendar day a hundred years back; endDate stays
        // at the current moment.
        startDate.set(now.get(Calendar.YEAR) - 100, now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH))
        // Starts at the date in textDate when it parses as yyyy-MM-dd; an empty or unparseable
        // text leaves the picker on today.
        if (!TextUtils.isEmpty(textDate.text.toString())) {
            try {
                val date: Date = SimpleDateFormat("yyyy-MM-dd").parse(textDate.text.toString())
                now.setTime(date)
            } catch (e: ParseException) {
                e.printStackTrace()
            }

        }
        val pvTime = TimePickerBuilder(mcontext, listener)
                .setDate(now)
                .setLabel("年", "月", "日", "", "", "")
                .setRangDate(startDate, endDate)
                .build()
        pvTime.show()
    }


    /**
     * 显示标准时间 yyyy-MM-dd HH:mm 24小时
     */
    fun showPicker() {
        b[0] = true
        b[1] = true
        b[2] = true
        b[3] = true
        b[4] = true
        b[5] = false


        val startDate = Calendar.getInstance()
        // The selectable range runs from the current moment to the same moment one year later.
        startDate.time = Date()

        //往后延一年
        val endDate = Calendar.getInstance()
        endDate.time = Date()
        endDate.add(Calendar.YEAR, 1)

        val selectedDate = Calendar.getInstance()
        selectedDate.time = Date()
        // Preselects today at 12:30; seconds keep their current value.
        selectedDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH),
                selectedDate.get(Calendar.DAY_OF_MONTH),
                12, 30)

        TimePickerBuilder(mcontext, listener).setDate(selectedDate).setType(b)

                .setLabel("年", "月", "日", "时", "分", "")
                .setRangDate(startDate, endDate).setTitleText("用车时间(当地时间)").build().show()

    }
    /**
     * Shows only hour and minute columns, with the same range and 12:30 preselection as showPicker
     * but no title.
     */
    fun showHHMMSSPicker(){

        b[0] = false
        b[1] = false
        b[2] = false
        b[3] = true
        b[4] = true
        b[5] = false


        val startDate = Calendar.getInstance()
        startDate.time = Date()

        //往后延一年
        val endDate = Calendar.getInstance()
        endDate.time = Date()
        endDate.add(Calendar.YEAR, 1)

        val selectedDate = Calendar.getInstance()
        selectedDate.time = Date()
        selectedDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH),
                selectedDate.get(Calendar.DAY_OF_MONTH),
                12, 30)

        TimePickerBuilder(mcontext, listener).setDate(selectedDate).setType(b)

                .setLabel("年", "月", "日", "时", "分", "")
                .setRangDate(startDate, endDate).build().show()

    }
}
