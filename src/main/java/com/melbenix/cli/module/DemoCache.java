package com.melbenix.cli.module;

import android.content.Context;

import com.melbenix.cli.module.model.AddressInfo;
import com.melbenix.cli.module.model.AirportInfo;
import com.melbenix.cli.module.model.CitiesInfo;
import com.melbenix.cli.module.model.FlightInfo;

import com.haibin.calendarview.Calendar;
import java.util.Date;

/**
 * Process-wide cache: the IM account and application context, and the last input of each
 * car-booking form (danci: single transfer, jieji: pick-up, songji: drop-off, baoche: charter),
 * which the forms save in onDestroy and restore in initView. The counts start at the forms' own
 * defaults (2 adults, 0 children, 2 pieces of luggage).
 */
public class DemoCache {

    private static Context context;
    private static String account;

    public static int danci_adultNum = 2;
    public static int danci_childrenNum = 0;
    public static int danci_luggageNum = 2;
    public static Date danci_useDate;
    public static AddressInfo danci_toAddress;
    public static AddressInfo danci_fromAddress;
    public static CitiesInfo danci_toCity;
    public static CitiesInfo danci_fromCity;
    public static CitiesInfo danci_cityInfo;
    public static Calendar danci_statrCal;
    public static Calendar danci_endCal;

    public static AddressInfo jieji_AddressInfo;
    public static FlightInfo jieji_FlightInfo;
    public static int jieji_adultNum = 2;
    public static int jieji_childrenNum = 0;
    public static int jieji_luggageNum = 2;

    public static int songji_adultNum = 2;
    public static int songji_childrenNum = 0;
    public static int songji_luggageNum = 2;
    public static AirportInfo songji_AirportInfo;
    public static AddressInfo songji_AddressInfo;
    public static Date songji_useDate;

    public static int baoche_adultNum = 2;
    public static int baoche_childrenNum = 0;
    public static int baoche_luggageNum = 2;

    public static Context getContext() {
        return context;
    }

    /**
     * Called by the application once at start.
     */
    public static void setContext(Context context) {
        DemoCache.context = context.getApplicationContext();
    }

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        DemoCache.account = account;
    }
}
