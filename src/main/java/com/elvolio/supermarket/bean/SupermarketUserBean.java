/*
 * Holds a user record response: an outer status code and message wrapping one DataDTO, which in
 * turn nests an OrderStatusNumDTO. None of the three classes has logic. Each getter returns the
 * value its setter last stored, with no conversion, validation or rule linking one field to
 * another, so setters can run in any order. Fields never set keep Java defaults, so an int reads
 * 0, a boolean false, and a String or nested object null. Reading a nested value means going
 * through getData() and then getOrderStatusNum(), and either step can return null.
 */
package com.elvolio.supermarket.bean;

/**
 * 个人数据
 */
public class SupermarketUserBean {

    /**
     * This outer status is separate from the status and statu fields inside DataDTO; setting one
     * never changes the others.
     */
    private int status;
    private String msg;
    /**
     * Null until setData is called, so a chain such as getData().getUid() throws
     * NullPointerException when no DataDTO has been set.
     */
    private DataDTO data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    /**
     * Static, so it can be created and filled on its own. Its field names use underscores, and the
     * accessor names copy them exactly (real_name gives getReal_name and setReal_name), so any
     * caller or binding by name must match that spelling rather than a camel-case form.
     */
    public static class DataDTO {
        /**
         * Reads 0 when never set, and 0 is also a legal int, so code cannot use this field alone
         * to tell whether a record was filled.
         */
        private int uid;
        private String real_name;
        /**
         * Held as an int rather than a date type, so any formatting or calendar conversion is up
         * to callers.
         */
        private int birthday;
        private String card_id;
        private String mark;
        private int partner_id;
        private int group_id;
        private String nickname;
        private String avatar;
        private String phone;
        /**
         * These two are ints like most numeric fields here, so each holds values from
         * -2,147,483,648 to 2,147,483,647; a larger number cannot be stored in them.
         */
        private int add_time;
        private int last_time;
        /**
         * Kept as Strings rather than numbers, so arithmetic needs parsing first: for example
         * "10.50" and "2.00" joined with + give "10.502.00", not 12.50. The same holds for
         * brokerage_price.
         */
        private String now_money;
        private String brokerage_price;
        /**
         * The integral field is an int while exp, just below, is a String, so the two are read and
         * compared in different ways even though they sit side by side.
         */
        private int integral;
        private String exp;
        private int sign_num;
        private int status;
        private int level;
        private int agent_level;
        private int spread_open;
        private int spread_uid;
        private int spread_time;
        private int spread_lottery;
        private int work_uid;
        /**
         * Declared as Object, so it holds whatever value was set, with no type check; a caller
         * must test with instanceof before casting, or a wrong cast throws ClassCastException.
         */
        private Object work_userid;
        private String user_type;
        private int is_promoter;
        private int pay_count;
        private int spread_count;
        private String addres;
        /**
         * This boolean reads false until set, and its getter follows the boolean form isAdminid
         * rather than getAdminid.
         */
        private boolean adminid;
        private String login_type;
        private String login_city;
        private String record_phone;
        private int is_money_level;
        private int is_ever_level;
        private int overdue_time;
        private String uniqid;
        private String bar_code;
        private int rand_code;
        private int sex;
        private String provincials;
        private int province;
        private int city;
        private int area;
        private int street;
        private int is_del;
        /**
         * Like work_userid, this is an Object with no fixed type, and it stays null until
         * setDelete_time is called.
         */
        private Object delete_time;
        private int store_id;
        private boolean svip_open;
        /**
         * Its getter adds the boolean prefix in front of a name that already starts with is,
         * giving isIs_open_member, and callers must use that exact name.
         */
        private boolean is_open_member;
        private String agent_level_name;
        private int is_complete;
        /**
         * This field is camel case while most of its neighbours use underscores; its accessors
         * follow it as getCouponCount and setCouponCount.
         */
        private int couponCount;
        /**
         * Both like and collectCount are Strings, so a count stored here has to be parsed before
         * it can be compared numerically or added to an int such as couponCount.
         */
        private String like;
        private String collectCount;
        /**
         * Null until setOrderStatusNum is called, so a caller that reads the order counts must
         * check it first.
         */
        private OrderStatusNumDTO orderStatusNum;
        private int notice;
        private int recharge;
        /**
         * Stored on its own and not computed from the counts in orderStatusNum; setting those
         * counts never updates this value, so the two can disagree unless callers set both.
         */
        private int orderStatusSum;
        /**
         * This total is an int while extractPrice, just below, is a String; neither setter updates
         * the other.
         */
        private int extractTotalPrice;
        private String extractPrice;
        /**
         * A separate int from status above; the two have their own accessors (getStatu and
         * getStatus), and a value set on one never shows up in the other.
         */
        private int statu;
        private boolean spread_status;
        private int broken_commission;
        private String commissionCount;
        /**
         * The boolean vip and the int vip_status further down are stored independently; setting
         * one leaves the other at its prior value or default.
         */
        private boolean vip;
        private int yesterDay;
        private int recharge_switch;
        private int broken_day;
        private int balance_func_status;
        private boolean invioce_func;
        private boolean special_invoice;
        private boolean pay_vip_status;
        private int member_style;
        private int vip_status;
        private int service_num;
        /**
         * This boolean sits beside the int agent_level and the String agent_level_name, and none
         * of the three is derived from the others, so callers keep them in step themselves.
         */
        private boolean is_agent_level;
        private int visit_num;


