package com.melbenix.client.application.modles.requestModle;

/**
 * Reply type of the old entry.php call ApiServer.cancleOrderSure, which nothing calls; no member
 * of it is read.
 */
public class BaseModel {
}
