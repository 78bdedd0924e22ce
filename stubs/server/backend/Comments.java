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
