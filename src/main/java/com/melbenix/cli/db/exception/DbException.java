package com.melbenix.cli.db.exception;

/**
 * Wraps a failure of a database query made through DbHelper.
 */
public class DbException extends Exception {

    public DbException(Throwable e) {
        super(e);
    }
}
