/*
 * Declares one callback, SureSelect, which receives a single String.
 */
package com.melbenix.client.application.interfaces;

public interface DateSelectDialogListener {
    void SureSelect(String s);
}
