package com.galletec.nxt.files.stub;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Stand-in for the update server that UpdateDownloader fetches from: an HTTP server on the
 * loopback address (port chosen by the system) that serves the files under the folder it is
 * given. A request is answered with the bytes of the file whose path under that folder is the
 * request's path after url(); a path that names no regular file under the folder, or leaves the
 * folder through "..", gets 404. The url handed to UpdateDownloader.download is url() followed
 * by the file's path under the folder.
 */
public final class UpdateServerStub implements AutoCloseable {
    private final HttpServer server;

    public UpdateServerStub(Path folder) throws IOException {
        Path root = folder.toAbsolutePath().normalize();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            if (!file.startsWith(root) || !Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            byte[] content = Files.readAllBytes(file);
            exchange.getResponseHeaders().add("Content-Type", "application/zip");
            exchange.sendResponseHeaders(200, content.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(content);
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

    /** Serves the folder named by the first argument until the process ends and prints its url. */
    public static void main(String[] args) throws IOException {
        System.out.println(new UpdateServerStub(Path.of(args[0])).url());
    }
}
