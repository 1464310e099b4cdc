/*
 * A view model with no behaviour beyond BaseViewModel, paired with EmptyPresenter.
 */
package com.melbenix.cli.module.base

class EmptyViewModel:BaseViewModel() {
}
