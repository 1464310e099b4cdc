/*
 * Empty marker object returned by VoidConverterFactory for zero-length response bodies.
 */
package com.melbenix.cli.http.api.old;

public class YTVoid {
}
