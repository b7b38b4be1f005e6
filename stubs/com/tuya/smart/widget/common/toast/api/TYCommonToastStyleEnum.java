/* Stand-in for the smart-home UI kit: the styles of its common toast. */
package com.tuya.smart.widget.common.toast.api;

public enum TYCommonToastStyleEnum {
    SUCCESS, ERROR
}
