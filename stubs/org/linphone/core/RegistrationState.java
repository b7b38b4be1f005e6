/* Stand-in for the Linphone SDK's RegistrationState (not served by Maven): the states of an account's registration. */
package org.linphone.core;

public enum RegistrationState {
    None, Progress, Ok, Cleared, Failed
}
