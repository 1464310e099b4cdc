/*
 * Declares an empty class with no fields or methods.
 */
package com.melbenix.client.application.config;

public class MyOrderIntentString {

}
