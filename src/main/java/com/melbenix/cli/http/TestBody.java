package com.melbenix.cli.http;

/**
 * Row type of the unused ApiService.log call; nothing reads its fields.
 */
public class TestBody {
}
