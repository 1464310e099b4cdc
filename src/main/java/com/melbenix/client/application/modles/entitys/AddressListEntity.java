/*
 * Holds a list of AddressList2 objects; the setter stores the given reference and the getter
 * returns it uncopied, so both share one list.
 */
package com.melbenix.client.application.modles.entitys;

import com.melbenix.client.application.modles.AddressList2;

import java.util.List;

public class AddressListEntity {
    private List<AddressList2> addressList;

    public List<AddressList2> getAddressList() {
        return addressList;
    }

    public void setAddressList(List<AddressList2> addressList) {
        this.addressList = addressList;
    }
}
