/* Stand-in for the Linphone SDK's AuthMethod (not served by Maven): how the server asks for credentials. */
package org.linphone.core;

public enum AuthMethod {
    HttpDigest
}
