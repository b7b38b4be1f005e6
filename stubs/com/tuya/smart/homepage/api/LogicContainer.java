/* Stand-in for the smart-home home-page framework's logic container type (not served by Maven). */
package com.tuya.smart.homepage.api;

public interface LogicContainer {

    void addAutoStart(String type);

    void removeFromAutoStart(String type);
}
