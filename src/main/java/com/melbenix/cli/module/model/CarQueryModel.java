package com.melbenix.cli.module.model;

/**
 * Answer of the unused price query (ApiService.getCarInfo); no caller reads it.
 */
public class CarQueryModel {
}
