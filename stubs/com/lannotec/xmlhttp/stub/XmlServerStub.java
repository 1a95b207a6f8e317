package com.lannotec.xmlhttp.stub;

import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the XML server of com.lannotec.xmlhttp.XmlHttpClient, on loopback only
 * (127.0.0.1, a free port). The client reaches it through its proxy setting,
 * {@code new ProxySettings(Proxy.Type.HTTP, "127.0.0.1", stub.port())}, so every request,
 * whatever URL it names, comes here. It answers each request with an
 * {@code <xmlResponse>} document holding the request's body as its text.
 */
public final class XmlServerStub implements AutoCloseable {
    private final HttpServer server;

    public XmlServerStub() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] request;
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                in.transferTo(bytes);
                request = bytes.toByteArray();
            }
            String text = new String(request, StandardCharsets.UTF_8)
                    .replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
            byte[] answer = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><xmlResponse>" + text + "</xmlResponse>")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
    }

    /** The loopback port to put in the client's proxy setting. */
    public int port() {
        return server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /** Runs the stand-in until the process is stopped, printing its port. */
    public static void main(String[] args) throws IOException {
        XmlServerStub stub = new XmlServerStub();
        System.out.println("XML server stand-in on 127.0.0.1:" + stub.port());
    }
}
