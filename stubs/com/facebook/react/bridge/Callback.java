/* Stand-in for React Native's bridge (React Native runs no JavaScript on this JVM): a JS function handed to a
   native module, called with its arguments. */
package com.facebook.react.bridge;

public interface Callback {

    void invoke(Object... args);
}
