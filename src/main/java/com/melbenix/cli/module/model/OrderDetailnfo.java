package com.melbenix.cli.module.model;

/**
 * One entry of the order detail list sent by ProductPresenter.orderAdd.
 */
public class OrderDetailnfo {
}
