/* Stand-in for the smart-home home-page framework's logic manager type (not served by Maven). */
package com.tuya.smart.homepage.api;

public interface ILogicManager {

    void attachContainer(LogicContainer container);

    void fire(String name);

    void dispatchInitComplete();

    void resume();

    void detachContainer();

    void destroy();
}
