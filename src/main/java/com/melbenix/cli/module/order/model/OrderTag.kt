/*
 * Pairs an order id with a list position.
 */
package com.melbenix.cli.module.order.model

class OrderTag(val position: Int, val orderId: String){

}
