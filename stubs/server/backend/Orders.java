/* Part of the backend stand-in (stubs/server): not the shop's real server. */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Delivery time slots (promos), stock per station and dispatch date, orders, their couriers and
 * refunds. Payment, delivery and completion are the shop's and the payment service's side: only a
 * test's own call (setStatus) moves an order on.
 */
public final class Orders {
    public static final int DEFAULT_STOCK = 20;
    public static final int UNPAID = 100, PAID = 200, DELIVERING = 300, DONE = 999;
    public final List<Promo> promos = new ArrayList<>();
    /** Remaining stock by station|date|product; a missing entry is DEFAULT_STOCK. */
    public final Map<String, Integer> stock = new HashMap<>();
    /** How many days ahead can be ordered, starting today. */
    public int days = 3;
    public final List<Order> orders = new ArrayList<>();
    public final List<Refund> refunds = new ArrayList<>();
    private int nextOrderId = 10001;
    private int nextRefundId = 1;

    public static final class Promo {
        public int id;
        public String name;
        /** Four characters, e.g. "0.95". */
        public String rate;
        /** HH:mm */
        public String startTime;
        public String endTime;

        Promo(int id, String name, String rate, String startTime, String endTime) {
            this.id = id;
            this.name = name;
            this.rate = rate;
            this.startTime = startTime;
            this.endTime = endTime;
        }
    }

    public static final class Line {
        public int productId;
        public String name;
        public int count;
        public double price;
        public String image;
    }

    public static final class Courier {
        public String name;
        public String phone;
        public String image;
        public double latitude;
        public double longitude;
    }

    public static final class Order {
        public int id;
        public Account.User user;
        public Addresses.Address address;
        public List<Line> lines = new ArrayList<>();
        public Promo promo;
        /** "weixin" or "zhifubao" */
        public String payment;
        public String orderType;
        /** yyyy-MM-dd */
        public String dispatchDate;
        /** yyyy-MM-ddTHH:mm:ss */
        public String orderTime;
        public int statusId = UNPAID;
        public String status = "待付款";
        public double total;
        public double discount;
        public Courier courier;
    }

    public static final class Refund {
        public int id;
        public Order order;
        public double cash;
        public boolean isReady;
        public boolean isRefund;
        /** The reason shown when the refund failed. */
        public String status = "";
        public String time;
    }

    Orders(Store store) {
        store.route("GET", "/oauth/Order/(\\d+)", r -> {
            Account.User user = store.account.requireUser(r);
            Order order = order(Integer.parseInt(r.group(1)));
            if (order == null || order.user != user)
                return Reply.result(-1, "订单不存在", null);
            return Reply.ok(json(order));
        });
        promos.add(new Promo(1, "早市", "1.00", "07:00", "10:00"));
        promos.add(new Promo(2, "午市", "0.95", "11:00", "14:00"));
        promos.add(new Promo(3, "全天", "0.90", "00:00", "23:59"));
    }

    /** The dates that can be ordered, today first, yyyy-MM-dd. */
    public List<String> dispatchDates() {
        List<String> dates = new ArrayList<>();
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < days; i++) {
            dates.add(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return dates;
    }

    public int stock(int stationId, String date, int productId) {
        Integer left = stock.get(stationId + "|" + date + "|" + productId);
        return left == null ? DEFAULT_STOCK : left;
    }

    public void setStock(int stationId, String date, int productId, int left) {
        stock.put(stationId + "|" + date + "|" + productId, left);
    }

    public Promo promo(int id) {
        for (Promo promo : promos)
            if (promo.id == id)
                return promo;
        return null;
    }

    public Order order(int id) {
        for (Order order : orders)
            if (order.id == id)
                return order;
        return null;
    }

    /** A new order with the next id, unpaid, ordered now. */
    public Order newOrder(Account.User user) {
        Order order = new Order();
        order.id = nextOrderId++;
        order.user = user;
        order.orderTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new java.util.Date());
        orders.add(order);
        return order;
    }

    /** An order as the app's Order entity reads it. */
    public static Map<String, Object> json(Order order) {
        List<Map<String, Object>> lines = new ArrayList<>();
        int units = 0;
        for (Line line : order.lines) {
            lines.add(Reply.map("ProductId", line.productId, "ProductName", line.name, "Count", line.count,
                    "Price", line.price, "ProductImageUrl", line.image));
            units += line.count;
        }
        Addresses.Address a = order.address;
        return Reply.map("OrderId", order.id, "OrderTime", order.orderTime, "Status", order.status,
                "StatusId", order.statusId, "Total", order.total, "Discount", order.discount, "UnitCount", units,
                "OrderDetailList", lines, "LinkPerson", a == null ? "" : a.linkPerson, "Phone", a == null ? "" : a.phone,
                "Address", a == null ? "" : a.city + a.district + a.building + a.detail,
                "DispatchingDate", order.dispatchDate,
                "DispatchingExpectTime", order.promo == null ? "" : order.promo.startTime + "-" + order.promo.endTime,
                "Descrion", "", "OrderedUserName", order.user.phone, "OrderType", order.orderType);
    }

    /** The shop's or the payment service's side: moves an order to another status. */
    public void setStatus(Order order, int statusId, String status) {
        order.statusId = statusId;
        order.status = status;
    }

    public Refund addRefund(Order order, double cash) {
        Refund refund = new Refund();
        refund.id = nextRefundId++;
        refund.order = order;
        refund.cash = cash;
        refund.time = order.orderTime;
        refunds.add(refund);
        return refund;
    }
}
