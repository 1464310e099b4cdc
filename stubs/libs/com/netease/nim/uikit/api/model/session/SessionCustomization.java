/** Stand-in for the NetEase NIM UIKit (not served): the customisation handed to a chat screen. */
package com.netease.nim.uikit.api.model.session;

import java.io.Serializable;

public class SessionCustomization implements Serializable {
}
