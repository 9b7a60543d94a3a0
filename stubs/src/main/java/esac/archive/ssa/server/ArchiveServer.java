// Stand-in for the remote archive server: exports the archive service over HTTP and serves the files it makes.
package esac.archive.ssa.server;

import esac.archive.ssa.common.ISSAService;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.springframework.remoting.httpinvoker.SimpleHttpInvokerServiceExporter;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * The archive server stand-in: a JDK HTTP server on localhost exporting {@link ISSAService} at
 * <code>/ssa/service</code> (Spring HTTP invoker) and serving the products, tars, postcards and animator frames it
 * makes under <code>/ssa/files/</code>. The archive comes from <code>archive-data.txt</code>.
 * Run with the port as first argument (default 8089); tests use {@link #start(int)} and {@link #stop()}.
 */
@SuppressWarnings("deprecation")
public class ArchiveServer {

    /** A file's content, made when it is first read. */
    interface Content {
        byte[] get() throws IOException;
    }

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<String, Content> files = new ConcurrentHashMap<String, Content>();
    private final Path dir;

    private ArchiveServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        dir = Files.createTempDirectory("ssa-archive");
        dir.toFile().deleteOnExit();
        SimpleHttpInvokerServiceExporter exporter = new SimpleHttpInvokerServiceExporter();
        exporter.setService(new ArchiveService(new Archive(ArchiveServer.class.getResourceAsStream("archive-data.txt")), this));
        exporter.setServiceInterface(ISSAService.class);
        exporter.afterPropertiesSet();
        http.createContext("/ssa/service", exporter);
        http.createContext("/ssa/files/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath().substring("/ssa/files/".length());
                byte[] data = files.containsKey(path) ? read(path) : null;
                exchange.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png"
                        : path.endsWith(".tar") ? "application/x-tar" : "application/octet-stream");
                exchange.sendResponseHeaders(data == null ? 404 : 200, data == null ? -1 : data.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(data == null ? new byte[0] : data);
                }
            }
        });
        http.setExecutor(executor);
        http.start();
    }

    /** Starts the stand-in on localhost at this port (0 picks a free one). */
    public static ArchiveServer start(int port) throws IOException {
        return new ArchiveServer(port);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The URL the client's proxy calls. */
    public String getServiceUrl() {
        return url("/ssa/service").toString();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    private URL url(String path) {
        try {
            return new URL("http", http.getAddress().getAddress().getHostAddress(), getPort(), path);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Serves a file made on first reading and returns its URL. */
    URL publish(String path, Content content) {
        files.putIfAbsent(path, content);
        return url("/ssa/files/" + path);
    }

    /** Writes a file and returns its URL. */
    URL store(String name, byte[] data) {
        final Path file = dir.resolve(name);
        try {
            Files.write(file, data);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        file.toFile().deleteOnExit();
        return publish(name, new Content() {
            public byte[] get() throws IOException {
                return Files.readAllBytes(file);
            }
        });
    }

    byte[] read(String path) throws IOException {
        return files.get(path).get();
    }

    public static void main(String[] args) throws Exception {
        ArchiveServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Archive server stand-in running at " + server.getServiceUrl());
        Thread.currentThread().join();
    }
}
