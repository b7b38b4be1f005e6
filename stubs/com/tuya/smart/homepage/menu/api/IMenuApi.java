/* Stand-in for the smart-home home-page framework's menu api type (not served by Maven). */
package com.tuya.smart.homepage.menu.api;

public interface IMenuApi {

    void checkMenuVisibility(String[] menuNames);
}
