/* Part of the replacement back end (see BackendServer): the community platform's estates. Each estate has doors
   (door and intercom devices), cameras, elevators, notices and activities; each account has houses in estates, one of
   them its current estate; doors open for the accounts with an approved house in their estate. Also the community
   tab's menu icons and its review flag. The estates are built below in code. */
package backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public final class Community {

    static final class Estate {
        final int id;
        final String name;
        final List<Map<String, Object>> doors = new ArrayList<>();
        final List<Map<String, Object>> cameras = new ArrayList<>();
        final List<Map<String, Object>> elevators = new ArrayList<>();
        final List<Map<String, Object>> notices = new ArrayList<>();
        final List<Map<String, Object>> activities = new ArrayList<>();

        Estate(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    private static final Map<Integer, Estate> ESTATES = new LinkedHashMap<>();
    /** Each account's houses (estate id -> approved), and its current estate, by phone. */
    private static final Map<String, Map<Integer, Boolean>> HOUSES = new ConcurrentHashMap<>();
    private static final Map<String, Integer> CURRENT = new ConcurrentHashMap<>();
    private static final List<Map<String, Object>> ICONS = new ArrayList<>();
    private static volatile boolean reviewPanel = true;
    private static volatile boolean icons = true;

    static {
        Estate sun = estate(1, "阳光花园");
        door(sun, "YG-D01", "东门", "阳光花园东门", "1", "2");
        door(sun, "YG-D02", "北门", "阳光花园北门", "1", "20");
        door(sun, "YG-D03", "地库入口", "地下车库", "0", "21");
        door(sun, "YG-D04", "1栋单元门", "1栋1单元", "1", "24");
        door(sun, "YG-D05", "2栋单元门", "2栋1单元", "1", "25");
        door(sun, "YG-T01", "1栋对讲", "1栋1单元大堂", "1", "3");
        door(sun, "YG-T02", "访客对讲", "物业服务中心", "1", "22");
        door(sun, "YG-P01", "停车道闸", "东门车道", "1", "9");
        camera(sun, 101, "C61234567", "1");
        camera(sun, 102, "C61234568", "2");
        elevator(sun, 201, "1栋1号电梯", "1", "861234567890123", "1");
        elevator(sun, 202, "2栋1号电梯", "2", "861234567890124", "1");
        notice(sun, 11, "关于小区绿化修剪的通知", "2026-11-20 09:00");
        notice(sun, 12, "关于春节期间物业服务安排的通知", "2026-12-10 09:00");
        activity(sun, "亲子手工课本周六开课", "2026-12-01 10:00", 0xF4A300);
        activity(sun, "冬季义诊活动报名中", "2026-12-12 10:00", 0x2E86DE);
        activity(sun, "业主篮球赛圆满结束", "2026-11-15 10:00", 0x27AE60);
        activity(sun, "垃圾分类宣传周", "2026-11-01 10:00", 0x8E44AD);
        estate(2, "翠湖苑");
        estate(3, "滨江壹号");
        String[][] icons = {{"物业缴费", "payment.html"}, {"报事报修", "repair.html"}, {"访客通行", "visitor.html"},
                {"社区公告", "notice.html"}, {"投诉建议", "complaint.html"}, {"邻里活动", "active.html"},
                {"家政服务", "housekeeping.html"}, {"快递代收", "express.html"}, {"停车缴费", "parking.html"},
                {"社区商城", "mall.html"}};
        for (int i = 0; i < icons.length; i++) {
            Map<String, Object> icon = new LinkedHashMap<>();
            icon.put("name", icons[i][0]);
            icon.put("pic", picture(java.awt.Color.HSBtoRGB(i / 10f, 0.6f, 0.85f) & 0xFFFFFF));
            icon.put("path", icons[i][1]);
            ICONS.add(icon);
        }
    }

    static void install(BackendServer server) {
        Community community = new Community(server);
        server.route("zdy/communityList", community::communityList);
        server.route("zdy/changeHouse", community::changeHouse);
        server.route("zdy/doorDevs", community::doorDevs);
        server.route("zdy/cameraList", params -> community.ofEstate(params, estate -> estate.cameras));
        server.route("zdy/elevator", params -> community.ofEstate(params, estate -> estate.elevators));
        server.route("zdy/notices", params -> community.ofEstate(params, estate -> newestFirst(estate.notices)));
        server.route("zdy/activityList", params -> community.ofEstate(params, estate -> newestFirst(estate.activities)));
        server.route("zdy/openDoor", community::openDoor);
        server.route("DoorDevAPI/pmc/OpenDoor", community::openDoor);
        server.route("shop/categoryIcon", params -> BackendServer.shop(200, "", icons ? ICONS : new ArrayList<>()));
        server.route("shop/shenhe", params -> reviewPanel ? BackendServer.shop(200, "", null)
                : BackendServer.shop(400, "", null));
    }

    /** The codes of the estates' intercom devices (the types the community tab lists as talkback). */
    static List<String> intercoms() {
        List<String> codes = new ArrayList<>();
        for (Estate estate : ESTATES.values()) {
            for (Map<String, Object> door : estate.doors) {
                if ("3".equals(door.get("devType")) || "22".equals(door.get("devType"))) {
                    codes.add((String) door.get("devCode"));
                }
            }
        }
        return codes;
    }

    /** Whether the community tab shows its review panel (the platform operator's switch). */
    public static void showReviewPanel(boolean show) {
        reviewPanel = show;
    }

    /** Whether the platform lists its service icons (an operator who has set up none answers an empty list). */
    public static void showIcons(boolean show) {
        icons = show;
    }

    /**
     * The account's current estate. A new account owns a house in 阳光花园 (its current estate) and one in 翠湖苑,
     * and has applied for one in 滨江壹号 that is not approved yet.
     */
    static Estate estateOf(BackendServer.User user) {
        houses(user.phone);
        return ESTATES.get(CURRENT.get(user.phone));
    }

    private final BackendServer server;

    private Community(BackendServer server) {
        this.server = server;
    }

    private static Map<Integer, Boolean> houses(String phone) {
        return HOUSES.computeIfAbsent(phone, key -> {
            Map<Integer, Boolean> houses = new LinkedHashMap<>();
            houses.put(1, true);
            houses.put(2, true);
            houses.put(3, false);
            CURRENT.put(key, 1);
            return houses;
        });
    }

    private static Object expired() {
        return BackendServer.community(2, "token失效,请重新登录", null);
    }

    private BackendServer.User user(Map<String, String> params) {
        return server.usersByToken.get(BackendServer.value(params, "Accesstoken"));
    }

    private Object communityList(Map<String, String> params) {
        BackendServer.User user = user(params);
        if (user == null) {
            return expired();
        }
        List<Map<String, Object>> result = new ArrayList<>();
        for (int id : houses(user.phone).keySet()) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", id);
            item.put("comm_name", ESTATES.get(id).name);
            result.add(item);
        }
        return BackendServer.community(0, "", result);
    }

    private Object changeHouse(Map<String, String> params) {
        BackendServer.User user = user(params);
        if (user == null) {
            return expired();
        }
        Integer id = number(BackendServer.value(params, "commid"));
        Boolean approved = id == null ? null : houses(user.phone).get(id);
        if (approved == null) {
            return BackendServer.community(1, "未找到该房屋", null);
        }
        if (!approved) {
            return BackendServer.community(1, "房屋审核中", null);
        }
        CURRENT.put(user.phone, id);
        return BackendServer.community(0, "切换成功", null);
    }

    /** The doors of the estate named by "Community", for an account with an approved house there. */
    private Object doorDevs(Map<String, String> params) {
        BackendServer.User user = user(params);
        if (user == null) {
            return expired();
        }
        Integer id = number(BackendServer.value(params, "Community"));
        if (id == null || !Boolean.TRUE.equals(houses(user.phone).get(id))) {
            return BackendServer.community(1, "无该小区权限", null);
        }
        return BackendServer.community(0, "", ESTATES.get(id).doors);
    }

    private Object ofEstate(Map<String, String> params, java.util.function.Function<Estate, Object> part) {
        BackendServer.User user = user(params);
        return user == null ? expired() : BackendServer.community(0, "", part.apply(estateOf(user)));
    }

    private Object openDoor(Map<String, String> params) {
        BackendServer.User user = user(params);
        if (user == null) {
            return expired();
        }
        String code = BackendServer.value(params, "DoorDevId");
        for (Map.Entry<Integer, Boolean> house : houses(user.phone).entrySet()) {
            for (Map<String, Object> door : ESTATES.get(house.getKey()).doors) {
                if (house.getValue() && door.get("devCode").equals(code)) {
                    return "1".equals(door.get("devState")) ? BackendServer.community(0, door.get("devName") + "已开门", null)
                            : BackendServer.community(1, "设备已离线", null);
                }
            }
        }
        return BackendServer.community(1, "门禁设备不存在", null);
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> items) {
        List<Map<String, Object>> sorted = new ArrayList<>(items);
        sorted.sort(Comparator.comparing((Map<String, Object> item) -> (String) item.get("time")).reversed());
        return sorted;
    }

    private static Integer number(String text) {
        try {
            return Integer.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // --- seed state

    private static Estate estate(int id, String name) {
        Estate estate = new Estate(id, name);
        ESTATES.put(id, estate);
        return estate;
    }

    private static void door(Estate estate, String code, String name, String address, String state, String type) {
        Map<String, Object> door = new LinkedHashMap<>();
        door.put("devCode", code);
        door.put("devName", name);
        door.put("devAddress", address);
        door.put("devState", state);
        door.put("devType", type);
        estate.doors.add(door);
    }

    private static void camera(Estate estate, int id, String serial, String channel) {
        Map<String, Object> camera = new LinkedHashMap<>();
        camera.put("jkid", id);
        camera.put("deviceserial", serial);
        camera.put("channelid", channel);
        camera.put("communityid", estate.id);
        camera.put("jkstatus", 1);
        estate.cameras.add(camera);
    }

    private static void elevator(Estate estate, int id, String location, String pattern, String imei, String type) {
        Map<String, Object> elevator = new LinkedHashMap<>();
        elevator.put("id", id);
        elevator.put("location", location);
        elevator.put("pattern", pattern);
        elevator.put("imeicode", imei);
        elevator.put("devtype", type);
        estate.elevators.add(elevator);
    }

    private static void notice(Estate estate, int id, String title, String time) {
        Map<String, Object> notice = new LinkedHashMap<>();
        notice.put("messageid", id);
        notice.put("message_title", title);
        notice.put("time", time);
        estate.notices.add(notice);
    }

    private static void activity(Estate estate, String content, String time, int rgb) {
        Map<String, Object> activity = new LinkedHashMap<>();
        activity.put("imgpath", picture(rgb));
        activity.put("message_content", content);
        activity.put("time", time);
        estate.activities.add(activity);
    }

    /** A plain picture of one colour, as a data: address. */
    private static String picture(int rgb) {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 48; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return "data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray());
    }
}
