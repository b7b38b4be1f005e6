package com.tuya.group_usecase_api.core.result;

/** What making or saving a group gives back. */
public interface IGroupResult {
}
