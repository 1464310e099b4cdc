/*
 * Contract a presenter's view must meet: accept an integer page status.
 */
package com.melbenix.cli.module.base;

public interface IBaseView {
    void setCurrentPageStatus(int pageStatus);
}
