// Stand-in for the game's login server (a game's server, not rebuilt here). JDK only; start it with
// `java stubs/loginserver/LoginServer.java PORT`: it serves on 127.0.0.1:PORT until stopped.
// POST /paysdk/sdklogin/kw/<gameId> with the form fields userId and token answers {"code":1} when
// both are non-empty, else {"code":0}.
package loginserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class LoginServer {

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/paysdk/sdklogin/kw/", exchange -> {
            Map<String, String> form = new HashMap<>();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                String[] field = pair.split("=", 2);
                if (field.length == 2) {
                    form.put(URLDecoder.decode(field[0], StandardCharsets.UTF_8), URLDecoder.decode(field[1], StandardCharsets.UTF_8));
                }
            }
            boolean verified = !form.getOrDefault("userId", "").isEmpty() && !form.getOrDefault("token", "").isEmpty();
            byte[] answer = ("{\"code\":" + (verified ? 1 : 0) + "}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
    }
}
