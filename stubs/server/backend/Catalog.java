/* Part of the backend stand-in (stubs/server): not the shop's real server. */
package backend;

import java.util.ArrayList;
import java.util.List;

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
        /** Site paths, relative to the site's root. */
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

    Catalog(Store store) {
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
        product.image = "images/product" + id + ".png";
        product.gif = "images/product" + id + (id % 2 == 1 ? ".gif" : ".png");
        product.contentUrl = "/html/product" + id + ".html";
        products.add(product);
    }

    public Product product(int id) {
        for (Product product : products)
            if (product.id == id)
                return product;
        return null;
    }
}
