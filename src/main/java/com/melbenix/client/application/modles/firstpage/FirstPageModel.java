package com.melbenix.client.application.modles.firstpage;

/**
 * A group of the old recommend list (FirstPageList); no member of it is read.
 */
public class FirstPageModel {
}
