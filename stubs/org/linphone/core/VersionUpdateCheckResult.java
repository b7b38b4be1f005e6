/* Stand-in for the Linphone SDK's VersionUpdateCheckResult (not served by Maven): a type the app names only. */
package org.linphone.core;

public enum VersionUpdateCheckResult {
}
