/* Part of the backend stand-in (stubs/server): not the shop's real server. */
package backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** The five categories' products and their opening hours. */
public final class Catalog {
    public final List<Product> products = new ArrayList<>();
    /** One row per category, 1..5. */
    public final List<Business> businessHours = new ArrayList<>();

    public static final class Product {
        public int id;
        public int categoryId;
        public String name;
        public String nameEn;
        public double price;
        /** Site paths, relative to the site's root; one image (PNG and GIF) per category. */
        public String image;
        public String gif;
        public String contentUrl;
    }

    public static final class Business {
        public int categoryId;
        public String categoryName;
        /** HH:mm */
        public String startTime = "00:00";
        public String endTime = "23:59";
    }

    private final Store store;

    Catalog(Store store) {
        this.store = store;
        store.route("GET", "/oauth/Product", r -> {
            int categoryId = r.getInt("categoryId", 0);
            return Reply.ok(products.stream().filter(p -> p.categoryId == categoryId).map(Catalog::json).collect(Collectors.toList()));
        });
        store.route("GET", "/oauth/Promo/GetBusinessTime", r -> Reply.ok(businessHours.stream()
                .map(b -> Reply.map("CategoryId", b.categoryId, "CategoryName", b.categoryName, "StartTime", b.startTime, "EndTime", b.endTime))
                .collect(Collectors.toList())));
        String[] categories = {"早餐", "午餐", "CEO餐", "下午茶", "水果"};
        for (int c = 1; c <= 5; c++) {
            Business business = new Business();
            business.categoryId = c;
            business.categoryName = categories[c - 1];
            businessHours.add(business);
        }
        add(101, 1, "豆浆油条", "Soy Milk and Fritters", 8.00);
        add(102, 1, "鲜肉包", "Pork Bun", 6.50);
        add(103, 1, "皮蛋瘦肉粥", "Century Egg Congee", 9.00);
        add(201, 2, "宫保鸡丁饭", "Kung Pao Chicken Rice", 25.00);
        add(202, 2, "红烧牛肉面", "Braised Beef Noodles", 28.00);
        add(203, 2, "叉烧饭", "BBQ Pork Rice", 26.00);
        add(301, 3, "和牛套餐", "Wagyu Set", 88.00);
        add(302, 3, "龙虾套餐", "Lobster Set", 128.00);
        add(401, 4, "提拉米苏", "Tiramisu", 18.00);
        add(402, 4, "港式奶茶", "Milk Tea", 12.00);
        add(403, 4, "葡式蛋挞", "Egg Tart", 10.00);
        add(501, 5, "芒果", "Mango", 15.00);
        add(502, 5, "西瓜", "Watermelon", 12.00);
    }

    private void add(int id, int categoryId, String name, String nameEn, double price) {
        Product product = new Product();
        product.id = id;
        product.categoryId = categoryId;
        product.name = name;
        product.nameEn = nameEn;
        product.price = price;
        product.image = "images/category" + categoryId + ".png";
        product.gif = "images/category" + categoryId + (id % 2 == 1 ? ".gif" : ".png");
        product.contentUrl = "/html/product" + id + ".html";
        products.add(product);
        // The product's content page, served by the site.
        store.site.files.put(product.contentUrl, ("<html><body><h2>" + name + "</h2><p>" + nameEn + "</p><p>￥"
                + String.format("%.2f", price) + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
    }

    /** A product as the app's MyProductList reads it. */
    static java.util.Map<String, Object> json(Product p) {
        return Reply.map("ProductId", p.id, "ProductName", p.name, "ProductNameEn", p.nameEn, "Price", p.price,
                "CategoryId", p.categoryId, "ImageOverlooking", p.image, "ImageGif", p.gif, "ContentUrl", p.contentUrl,
                "ImageName", p.name, "ShortContent", new ArrayList<String>());
    }

    public Product product(int id) {
        for (Product product : products)
            if (product.id == id)
                return product;
        return null;
    }
}
