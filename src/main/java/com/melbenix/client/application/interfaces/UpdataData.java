/*
 * One no-argument callback, Update, whose behaviour implementers define.
 */
package com.melbenix.client.application.interfaces;

public interface UpdataData {

    void Update();
}
