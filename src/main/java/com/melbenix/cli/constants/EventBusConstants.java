/*
 * String keys, one per field; as interface members they are implicitly public static final. Each
 * value matches its field name except airportSelect, whose value is "airPortSelect" with a capital
 * P. The value "destination_select" also appears as MobConstants.DESTINATION_SELECT, so code that
 * compares strings sees the two as equal.
 */
package com.melbenix.cli.constants;

public interface EventBusConstants {
    String airportSelect = "airPortSelect";//选择机场
    String get_goods = "get_goods";
    String select_flight_start_city = "select_flight_start_city";
    String select_flight_end_city = "select_flight_end_city";
    String select_foreign_city = "select_foreign_city";
    String select_inland_city = "select_inland_city";
    String select_normal_city = "select_normal_city";

    String closeSelectAirport = "closeSelectAirport";
    String go_to_update_user_info = "go_to_update_user_info";
    String goods_detail_tab_update_2_appraise = "goods_detail_tab_update_2_appraise";
    String city_select_by_key_on_foreign = "city_select_by_key_on_foreign";
    String city_select_by_key_on_in_land = "city_select_by_key_on_in_land";
    String destination_select = "destination_select";
    String city_select = "city_select";
    String jpush_msg = "jpush_msg";
    String goods_tool_bar_update = "goods_tool_bar_update";
    String get_jpush_msg = "get_jpush_msg";
}
