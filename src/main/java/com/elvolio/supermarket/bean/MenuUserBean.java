/*
 * Read-only holder of the menu reply, nested two deep: data wraps a list whose entries each give a
 * picture, a name and a URL.
 */
package com.elvolio.supermarket.bean;

import java.util.List;

/**
 * The user's "more services" menu.
 */
public class MenuUserBean {
    private int status;
    private DataDTO data;

    public int getStatus() {
        return status;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        /**
         * Reaching an entry needs two null checks: first getData(), then this list.
         */
        private List<RoutineMyMenusDTO> routine_my_menus;

        public List<RoutineMyMenusDTO> getRoutine_my_menus() {
            return routine_my_menus;
        }

        public static class RoutineMyMenusDTO {
            private String pic;
            private String name;
            /**
             * Kept as given; nothing here joins it with a base address.
             */
            private String url;

            public String getPic() {
                return pic;
            }

            public String getName() {
                return name;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
