package com.melbenix.cli.module.model;

/**
 * Answer of the unused ApiService.commitCarOrder; no caller reads it.
 */
public class CommitOrderResponseBody {
}
