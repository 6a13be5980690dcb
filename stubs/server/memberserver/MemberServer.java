/*
 * Stand-in for the member server, which can't be had here: a small HTTP server on localhost:8765
 * that keeps members in memory and answers the registration's four requests (newm, newm2, newm3,
 * newm4). Start it with: java stubs/server/memberserver/MemberServer.java
 */
package memberserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MemberServer
{
    public static final int PORT = 8765;

    /** The stored members by id, each a map of its fields. */
    public final Map<String, Map<String, String>> members = new ConcurrentHashMap<>();
    private final HttpServer _Server;
    private int _LastId;

    public MemberServer() throws IOException
    {
        _Server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
        _Server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException
    {
        new MemberServer().start();
        System.out.println("Member server listening on http://localhost:" + PORT + "/");
    }

    public void start()
    {
        _Server.start();
    }

    public void stop()
    {
        _Server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException
    {
        Map<String, String> fields = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&"))
        {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2)
            {
                fields.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8), URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
            }
        }
        int status = 200;
        String answer;
        try
        {
            answer = answer(exchange.getRequestURI().getPath().substring(1), fields);
        }
        catch (IllegalArgumentException e)
        {
            status = 400;
            answer = e.getMessage();
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private String answer(String action, Map<String, String> fields)
    {
        if (action.equals("newm"))
        {
            for (String required : new String[]{"nickname", "password", "email"})
            {
                if (fields.getOrDefault(required, "").isEmpty())
                {
                    throw new IllegalArgumentException("Missing " + required + ".");
                }
            }
            for (Map<String, String> member : members.values())
            {
                if (member.get("email").equalsIgnoreCase(fields.get("email")))
                {
                    throw new IllegalArgumentException("This email address is already registered.");
                }
            }
            String id = String.valueOf(++_LastId);
            fields.put("id", id);
            members.put(id, fields);
            return "<newid>" + id + "</newid>";
        }
        if (action.matches("newm[234]"))
        {
            String id = fields.getOrDefault("id", "");
            Map<String, String> member = members.get(id);
            if (member == null || !Base64.getEncoder().encodeToString(id.getBytes(StandardCharsets.UTF_8)).equals(fields.remove("idenc")))
            {
                throw new IllegalArgumentException("Unknown member.");
            }
            member.putAll(fields);
            StringBuilder xml = new StringBuilder("<afaces>");
            for (Map.Entry<String, String> field : member.entrySet())
            {
                xml.append('<').append(field.getKey()).append('>')
                        .append(field.getValue().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
                        .append("</").append(field.getKey()).append('>');
            }
            return xml.append("</afaces>").toString();
        }
        throw new IllegalArgumentException("Unknown action: " + action);
    }
}
