/* Stand-in for React Native's bridge: makes the maps and arrays passed to JavaScript, here plain Java collections
   (React Native's own are native objects that cannot load on this JVM). */
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Arguments {

    public static WritableMap createMap() {
        return new JavaMap();
    }

    public static WritableArray createArray() {
        return new JavaArray();
    }

    private static ReadableType typeOf(Object value) {
        if (value == null) {
            return ReadableType.Null;
        } else if (value instanceof Boolean) {
            return ReadableType.Boolean;
        } else if (value instanceof Number) {
            return ReadableType.Number;
        } else if (value instanceof String) {
            return ReadableType.String;
        } else if (value instanceof ReadableMap) {
            return ReadableType.Map;
        }
        // Any value that is not null, a boolean, a number, a string or a map is reported as Array.
        return ReadableType.Array;
    }

    private static final class JavaMap implements WritableMap {

        private final Map<String, Object> values = new LinkedHashMap<>();

        private Object get(String key) {
            if (!values.containsKey(key)) {
                // A missing key throws IllegalArgumentException in this stub, unlike React
                // Native's native maps, which throw NoSuchKeyException.
                throw new IllegalArgumentException("No such key: " + key);
            }
            return values.get(key);
        }

        @Override
        public ReadableMapKeySetIterator keySetIterator() {
            Iterator<String> keys = new ArrayList<>(values.keySet()).iterator();
            return new ReadableMapKeySetIterator() {
                @Override
                public boolean hasNextKey() {
                    return keys.hasNext();
                }

                @Override
                public String nextKey() {
                    return keys.next();
                }
            };
        }

        @Override
        public boolean hasKey(String key) {
            return values.containsKey(key);
        }

        @Override
        public ReadableType getType(String key) {
            return typeOf(get(key));
        }

        @Override
        public double getDouble(String key) {
            return ((Number) get(key)).doubleValue();
        }

        @Override
        public int getInt(String key) {
            return ((Number) get(key)).intValue();
        }

        @Override
        public String getString(String key) {
            return (String) get(key);
        }

        @Override
        public void putInt(String key, int value) {
            values.put(key, value);
        }

        @Override
        public void putDouble(String key, double value) {
            values.put(key, value);
        }

        @Override
        public void putString(String key, String value) {
            values.put(key, value);
        }

        @Override
        public String toString() {
            return values.toString();
        }
    }

    private static final class JavaArray implements WritableArray {

        private final List<Object> values = new ArrayList<>();

        @Override
        public int size() {
            return values.size();
        }

        @Override
        public ReadableType getType(int index) {
            return typeOf(values.get(index));
        }

        @Override
        public ReadableMap getMap(int index) {
            return (ReadableMap) values.get(index);
        }

        @Override
        public ReadableArray getArray(int index) {
            return (ReadableArray) values.get(index);
        }

        @Override
        public void pushMap(ReadableMap map) {
            values.add(map);
        }

        @Override
        public void pushArray(ReadableArray array) {
            values.add(array);
        }

        @Override
        public String toString() {
            return values.toString();
        }
    }
}
