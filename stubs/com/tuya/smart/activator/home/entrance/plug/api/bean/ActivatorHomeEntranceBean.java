/* Stand-in for the smart-home activator bundle's entrance options (not served by Maven): the defaults. */
package com.tuya.smart.activator.home.entrance.plug.api.bean;

public class ActivatorHomeEntranceBean {
}
