/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.melbenix.cli.module.model;

public class OrderActivityRefreshEvent {
}
