/* Part of the backend stand-in (stubs/server): not the shop's real server. */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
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
        store.route("GET", "/oauth/Promo", r -> {
            List<Object> list = new ArrayList<>();
            for (Promo promo : promos)
                list.add(Reply.map("PromoId", promo.id, "PromoName", promo.name, "Rate", promo.rate,
                        "StartTime", promo.startTime, "EndTime", promo.endTime));
            return Reply.ok(list);
        });
        // Every product for every date, so a cart finds each of its rows; station 0 (a guest or
        // no address yet) gets the same shape.
        store.route("GET", "/oauth/Product/GetStockGroupByDispatchingDate", r -> {
            int stationId = r.getInt("stationId", 0);
            List<Object> days = new ArrayList<>();
            for (String date : dispatchDates()) {
                List<Object> stocks = new ArrayList<>();
                for (Catalog.Product p : store.catalog.products)
                    stocks.add(Reply.map("StockId", stationId * 100000 + p.id, "StationId", stationId,
                            "StationName", "配送站" + stationId, "ProductId", p.id, "ProductName", p.name,
                            "DispatchingDate", date, "Stock", stock(stationId, date, p.id), "Remark", ""));
                days.add(Reply.map("DispatchingDate", date, "ProductStocks", stocks));
            }
            return Reply.ok(days);
        });
        store.route("POST", "/oauth/Order", r -> create(store, r));
        promos.add(new Promo(1, "早市", "1.00", "07:00", "10:00"));
        promos.add(new Promo(2, "午市", "0.95", "11:00", "14:00"));
        promos.add(new Promo(3, "全天", "0.90", "00:00", "23:59"));
    }

    /**
     * A new order from the cart's JSON. The date label comes as the app shows it, its Chinese
     * characters turned to '?' on the way, so it is matched by its digits.
     */
    private Reply create(Store store, Request r) {
        Account.User user = store.account.requireUser(r);
        JSONObject body = r.json();
        Addresses.Address address = store.addresses.find(body.getIntValue("AddressId"));
        if (address == null || address.user != user)
            return Reply.result(-1, "地址不存在", null);
        Promo promo = promo(body.getIntValue("PromoId"));
        if (promo == null)
            return Reply.result(-1, "配送时段不存在", null);
        List<String> dates = dispatchDates();
        String date = dates.get(0);
        String label = String.valueOf(body.getString("currentDisDate")).replaceAll("\\D", "");
        for (String d : dates)
            if (d.replace("-", "").equals(label))
                date = d;
        List<Line> lines = new ArrayList<>();
        double subtotal = 0;
        JSONArray items = body.getJSONArray("Items");
        for (int i = 0; items != null && i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            Catalog.Product product = store.catalog.product(item.getIntValue("ProductId"));
            int count = item.getIntValue("Count");
            if (count <= 0)
                continue;
            if (product == null)
                return Reply.result(-1, "商品不存在", null);
            if (stock(address.stationId, date, product.id) < count)
                return Reply.result(-2, product.name + "库存不足", null);
            Line line = new Line();
            line.productId = product.id;
            line.name = product.name;
            line.count = count;
            line.price = product.price;
            line.image = product.image;
            lines.add(line);
            subtotal += product.price * count;
        }
        if (lines.isEmpty())
            return Reply.result(-1, "购物车为空", null);
        for (Line line : lines)
            setStock(address.stationId, date, line.productId, stock(address.stationId, date, line.productId) - line.count);
        Order order = newOrder(user);
        order.address = address;
        order.lines = lines;
        order.promo = promo;
        order.payment = body.getString("Payment");
        order.orderType = body.getString("OrderType");
        order.dispatchDate = date;
        order.total = round2(subtotal * Double.parseDouble(promo.rate));
        order.discount = round2(subtotal - order.total);
        Map<String, Object> answer = Reply.envelope(0, "", null);
        answer.put("OrderId", order.id);
        answer.put("Total", order.total);
        answer.put("Discount", order.discount);
        answer.put("WxPayPackage", wxPayPackage(order));
        return Reply.json(answer);
    }

    static double round2(double value) {
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_EVEN).doubleValue();
    }

    /** WeChat's pay package for an order; only WeChat could sign it, so the values are made up here. */
    public static Map<String, Object> wxPayPackage(Order order) {
        String prepayId = "wx" + order.id + order.orderTime.replaceAll("\\D", "");
        String nonce = Integer.toHexString(prepayId.hashCode());
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        Map<String, Object> jsapi = Reply.map("appId", "wxstandin", "timeStamp", timestamp, "nonceStr", nonce,
                "package", "prepay_id=" + prepayId, "signType", "MD5", "paySign", "SIGN" + nonce);
        return Reply.map("AppId", "wxstandin", "Package", "prepay_id=" + prepayId, "Timestamp", timestamp,
                "Noncestr", nonce, "PaySign", "SIGN" + nonce, "SignType", "MD5", "OrderId", String.valueOf(order.id),
                "PrepayId", prepayId, "IsNativePay", "false",
                "QrCodeHtml", "<a href=\"weixin://wxpay/bizpayurl?pr=" + prepayId + "\">" + order.id + "</a>",
                "JSAPIJson", JSON.toJSONString(jsapi));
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
