package com.galletec.nxt.files.stub;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the update server that UpdateDownloader fetches from: an HTTP server on the
 * loopback address (port chosen by the system) that answers every GET with a small zip
 * archive. Its address, url(), is the url handed to UpdateDownloader.download.
 */
public final class UpdateServerStub implements AutoCloseable {
    private final HttpServer server;

    public UpdateServerStub() throws IOException {
        byte[] zip = archive();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "application/zip");
            exchange.sendResponseHeaders(200, zip.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(zip);
            }
        });
        server.start();
    }

    /** The base url of the stand-in, e.g. http://127.0.0.1:PORT/ */
    public String url() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private static byte[] archive() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("update/"));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry("update/version.txt"));
            zip.write("1\n".getBytes("UTF-8"));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    /** Runs the stand-in until the process ends and prints its url. */
    public static void main(String[] args) throws IOException {
        System.out.println(new UpdateServerStub().url());
    }
}
