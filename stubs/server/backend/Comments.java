/* Part of the backend stand-in (stubs/server): not the shop's real server. */
package backend;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Product comments, their likes (one per user) and replies. */
public final class Comments {
    public final List<Comment> comments = new ArrayList<>();
    private int nextCommentId = 1;
    private int nextReplyId = 1;

    public static final class Comment {
        public int id;
        public int productId;
        public int orderId;
        public Account.User user;
        public int rating;
        public String content;
        public String time;
        public Set<Account.User> likes = new HashSet<>();
        public List<Reply> replies = new ArrayList<>();
    }

    public static final class Reply {
        public int id;
        public Comment comment;
        public Account.User user;
        public String content;
        public String time;
    }

    Comments(Store store) {
        // backend.Reply is the answer; Reply here is a reply to a comment.
        store.route("GET", "/oauth/Comment", r -> {
            Account.User user = store.account.user(r);
            int productId = r.getInt("productId", 0);
            List<Comment> ofProduct = new ArrayList<>();
            for (int i = comments.size() - 1; i >= 0; i--)
                if (comments.get(i).productId == productId)
                    ofProduct.add(comments.get(i));
            List<Object> list = new ArrayList<>();
            for (Comment c : OrderHistory.page(ofProduct, r.getInt("pageIndex", 1)))
                list.add(backend.Reply.map("Id", c.id, "ProductId", c.productId, "UserNickName", c.user.nickName,
                        "UserHeadImgUrl", c.user.image, "Content", c.content, "Rating", c.rating, "Likes", c.likes.size(),
                        "IsLiked", c.likes.contains(user), "ReplyCount", c.replies.size(), "CommentTimeString", c.time));
            return backend.Reply.ok(list);
        });
        store.route("POST", "/oauth/Comment/AddLike", r -> {
            Account.User user = store.account.requireUser(r);
            Comment comment = comment(r.getInt("commentId", 0));
            if (comment == null)
                return backend.Reply.result(-1, "评论不存在", null);
            if (!comment.likes.add(user))
                return backend.Reply.result(-2, "您已赞过", null);
            return backend.Reply.ok(comment.likes.size());
        });
        store.route("POST", "/oauth/Comment/AddComment", r -> {
            Account.User user = store.account.requireUser(r);
            Orders.Order order = store.orders.order(r.getInt("orderId", 0));
            int productId = r.getInt("productId", 0);
            if (order == null || order.user != user || order.statusId != Orders.DONE
                    || order.lines.stream().noneMatch(l -> l.productId == productId))
                return backend.Reply.result(-1, "只能评论已完成订单的商品", null);
            if (commented(user, order.id, productId))
                return backend.Reply.result(-2, "您已评论过该商品", null);
            int rating;
            try {
                rating = (int) Math.round(Double.parseDouble(r.get("Rating")));
            } catch (RuntimeException e) {
                return backend.Reply.result(-3, "评分无效", null);
            }
            return backend.Reply.ok(add(user, productId, order.id, rating, r.get("Content")).id);
        });
        store.route("GET", "/oauth/Comment/IsCommented", r -> {
            Account.User user = store.account.requireUser(r);
            boolean done = commented(user, r.getInt("orderId", 0), r.getInt("productId", 0));
            return backend.Reply.ok(backend.Reply.map("CommentStatus", done ? 1 : 0));
        });
        store.route("GET", "/oauth/Comment/ReplyList", r -> {
            Comment comment = comment(r.getInt("commentId", 0));
            if (comment == null)
                return backend.Reply.result(-1, "评论不存在", null);
            List<Object> list = new ArrayList<>();
            for (Reply reply : comment.replies)
                list.add(backend.Reply.map("Id", reply.id, "CommentId", comment.id, "UserNickName", reply.user.nickName,
                        "UserHeadImgUrl", reply.user.image, "ReplyContent", reply.content, "ReplyTimeString", reply.time));
            return backend.Reply.ok(list);
        });
        store.route("POST", "/oauth/Comment/AddReply", r -> {
            Account.User user = store.account.requireUser(r);
            Comment comment = comment(r.getInt("CommentId", 0));
            String content = r.get("ReplyContent");
            if (comment == null || content == null || content.isEmpty())
                return backend.Reply.result(-1, "提交失败", null);
            return backend.Reply.ok(reply(comment, user, content).id);
        });
    }

    /** Whether the user has commented the product of that order. */
    boolean commented(Account.User user, int orderId, int productId) {
        for (Comment comment : comments)
            if (comment.user == user && comment.orderId == orderId && comment.productId == productId)
                return true;
        return false;
    }

    public Comment add(Account.User user, int productId, int orderId, int rating, String content) {
        Comment comment = new Comment();
        comment.id = nextCommentId++;
        comment.user = user;
        comment.productId = productId;
        comment.orderId = orderId;
        comment.rating = rating;
        comment.content = content;
        comment.time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date());
        comments.add(comment);
        return comment;
    }

    public Reply reply(Comment comment, Account.User user, String content) {
        Reply reply = new Reply();
        reply.id = nextReplyId++;
        reply.comment = comment;
        reply.user = user;
        reply.content = content;
        reply.time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date());
        comment.replies.add(reply);
        return reply;
    }

    public Comment comment(int id) {
        for (Comment comment : comments)
            if (comment.id == id)
                return comment;
        return null;
    }
}
