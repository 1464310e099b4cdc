/*
 * A presenter that wires up the empty view model and view, for screens without presenter logic.
 */
package com.melbenix.cli.module.base

class EmptyPresenter: BasePresenter<EmptyViewModel,EmptyIBaseView>(EmptyViewModel(),EmptyIBaseView()){
}
