/* Stand-in for the Linphone SDK's Call (not served by Maven): the members this app calls; the stand-in Core's calls are SipCall. */
package org.linphone.core;

public interface Call {
    Address getRemoteAddress();

    String getRemoteAddressAsString();

    CallParams getRemoteParams();

    CallParams getCurrentParams();

    ErrorInfo getErrorInfo();

    void declineWithErrorInfo(ErrorInfo ei);

    int acceptWithParams(CallParams params);

    String getAuthenticationToken();

    State getState();

    CallStats getStats(StreamType type);

    Player getPlayer();

    enum State {
        Idle, IncomingReceived, OutgoingInit, OutgoingProgress, OutgoingRinging, Connected, StreamsRunning, Updating, Paused,
        PausedByRemote, UpdatedByRemote, Error, End, Released
    }
}
