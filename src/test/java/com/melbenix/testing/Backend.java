package com.melbenix.testing;

import stubserver.StubServer;

/** Starts the backend stand-in once and points both programs' host and key settings at it. */
public final class Backend {
    private Backend() {
    }

    public static StubServer start() {
        StubServer server = StubServer.start();
        String url = server.baseUrl();
        System.setProperty("cli.baseUrl", url);
        System.setProperty("cli.web_url", url);
        System.setProperty("cli.versionBaseUrl", url);
        System.setProperty("cli.publicKey", server.publicKeyBase64());
        System.setProperty("client.baseUrl", url + "/client/");
        System.setProperty("client.webUrl", url + "/index/common/");
        return server;
    }
}
