/* Part of the backend stand-in (stubs/server): not the shop's real server. */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.regex.Pattern;

/** All the backend's data, one part per area, and the routes those parts answer. */
public final class Store {
    final List<Route> routes = new ArrayList<>();
    public final Account account = new Account(this);
    public final Site site = new Site(this);
    public final Catalog catalog = new Catalog(this);
    public final Addresses addresses = new Addresses(this);
    public final Orders orders = new Orders(this);
    public final OrderHistory orderHistory = new OrderHistory(this);
    public final Comments comments = new Comments(this);

    /** A route: method ("GET", "POST" or "*") and a path pattern, matched case-insensitively. */
    static final class Route {
        final String method;
        final Pattern pattern;
        final Function<Request, Reply> handler;
        /** A parameter the request must have for this route, or null. */
        final String param;

        Route(String method, String path, String param, Function<Request, Reply> handler) {
            this.method = method;
            this.pattern = Pattern.compile(path, Pattern.CASE_INSENSITIVE);
            this.param = param;
            this.handler = handler;
        }
    }

    /** Thrown by a user endpoint called without a valid user token: the answer is 401. */
    static final class Unauthorized extends RuntimeException {
    }

    void route(String method, String path, Function<Request, Reply> handler) {
        routes.add(new Route(method, path, null, handler));
    }

    /** A route taken only when the request has the parameter; it goes before the plain routes. */
    void route(String method, String path, String param, Function<Request, Reply> handler) {
        routes.add(0, new Route(method, path, param, handler));
    }
}
