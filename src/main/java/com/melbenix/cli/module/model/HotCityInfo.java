package com.melbenix.cli.module.model;

/**
 * Row of the hot-cities query (ApiService.queryHotCities); no caller reads its fields.
 */
public class HotCityInfo {
}
