package com.lannotec.xmlhttp;

import java.net.Proxy;

/** The proxy that requests go through: its type, host and port; a proxy without a host is not enabled. */
public class ProxySettings {
    private final Proxy.Type type;
    private final String host;
    private final int port;

    public ProxySettings(Proxy.Type type, String host, int port) {
        this.type = type;
        this.host = host;
        this.port = port;
    }

    public boolean isProxyEnabled() {
        return host != null && !host.isEmpty();
    }

    public Proxy.Type getProxyType() {
        return type;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }
}
