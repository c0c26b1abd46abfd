// Stand-in for the Kazumon launchers server, which can't be reached from here.
// Run: java stubs/LaunchersServer.java <folder> <port>
// GET /launchers.php lists the jar files in <folder>, read anew at each request, as
// {"launchers":[{"downloadURL","sha1","size"}]}; GET /<file> serves a file of <folder>; anything else is a 404.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HexFormat;
import java.util.List;
import java.util.stream.Stream;

public class LaunchersServer {

    public static void main(String[] args) throws IOException {
        Path folder = Path.of(args[0]).toAbsolutePath();
        int port = Integer.parseInt(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", exchange -> serve(exchange, folder, port));
        server.start();
        System.out.println("Serving " + folder + " on port " + port);
    }

    private static void serve(HttpExchange exchange, Path folder, int port) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(1);
        Path file = folder.resolve(name);
        byte[] body = null;
        try {
            if (name.equals("launchers.php")) {
                body = launchers(folder, port).getBytes(StandardCharsets.UTF_8);
            } else if (!name.isEmpty() && !name.contains("/") && Files.isRegularFile(file)) {
                body = Files.readAllBytes(file);
            }
            int status = body == null ? 404 : 200;
            System.out.println(exchange.getRequestMethod() + " /" + name + " " + status);
            exchange.sendResponseHeaders(status, body == null || body.length == 0 ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
        } finally {
            exchange.close();
        }
    }

    private static String launchers(Path folder, int port) throws IOException {
        List<String> launchers = new ArrayList<>();
        // Reverse order puts ...-mac.jar before ...-mac-arm.jar: an Intel Mac takes the first URL with "mac".
        try (Stream<Path> files = Files.list(folder)) {
            for (Path jar : files.filter(path -> path.toString().endsWith(".jar")).sorted(Comparator.reverseOrder()).toList()) {
                byte[] bytes = Files.readAllBytes(jar);
                launchers.add("{\"downloadURL\":\"http://localhost:" + port + "/" + jar.getFileName()
                        + "\",\"sha1\":\"" + sha1(bytes) + "\",\"size\":" + bytes.length + "}");
            }
        }
        return "{\"launchers\":[" + String.join(",", launchers) + "]}";
    }

    private static String sha1(byte[] bytes) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(bytes));
        } catch (NoSuchAlgorithmException exception) {
            throw new IllegalStateException(exception);
        }
    }
}