        /**
         * These three status ints read 0 until set, and their setters store any int without a
         * range check.
         */
        private int user_extract_bank_status;
        private int user_extract_wechat_status;
        private int user_extract_alipay_status;

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public int getBirthday() {
            return birthday;
        }

        public void setBirthday(int birthday) {
            this.birthday = birthday;
        }

        public String getCard_id() {
            return card_id;
        }

        public void setCard_id(String card_id) {
            this.card_id = card_id;
        }

        public String getMark() {
            return mark;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }

        public int getPartner_id() {
            return partner_id;
        }

        public void setPartner_id(int partner_id) {
            this.partner_id = partner_id;
        }

        public int getGroup_id() {
            return group_id;
        }

        public void setGroup_id(int group_id) {
            this.group_id = group_id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public int getAdd_time() {
            return add_time;
        }

        public void setAdd_time(int add_time) {
            this.add_time = add_time;
        }

        public int getLast_time() {
            return last_time;
        }

        public void setLast_time(int last_time) {
            this.last_time = last_time;
        }

        public String getNow_money() {
            return now_money;
        }

        public void setNow_money(String now_money) {
            this.now_money = now_money;
        }

        public String getBrokerage_price() {
            return brokerage_price;
        }

        public void setBrokerage_price(String brokerage_price) {
            this.brokerage_price = brokerage_price;
        }

        public int getIntegral() {
            return integral;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }

        public String getExp() {
            return exp;
        }

        public void setExp(String exp) {
            this.exp = exp;
        }

        public int getSign_num() {
            return sign_num;
        }

        public void setSign_num(int sign_num) {
            this.sign_num = sign_num;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getAgent_level() {
            return agent_level;
        }

        public void setAgent_level(int agent_level) {
            this.agent_level = agent_level;
        }

        public int getSpread_open() {
            return spread_open;
        }

        public void setSpread_open(int spread_open) {
            this.spread_open = spread_open;
        }

        public int getSpread_uid() {
            return spread_uid;
        }

        public void setSpread_uid(int spread_uid) {
            this.spread_uid = spread_uid;
        }

        public int getSpread_time() {
            return spread_time;
        }

        public void setSpread_time(int spread_time) {
            this.spread_time = spread_time;
        }

        public int getSpread_lottery() {
            return spread_lottery;
        }

        public void setSpread_lottery(int spread_lottery) {
            this.spread_lottery = spread_lottery;
        }

        public int getWork_uid() {
            return work_uid;
        }

        public void setWork_uid(int work_uid) {
            this.work_uid = work_uid;
        }

        /**
         * Returns the stored Object as is; a caller that expects a particular type has to check
         * it, because the declared return type gives no guarantee.
         */
        public Object getWork_userid() {
            return work_userid;
        }

        public void setWork_userid(Object work_userid) {
            this.work_userid = work_userid;
        }

        public String getUser_type() {
            return user_type;
        }

        public void setUser_type(String user_type) {
            this.user_type = user_type;
        }

        public int getIs_promoter() {
            return is_promoter;
        }

        public void setIs_promoter(int is_promoter) {
            this.is_promoter = is_promoter;
        }

        public int getPay_count() {
            return pay_count;
        }

        public void setPay_count(int pay_count) {
            this.pay_count = pay_count;
        }

        public int getSpread_count() {
            return spread_count;
        }

        public void setSpread_count(int spread_count) {
            this.spread_count = spread_count;
        }

        public String getAddres() {
            return addres;
        }

        public void setAddres(String addres) {
            this.addres = addres;
        }

        /**
         * Returns false when setAdminid has never been called, the same result as an explicit
         * false.
         */
        public boolean isAdminid() {
            return adminid;
        }

        public void setAdminid(boolean adminid) {
            this.adminid = adminid;
        }

        public String getLogin_type() {
            return login_type;
        }

        public void setLogin_type(String login_type) {
            this.login_type = login_type;
        }

        public String getLogin_city() {
            return login_city;
        }

        public void setLogin_city(String login_city) {
            this.login_city = login_city;
        }

        public String getRecord_phone() {
            return record_phone;
        }

        public void setRecord_phone(String record_phone) {
            this.record_phone = record_phone;
        }

        public int getIs_money_level() {
            return is_money_level;
        }

        public void setIs_money_level(int is_money_level) {
            this.is_money_level = is_money_level;
        }

        public int getIs_ever_level() {
            return is_ever_level;
        }

        public void setIs_ever_level(int is_ever_level) {
            this.is_ever_level = is_ever_level;
        }

        public int getOverdue_time() {
            return overdue_time;
        }

        public void setOverdue_time(int overdue_time) {
            this.overdue_time = overdue_time;
        }

        public String getUniqid() {
            return uniqid;
        }

        public void setUniqid(String uniqid) {
            this.uniqid = uniqid;
        }

        public String getBar_code() {
            return bar_code;
        }

        public void setBar_code(String bar_code) {
            this.bar_code = bar_code;
        }

        public int getRand_code() {
            return rand_code;
        }

        public void setRand_code(int rand_code) {
            this.rand_code = rand_code;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getProvincials() {
            return provincials;
        }

        public void setProvincials(String provincials) {
            this.provincials = provincials;
        }

        public int getProvince() {
            return province;
        }

        public void setProvince(int province) {
            this.province = province;
        }

        public int getCity() {
            return city;
        }

        public void setCity(int city) {
            this.city = city;
        }

        public int getArea() {
            return area;
        }

        public void setArea(int area) {
            this.area = area;
        }

        public int getStreet() {
            return street;
        }

        public void setStreet(int street) {
            this.street = street;
        }

        public int getIs_del() {
            return is_del;
        }

        public void setIs_del(int is_del) {
            this.is_del = is_del;
        }

        /**
         * Returns null until a value is set; any non-null value comes back with the type it was
         * given to the setter.
         */
        public Object getDelete_time() {
            return delete_time;
        }

        public void setDelete_time(Object delete_time) {
            this.delete_time = delete_time;
        }

        public int getStore_id() {
            return store_id;
        }

        public void setStore_id(int store_id) {
            this.store_id = store_id;
        }

        public boolean isSvip_open() {
            return svip_open;
        }

        public void setSvip_open(boolean svip_open) {
            this.svip_open = svip_open;
        }

        /**
         * The doubled prefix in this getter name comes from the field name is_open_member plus the
         * boolean is convention.
         */
        public boolean isIs_open_member() {
            return is_open_member;
        }

        public void setIs_open_member(boolean is_open_member) {
            this.is_open_member = is_open_member;
        }

        public String getAgent_level_name() {
            return agent_level_name;
        }

        public void setAgent_level_name(String agent_level_name) {
            this.agent_level_name = agent_level_name;
        }

        public int getIs_complete() {
            return is_complete;
        }

        public void setIs_complete(int is_complete) {
            this.is_complete = is_complete;
        }

        public int getCouponCount() {
            return couponCount;
        }

        public void setCouponCount(int couponCount) {
            this.couponCount = couponCount;
        }

        public String getLike() {
            return like;
        }

        public void setLike(String like) {
            this.like = like;
        }

        public String getCollectCount() {
            return collectCount;
        }

        public void setCollectCount(String collectCount) {
            this.collectCount = collectCount;
        }

        /**
         * Returns the nested object itself, so changes made through it by a caller are seen by any
         * later reader of this DataDTO.
         */
        public OrderStatusNumDTO getOrderStatusNum() {
            return orderStatusNum;
        }

        public void setOrderStatusNum(OrderStatusNumDTO orderStatusNum) {
            this.orderStatusNum = orderStatusNum;
        }

        public int getNotice() {
            return notice;
        }

        public void setNotice(int notice) {
            this.notice = notice;
        }

        public int getRecharge() {
            return recharge;
        }

        public void setRecharge(int recharge) {
            this.recharge = recharge;
        }

        public int getOrderStatusSum() {
            return orderStatusSum;
        }

        public void setOrderStatusSum(int orderStatusSum) {
            this.orderStatusSum = orderStatusSum;
        }

        public int getExtractTotalPrice() {
            return extractTotalPrice;
        }

        public void setExtractTotalPrice(int extractTotalPrice) {
            this.extractTotalPrice = extractTotalPrice;
        }

        public String getExtractPrice() {
            return extractPrice;
        }

        public void setExtractPrice(String extractPrice) {
            this.extractPrice = extractPrice;
        }

        public int getStatu() {
            return statu;
        }

        public void setStatu(int statu) {
            this.statu = statu;
        }

        public boolean isSpread_status() {
            return spread_status;
        }

        public void setSpread_status(boolean spread_status) {
            this.spread_status = spread_status;
        }

        public int getBroken_commission() {
            return broken_commission;
        }

        public void setBroken_commission(int broken_commission) {
            this.broken_commission = broken_commission;
        }

        public String getCommissionCount() {
            return commissionCount;
        }

        public void setCommissionCount(String commissionCount) {
            this.commissionCount = commissionCount;
        }

        public boolean isVip() {
            return vip;
        }

        public void setVip(boolean vip) {
            this.vip = vip;
        }

        public int getYesterDay() {
            return yesterDay;
        }

        public void setYesterDay(int yesterDay) {
            this.yesterDay = yesterDay;
        }

        public int getRecharge_switch() {
            return recharge_switch;
        }

        public void setRecharge_switch(int recharge_switch) {
            this.recharge_switch = recharge_switch;
        }

        public int getBroken_day() {
            return broken_day;
        }

        public void setBroken_day(int broken_day) {
            this.broken_day = broken_day;
        }

        public int getBalance_func_status() {
            return balance_func_status;
        }

        public void setBalance_func_status(int balance_func_status) {
            this.balance_func_status = balance_func_status;
        }

        public boolean isInvioce_func() {
            return invioce_func;
        }

        public void setInvioce_func(boolean invioce_func) {
            this.invioce_func = invioce_func;
        }

        public boolean isSpecial_invoice() {
            return special_invoice;
        }

        public void setSpecial_invoice(boolean special_invoice) {
            this.special_invoice = special_invoice;
        }

        public boolean isPay_vip_status() {
            return pay_vip_status;
        }

        public void setPay_vip_status(boolean pay_vip_status) {
            this.pay_vip_status = pay_vip_status;
        }

        public int getMember_style() {
            return member_style;
        }

        public void setMember_style(int member_style) {
            this.member_style = member_style;
        }

        public int getVip_status() {
            return vip_status;
        }

        public void setVip_status(int vip_status) {
            this.vip_status = vip_status;
        }

        public int getService_num() {
            return service_num;
        }

        public void setService_num(int service_num) {
            this.service_num = service_num;
        }

        /**
         * Returns false until set; like isIs_open_member, this getter name repeats the is prefix.
         */
        public boolean isIs_agent_level() {
            return is_agent_level;
        }

        public void setIs_agent_level(boolean is_agent_level) {
            this.is_agent_level = is_agent_level;
        }

        public int getVisit_num() {
            return visit_num;
        }

        public void setVisit_num(int visit_num) {
            this.visit_num = visit_num;
        }

        public int getUser_extract_bank_status() {
            return user_extract_bank_status;
        }

        public void setUser_extract_bank_status(int user_extract_bank_status) {
            this.user_extract_bank_status = user_extract_bank_status;
        }

        public int getUser_extract_wechat_status() {
            return user_extract_wechat_status;
        }

        public void setUser_extract_wechat_status(int user_extract_wechat_status) {
            this.user_extract_wechat_status = user_extract_wechat_status;
        }

        public int getUser_extract_alipay_status() {
            return user_extract_alipay_status;
        }

        public void setUser_extract_alipay_status(int user_extract_alipay_status) {
            this.user_extract_alipay_status = user_extract_alipay_status;
        }

        /**
         * Static nested holder for order totals. Every count in it is a String, so the counts must
         * be parsed before any arithmetic: for example "3" + "2" gives "32", while
         * Integer.parseInt on each gives 5. A count that was never set is null, so parsing it
         * throws an exception.
         */
        public static class OrderStatusNumDTO {
            private String order_count;
            /**
             * The sum is also a String, so a decimal value must be parsed into a numeric type
             * before it is added or compared; no method here converts it.
             */
            private String sum_price;
            private String unpaid_count;
            private String unshipped_count;
            private String received_count;
            private String evaluated_count;
            private String unwritoff_count;
            private String complete_count;
            private String refunding_count;
            private String refunded_count;
            private String refund_count;
            /**
             * These two are ints while ali_pay_status below is a boolean, so callers test them
             * differently: a comparison to an int value for these, a plain truth test for that
             * one.
             */
            private int yue_pay_status;
            private int pay_weixin_open;
            private boolean ali_pay_status;

            public String getOrder_count() {
                return order_count;
            }

            public void setOrder_count(String order_count) {
                this.order_count = order_count;
            }

            public String getSum_price() {
                return sum_price;
            }

            public void setSum_price(String sum_price) {
                this.sum_price = sum_price;
            }

            public String getUnpaid_count() {
                return unpaid_count;
            }

            public void setUnpaid_count(String unpaid_count) {
                this.unpaid_count = unpaid_count;
            }

            public String getUnshipped_count() {
                return unshipped_count;
            }

            public void setUnshipped_count(String unshipped_count) {
                this.unshipped_count = unshipped_count;
            }

            public String getReceived_count() {
                return received_count;
            }

            public void setReceived_count(String received_count) {
                this.received_count = received_count;
            }

            public String getEvaluated_count() {
                return evaluated_count;
            }

            public void setEvaluated_count(String evaluated_count) {
                this.evaluated_count = evaluated_count;
            }

            public String getUnwritoff_count() {
                return unwritoff_count;
            }

            public void setUnwritoff_count(String unwritoff_count) {
                this.unwritoff_count = unwritoff_count;
            }

            public String getComplete_count() {
                return complete_count;
            }

            public void setComplete_count(String complete_count) {
                this.complete_count = complete_count;
            }

            public String getRefunding_count() {
                return refunding_count;
            }

            public void setRefunding_count(String refunding_count) {
                this.refunding_count = refunding_count;
            }

            public String getRefunded_count() {
                return refunded_count;
            }

            public void setRefunded_count(String refunded_count) {
                this.refunded_count = refunded_count;
            }

            public String getRefund_count() {
                return refund_count;
            }

            public void setRefund_count(String refund_count) {
                this.refund_count = refund_count;
            }

            public int getYue_pay_status() {
                return yue_pay_status;
            }

            /**
             * Stores any int with no range check, so the field can hold values other than the ones
             * callers expect.
             */
            public void setYue_pay_status(int yue_pay_status) {
                this.yue_pay_status = yue_pay_status;
            }

            public int getPay_weixin_open() {
                return pay_weixin_open;
            }

            public void setPay_weixin_open(int pay_weixin_open) {
                this.pay_weixin_open = pay_weixin_open;
            }

            /**
             * Returns false until setAli_pay_status is called, so an unset value reads the same as
             * an explicit false.
             */
            public boolean isAli_pay_status() {
                return ali_pay_status;
            }

            public void setAli_pay_status(boolean ali_pay_status) {
                this.ali_pay_status = ali_pay_status;
            }
        }
    }
}
