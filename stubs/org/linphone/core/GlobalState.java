/* Stand-in for the Linphone SDK's GlobalState (not served by Maven): a type the app names only. */
package org.linphone.core;

public enum GlobalState {
}
