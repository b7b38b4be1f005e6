/* Stand-in for the Linphone SDK's EcCalibratorStatus (not served by Maven): a type the app names only. */
package org.linphone.core;

public enum EcCalibratorStatus {
}
