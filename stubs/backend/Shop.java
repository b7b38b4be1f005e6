/* Shop side of the replacement back end (stand-in for the shop platform's API): stores, categories, products,
   flash-sale time slots and items, the signed-in user's shop account and menu. The catalogue is this server's
   state; user answers need the shop token from shop/login, which the app sends as the parameter "token". */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class Shop {

    private final BackendServer server;
    private final List<Map<String, Object>> stores = new ArrayList<>();
    private final List<Map<String, Object>> categories = new ArrayList<>();
    /** Products by store id; a store without products has an empty list. */
    private final Map<Integer, List<Map<String, Object>>> products = new LinkedHashMap<>();
    private final List<Map<String, Object>> seckillTimes = new ArrayList<>();
    /** Flash-sale items by time slot id. */
    private final Map<Integer, List<Map<String, Object>>> seckillItems = new LinkedHashMap<>();
    private final List<Map<String, Object>> menus = new ArrayList<>();
    /** Wallet balance by phone; a new shop account starts at 0.00. */
    private final Map<String, String> money = new ConcurrentHashMap<>();

    private Shop(BackendServer server) {
        this.server = server;
        store(1, "中心店", product(101, "有机大米 5kg", "39.90", "49.90", 120), product(102, "鲜牛奶 1L", "12.50", "15.00", 86),
                product(103, "土鸡蛋 30枚", "29.00", "35.00", 40));
        store(2, "东门店", product(201, "红富士苹果 2kg", "19.80", "25.00", 64), product(202, "洗衣液 2kg", "32.00", "39.00", 15));
        store(3, "西区新店");
        String[] names = {"蔬菜", "水果", "粮油", "日用"};
        for (int i = 0; i < names.length; i++) {
            categories.add(entry("id", i + 1, "cate_name", names[i], "pic", image("cate" + (i + 1))));
        }
        seckillTimes.add(entry("id", 5, "time", "10:00", "state", "抢购中"));
        seckillTimes.add(entry("id", 6, "time", "20:00", "state", "即将开始"));
        List<Map<String, Object>> items = new ArrayList<>();
        String[] prices = {"9.90", "5.50", "19.90", "1.00", "8.80", "15.00", "3.30"};
        for (int i = 0; i < prices.length; i++) {
            // the fifth has no picture yet
            items.add(entry("product_id", 301 + i, "image", i == 4 ? null : image("seckill" + (i + 1)), "price", prices[i]));
        }
        seckillItems.put(5, items);
        seckillItems.put(6, new ArrayList<>());
        menus.add(entry("pic", image("menu_address"), "name", "地址管理", "url", "user/address"));
        menus.add(entry("pic", image("menu_spread"), "name", "我的推广", "url", "user/spread"));
        menus.add(entry("pic", image("menu_service"), "name", "联系客服", "url", "user/service"));
    }

    static void install(BackendServer server) {
        Shop shop = new Shop(server);
        server.route("shop/storeList", shop::storeList);
        server.route("shop/category", params -> BackendServer.shop(200, "ok", shop.categories));
        server.route("shop/products", shop::products);
        server.route("shop/seckillIndex", shop::seckillIndex);
        for (Integer id : shop.seckillItems.keySet()) {
            server.route("shop/seckillList/" + id, params -> shop.seckillList(id, params));
        }
        server.route("shop/user", shop::user);
        server.route("shop/menuUser", shop::menuUser);
    }

    private static Map<String, Object> entry(Object... keysAndValues) {
        Map<String, Object> entry = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            entry.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return entry;
    }

    private String image(String name) {
        return com.elvolio.supermarket.common.Constants.BASE_URL + "web/images/" + name + ".png";
    }

    private Map<String, Object> product(int id, String name, String price, String otPrice, int sales) {
        return entry("id", id, "store_name", name, "image", image("goods" + id), "price", price, "ot_price", otPrice, "sales", sales);
    }

    @SafeVarargs
    private final void store(int id, String name, Map<String, Object>... goods) {
        stores.add(entry("id", id, "name", name));
        products.put(id, new ArrayList<>(List.of(goods)));
    }

    /** The number in params under key, or fallback when it is missing or not a number. */
    private static int number(Map<String, String> params, String key, int fallback) {
        try {
            return Integer.parseInt(BackendServer.value(params, key));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Page page (from 1) of list, limit entries a page. */
    private static <T> List<T> page(List<T> list, int page, int limit) {
        int from = Math.max(0, (page - 1) * limit);
        return from >= list.size() || limit <= 0 ? new ArrayList<>() : list.subList(from, Math.min(list.size(), from + limit));
    }

    private Object storeList(Map<String, String> params) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", page(stores, number(params, "page", 1), number(params, "limit", 20)));
        return BackendServer.shop(200, "ok", data);
    }

    private Object products(Map<String, String> params) {
        List<Map<String, Object>> goods = products.get(number(params, "store_id", -1));
        if (goods == null) {
            return BackendServer.shop(400, "门店不存在", null);
        }
        return BackendServer.shop(200, "ok", page(goods, 1, number(params, "limit", 20)));
    }

    private Object seckillIndex(Map<String, String> params) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("seckillTime", seckillTimes);
        return BackendServer.shop(200, "ok", data);
    }

    private Object seckillList(int id, Map<String, String> params) {
        return BackendServer.shop(200, "ok", page(seckillItems.get(id), number(params, "page", 1), number(params, "limit", 20)));
    }

    /** The account of the shop token sent, or null. */
    private BackendServer.User signedIn(Map<String, String> params) {
        return server.usersByShopToken.get(BackendServer.value(params, "token"));
    }

    private Object user(Map<String, String> params) {
        BackendServer.User user = signedIn(params);
        if (user == null) {
            return BackendServer.shop(410000, "请登录", null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("phone", user.phone);
        data.put("nickname", user.phone);
        data.put("now_money", money.computeIfAbsent(user.phone, phone -> "0.00"));
        return BackendServer.shop(200, "ok", data);
    }

    private Object menuUser(Map<String, String> params) {
        if (signedIn(params) == null) {
            return BackendServer.shop(410000, "请登录", null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("routine_my_menus", menus);
        return BackendServer.shop(200, "ok", data);
    }
}
