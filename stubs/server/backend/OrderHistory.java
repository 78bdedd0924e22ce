/* Part of the backend stand-in (stubs/server): not the shop's real server. */
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * What a user sees of his orders after placing them: the order list, the WeChat package to pay an
 * unpaid order again, the courier's position while it is delivered, and the refunds.
 */
public final class OrderHistory {
    /** Rows per page of the order, refund and comment lists. */
    public static final int PAGE_SIZE = 10;

    OrderHistory(Store store) {
        // The same path without pageIndex (and with a JSON body) places an order.
        store.route("POST", "/oauth/Order", "pageIndex", r -> {
            Account.User user = store.account.requireUser(r);
            List<Orders.Order> mine = store.orders.orders.stream().filter(o -> o.user == user)
                    .sorted(Comparator.comparing((Orders.Order o) -> o.orderTime).thenComparingInt(o -> o.id).reversed())
                    .collect(Collectors.toList());
            List<Object> list = new ArrayList<>();
            for (Orders.Order order : page(mine, r.getInt("pageIndex", 1)))
                list.add(Orders.json(order));
            return Reply.ok(list);
        });
        store.route("GET", "/Weixin", r -> {
            Account.User user = store.account.requireUser(r);
            Orders.Order order = store.orders.order(r.getInt("orderId", 0));
            if (order == null || order.user != user)
                return Reply.result(-1, "订单不存在", null);
            // As for the app, StatusId 100 and 101 are payable.
            if (order.statusId != Orders.UNPAID && order.statusId != 101)
                return Reply.result(-2, "该订单不能支付", null);
            return Reply.ok(Orders.wxPayPackage(order));
        });
        store.route("GET", "/oauth/Location", r -> {
            Account.User user = store.account.requireUser(r);
            Orders.Order order = store.orders.order(r.getInt("orderId", 0));
            if (order == null || order.user != user || order.statusId != Orders.DELIVERING || order.courier == null)
                return Reply.result(-1, "当前订单不在配送状态", null);
            Orders.Courier c = order.courier;
            return Reply.json(Reply.map("ResultCode", 0, "ResultMessage", "", "EmployeeName", c.name,
                    "EmployeePhone", c.phone, "HeadImageUrl", c.image, "Latitude", c.latitude, "Longitude", c.longitude));
        });
        store.route("GET", "/oauth/ZCode/Refund", r -> {
            Account.User user = store.account.requireUser(r);
            List<Orders.Refund> mine = store.orders.refunds.stream().filter(f -> f.order.user == user)
                    .sorted(Comparator.comparingInt((Orders.Refund f) -> f.id).reversed()).collect(Collectors.toList());
            List<Object> list = new ArrayList<>();
            for (Orders.Refund f : page(mine, r.getInt("pageIndex", 1)))
                list.add(Reply.map("Id", f.id, "OrderId", f.order.id, "Cash", f.cash, "IsReady", f.isReady,
                        "IsRefund", f.isRefund, "RefundStatus", f.status, "RefundTime", f.time,
                        "OrderTime", f.order.orderTime, "WeixinOpenId", "", "OwnerId", String.valueOf(user.id)));
            return Reply.ok(list);
        });
    }

    /** Page pageIndex (from 1) of a list; past its end, empty. */
    static <T> List<T> page(List<T> all, int pageIndex) {
        int from = Math.max(0, (pageIndex - 1) * PAGE_SIZE);
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }
}
