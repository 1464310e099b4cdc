/** Stand-in for SuspensionIndexBar 1.x (not served), ISuspensionInterface: an item that may carry a section title drawn by SuspensionDecoration. */
package com.mcxtzhang.indexlib.suspension;

public interface ISuspensionInterface {
    boolean isShowSuspension();

    String getSuspensionTag();
}
