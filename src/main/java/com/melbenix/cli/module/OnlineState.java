package com.melbenix.cli.module;

/**
 * The online state last published by an account (one per account in OnlineStateEventCache).
 * The IM service (NIM) is absent in this build, so no state is ever published.
 */
public class OnlineState {
}
