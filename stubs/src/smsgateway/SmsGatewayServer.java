/*
 * Replacement for the HTTP SMS gateway that the app's "Using Way2Sms" form sends through, which
 * cannot be had here. It takes GET /sms/sms.aspx?uid=..&pwd=..&phone=N1;N2;..&msg=..&provider=..,
 * checks uid and pwd against the one account it is started with, and for each number records
 * "to NUMBER: TEXT", the message decoded, in its outbox file. It answers 1 when it sent, and 0 when
 * the login is wrong or no number is given.
 *
 * The app's URL stays as it is: the emulator's JVM reaches this server as its HTTP proxy,
 * -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT.
 *
 * Usage: java smsgateway.SmsGatewayServer PORT UID PWD OUTBOX
 */
package smsgateway;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class SmsGatewayServer {

    public static HttpServer start(int port, String uid, String pwd, String outbox) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/sms/sms.aspx", exchange -> {
            Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
            String answer = "0";
            if (uid.equals(query.get("uid")) && pwd.equals(query.get("pwd"))) {
                StringBuilder lines = new StringBuilder();
                for (String number : query.getOrDefault("phone", "").split(";")) {
                    if (!number.trim().isEmpty()) {
                        lines.append("to ").append(number.trim()).append(": ").append(query.get("msg")).append('\n');
                    }
                }
                if (lines.length() > 0) {
                    System.out.print(lines);
                    try (Writer out = new OutputStreamWriter(new FileOutputStream(outbox, true), "UTF-8")) {
                        out.write(lines.toString());
                    }
                    answer = "1";
                }
            }
            reply(exchange, answer);
        });
        server.start();
        return server;
    }

    private static Map<String, String> parse(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return query;
    }

    private static void reply(HttpExchange exchange, String answer) throws IOException {
        byte[] body = answer.getBytes("UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), args[1], args[2], args[3]);
        System.out.println("SMS gateway replacement on 127.0.0.1:" + args[0] + ", account " + args[1]);
    }
}
