package com.melbenix.client.application.others;

/**
 * Reply of the RongCloud token call ApiServer.getRongToken, which nothing calls; no member of it is read.
 */
public class RonToken {
}
