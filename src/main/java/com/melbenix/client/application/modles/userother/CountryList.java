/*
 * Wraps the country list, each entry with calling code, country code and name, as one response
 * object.
 */
package com.melbenix.client.application.modles.userother;

import java.util.List;

public class CountryList {

	/**
	 * dataList : [{"countryCallingCode":1,"countryCode":"AS","countryName":"American
	 * Samoa"}]
	 */

	private List<Country> dataList;

	/**
	 * Returns the stored list as is and may return null if it was never set.
	 */
	public List<Country> getDataList() {
		return dataList;
	}

	public void setDataList(List<Country> dataList) {
		this.dataList = dataList;
	}

}
