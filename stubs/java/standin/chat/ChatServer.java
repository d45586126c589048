// Stand-in for the AI chat server that SSERepository streams from: POST /stream-chat takes
// {"conversationId"?, "query"} and answers text/event-stream events shaped as ConversationOutput,
// built from the query, then closes. Run: java -cp <classes and gson> standin.chat.ChatServer [port]
package standin.chat;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class ChatServer {
    private final Gson gson = new Gson();
    private final HttpServer server;
    private final Map<String, Integer> turns = new java.util.concurrent.ConcurrentHashMap<>();

    public ChatServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/stream-chat", this::chat);
        server.start();
    }

    /** The address to give the app's chat-server setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void chat(HttpExchange exchange) throws IOException {
        JsonObject input = gson.fromJson(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
        if (!"POST".equals(exchange.getRequestMethod()) || input == null || !input.has("query")) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        String query = input.get("query").getAsString();
        String conversationId = input.has("conversationId") ? input.get("conversationId").getAsString() : UUID.randomUUID().toString();
        int turn = turns.merge(conversationId, 1, Integer::sum);
        String messageId = UUID.randomUUID().toString();
        exchange.getResponseHeaders().add("Content-Type", "text/event-stream");
        exchange.sendResponseHeaders(200, 0);
        try (OutputStream out = exchange.getResponseBody()) {
            String answer = "Turn " + turn + ": you asked about \"" + query + "\" (" + query.length() + " characters). ";
            for (String word : answer.split("(?<= )")) {
                send(out, event("message", messageId, conversationId, query, word, null));
            }
            List<Map<String, Object>> suggestions = new ArrayList<>();
            for (String word : query.split("\\s+")) {
                if (!word.isEmpty() && suggestions.size() < 3) {
                    suggestions.add(Map.of("viewType", "text", "data", Map.of("dataType", "text", "content", "Tell me more about " + word)));
                }
            }
            send(out, event("suggestion", messageId, conversationId, query, "", suggestions));
        }
    }

    private Map<String, Object> event(String type, String messageId, String conversationId, String query, String content, Object suggestion) {
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("event", type);
        event.put("messageId", messageId);
        event.put("conversationId", conversationId);
        event.put("query", query);
        event.put("response", Map.of("dataType", "text", "content", content));
        event.put("suggestion", suggestion);
        event.put("timestamp", (int) (System.currentTimeMillis() / 1000));
        return event;
    }

    private void send(OutputStream out, Map<String, Object> event) throws IOException {
        out.write(("data: " + gson.toJson(event) + "\n\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    public static void main(String[] args) throws IOException {
        ChatServer server = new ChatServer(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("chat stand-in at " + server.url());
    }
}
