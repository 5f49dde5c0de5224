/*
 * Stand-in for the bank's server, which can't be had here. It answers the RestApi paths the app
 * calls, on loopback, under http://127.0.0.1:<port>/mobile-banking/ (point the app at it with the
 * system property bank.url), from the bank it keeps in memory (Bank, seeded from bank.json).
 * Requests and answers are the app's own data classes, as JSON. Each area registers its paths
 * (LoginApi, AccountsApi, EnrolmentApi); every path but the login checks the caller's session first.
 * It also serves the bank's pictures (images/, plain placeholders) at the addresses its answers give.
 */
package bank;

import com.bratavik.ws.datatransfer.RequestCommonDT;
import com.bratavik.ws.datatransfer.ResponseCommonDT;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class BankServer {

    public static final String PREFIX = "/mobile-banking/";

    /** Requests being answered now, and when the last answer went out, for callers that wait for quiet. */
    public static final AtomicInteger BUSY = new AtomicInteger();
    public static volatile long lastAnswer;

    /** Answers one path: the request read into its data class, for the session it belongs to. */
    public interface Handler<T> {
        Object answer(T request, Bank.Session session) throws Exception;
    }

    private record Route(Class<?> type, boolean checked, Handler<Object> handler) {
    }

    private final Bank bank;
    private final Gson gson = new Gson();
    private final Map<String, Route> routes = new HashMap<>();
    /** Where it is reached (http://host:port/mobile-banking/), for the answers that give addresses. */
    String address;

    public BankServer(Bank bank) {
        this.bank = bank;
        LoginApi.register(this, bank);
        AccountsApi.register(this, bank);
        EfawatercomApi.register(this, bank);
        TransfersApi.register(this, bank);
        CliqApi.register(this, bank);
        EnrolmentApi.register(this, bank);
        InfoApi.register(this, bank);
        BeneficiariesApi.register(this, bank);
        AccountDetailsApi.register(this, bank);
        SyBillsApi.register(this, bank);
        CardsApi.register(this, bank);
        DepositsApi.register(this, bank);
        ChequesApi.register(this, bank);
        WorkflowApi.register(this, bank);
        KycApi.register(this, bank);
    }

    /** A path that needs an open session. */
    public <T extends RequestCommonDT> void on(String path, Class<T> type, Handler<T> handler) {
        add(path, type, true, handler);
    }

    /** A path open to anyone. */
    public <T> void open(String path, Class<T> type, Handler<T> handler) {
        add(path, type, false, handler);
    }

    @SuppressWarnings("unchecked")
    private void add(String path, Class<?> type, boolean checked, Handler<?> handler) {
        routes.put(path, new Route(type, checked, (Handler<Object>) handler));
    }

    /** Starts a stand-in with a fresh bank on loopback; port 0 takes any free port. Returns the port. */
    public static int start(int port) throws IOException {
        BankServer server = new BankServer(Bank.load());
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext(PREFIX, server::serve);
        http.start();
        server.address = "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort() + PREFIX;
        return http.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("bank.port", 8080));
        System.out.println("bank stand-in at http://127.0.0.1:" + port + PREFIX);
    }

    private void serve(HttpExchange exchange) throws IOException {
        BUSY.incrementAndGet();
        try (exchange) {
            String path = exchange.getRequestURI().getPath().substring(PREFIX.length());
            if (path.startsWith("images/") && "GET".equals(exchange.getRequestMethod())) {
                picture(exchange, path);
                return;
            }
            Route route = routes.get(path);
            if (route == null || !"POST".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] body;
            try {
                Object request = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), route.type());
                Object answer;
                synchronized (bank) {
                    Bank.Session session = route.checked() ? bank.session((RequestCommonDT) request) : null;
                    answer = route.checked() && session == null
                            ? Bank.answer(new ResponseCommonDT(), Bank.SESSION_ENDED, "Your session has ended. Please log in again.")
                            : route.handler().answer(request, session);
                }
                body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            } catch (Exception e) {
                e.printStackTrace();
                exchange.sendResponseHeaders(500, -1);
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        } finally {
            lastAnswer = System.currentTimeMillis();
            BUSY.decrementAndGet();
        }
    }

    /** Sends one of the bank's pictures (images/ beside this class), which answers give the address of. */
    private static void picture(HttpExchange exchange, String path) throws IOException {
        try (InputStream in = BankServer.class.getResourceAsStream(path)) {
            if (in == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] png = in.readAllBytes();
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
        }
    }
}
