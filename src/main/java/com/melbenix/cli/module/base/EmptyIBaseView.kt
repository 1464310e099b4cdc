/*
 * A view that ignores page-status updates, for screens without view callbacks.
 */
package com.melbenix.cli.module.base

class EmptyIBaseView :IBaseView{
    override fun setCurrentPageStatus(status: Int) {
    }

}
