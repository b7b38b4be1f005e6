/*
 * Protobuf-lite read interface for a Request message. String fields come as both String and
 * ByteString, block holds raw bytes, and options is a string map with count, contains, default and
 * throwing lookups.
 */
package com.tuya.smart.speech.bean;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.Map;

public interface RequestOrBuilder extends MessageLiteOrBuilder {

    String getRequestId();

    ByteString getRequestIdBytes();

    String getSessionId();

    ByteString getSessionIdBytes();

    String getType();

    ByteString getTypeBytes();

    long getHomeId();

    ByteString getBlock();

    int getOptionsCount();

    boolean containsOptions(String key);

    /**
     * Deprecated in favour of getOptionsMap, which returns the same map.
     */
    @Deprecated
    Map<String, String> getOptions();

    Map<String, String> getOptionsMap();

    String getOptionsOrDefault(String key, String defaultValue);

    String getOptionsOrThrow(String key);
}
