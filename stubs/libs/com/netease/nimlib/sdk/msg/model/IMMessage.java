/** Stand-in for the NetEase NIM SDK (not served): a chat message (the anchor a chat screen may open at). */
package com.netease.nimlib.sdk.msg.model;

public interface IMMessage {
}
