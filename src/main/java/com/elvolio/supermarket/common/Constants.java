package com.elvolio.supermarket.common;

/**
 * Server addresses. BASE_URL comes from the system property "server.url" (default: the replacement
 * server on this machine); it ends with "/". Every server address of the app is built on it.
 */
public class Constants {

    public static final String BASE_URL = System.getProperty("server.url", "http://127.0.0.1:18089/");
    public static final String SERVER_HOST = java.net.URI.create(BASE_URL).getHost();

    /** errcode of a successful community-server reply */
    public static final int BASE_SUCCEED = 0;

    public static final String UPDATE_URL = BASE_URL + "app/update";

    // community server
    public static final String ZDY_LOGIN = BASE_URL + "zdy/login";
    public static final String ZDY_REGISTER = BASE_URL + "zdy/register";
    public static final String ZDY_FORGET = BASE_URL + "zdy/forget";
    public static final String ZDY_AuthCode = BASE_URL + "zdy/authCode";
    public static final String ZDY_USERINFO = BASE_URL + "zdy/userInfo";
    public static final String ACCOUNT_LOGIN = BASE_URL + "user/loginByAccount";
    public static final String ZDY_COMMUNITYLIST = BASE_URL + "zdy/communityList";
    public static final String ZDY_CHANGEHOUSE = BASE_URL + "zdy/changeHouse";
    public static final String ZDY_DOORDEVS = BASE_URL + "zdy/doorDevs";
    public static final String ZDY_OPENDOOR = BASE_URL + "zdy/openDoor";
    public static final String ZDY_OPENDOOR_H5 = BASE_URL + "dcweb/openDoor.html";
    public static final String ZDY_CAMERALIST = BASE_URL + "zdy/cameraList";
    public static final String ZDY_ELEVATOR = BASE_URL + "zdy/elevator";
    public static final String ZDY_LADDERCONTROL = BASE_URL + "dcweb/ladderControl.html";
    public static final String ZDY_ACTIVITYLIST = BASE_URL + "zdy/activityList";
    public static final String ZDY_ACTIVE = BASE_URL + "dcweb/active.html";
    public static final String ZDY_NOTICES = BASE_URL + "zdy/notices";
    public static final String ZDY_NOTICE_DETAIL = BASE_URL + "dcweb/noticeDetail.html";
    public static final String ZDY_SHAREDATA = BASE_URL + "zdy/shareData";
    public static final String ZDY_ANFANGDEV = BASE_URL + "dcweb/anfangDev.html";
    public static final String ZDY_DISPLAYIMAGE = BASE_URL + "zdy/displayImage";
    public static final String ZDY_YUNDUIJIANG = BASE_URL + "dcweb/yunduijiang.html";

    /** token of the face and number-plate recognition service */
    public static final String AIP_TOKEN = BASE_URL + "aip/token";

    // supermarket server
    public static final String SUPERMARKET_LOGIN = BASE_URL + "shop/login";
    public static final String SUPERMARKET_USER = BASE_URL + "shop/user";
    public static final String SUPERMARKET_MENU_USER = BASE_URL + "shop/menuUser";
    public static final String SUPERMARKET_CATEGORYICON = BASE_URL + "shop/categoryIcon";
    public static final String SUPERMARKET_SHENHE = BASE_URL + "shop/shenhe";
    public static final String SUPERMARKET_SROTRLIST = BASE_URL + "shop/storeList";
    public static final String SUPERMARKET_CATEGORY = BASE_URL + "shop/category";
    public static final String SUPERMARKET_PRODUCTS = BASE_URL + "shop/products";
    public static final String SUPERMARKET_SECKILL_INDEX = BASE_URL + "shop/seckillIndex";
    public static final String SUPERMARKET_SECKILL_LIST = BASE_URL + "shop/seckillList";
    public static final String SUPERMARKET_WEB = BASE_URL + "h5/";

    /** edge, in pixels, of the icons drawn beside the call screen's texts */
    public static final int IMAGE_SIZE = 60;

    // shop pages
    public static final String GOODS_INDEX = SUPERMARKET_WEB + "goods/index";
    public static final String GOODS_CATE = SUPERMARKET_WEB + "goods/cate";
    public static final String GOODS_DETAILS = SUPERMARKET_WEB + "goods/details";
    public static final String GOODS_SECKILL = SUPERMARKET_WEB + "goods/seckill";
    public static final String GOODS_USERGETCOUPON = SUPERMARKET_WEB + "goods/userGetCoupon";
    public static final String USER_COUPON = SUPERMARKET_WEB + "user/coupon";
    public static final String USER_INTEGRAL = SUPERMARKET_WEB + "user/integral";
    public static final String USER_GOODS_COLLECTION = SUPERMARKET_WEB + "user/goodsCollection";
    public static final String USER_RECORD = SUPERMARKET_WEB + "user/record";
    public static final String USER_MONEY = SUPERMARKET_WEB + "user/money";
    public static final String USER_RETURN_LIST = SUPERMARKET_WEB + "user/returnList";
    public static final String ORDER_LIST = SUPERMARKET_WEB + "order/list";

    /** number-plate reading of the picture recognition service */
    public static final String AIP_LICENSE_PLATE = BASE_URL + "rest/2.0/ocr/v1/license_plate";

    // Device set-up pages: the estate's WebSocket push. JDK's HttpServer, which stands in for the
    // back end here, cannot take a WebSocket, so the push is served beside it, on its host and port + 1000.
    public static final String ZDY_WEBSOCKET = "ws://" + java.net.URI.create(BASE_URL).getHost() + ":"
            + (java.net.URI.create(BASE_URL).getPort() + 1000) + java.net.URI.create(BASE_URL).getPath() + "hotel/webSocket";
}
