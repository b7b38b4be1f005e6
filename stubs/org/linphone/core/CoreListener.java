/* Stand-in for the Linphone SDK's CoreListener (not served by Maven): the callbacks this app implements. */
package org.linphone.core;

public interface CoreListener {
    void onRegistrationStateChanged(Core lc, ProxyConfig cfg, RegistrationState state, String message);

    void onCallStateChanged(Core lc, Call call, Call.State state, String message);

    void onMessageReceived(Core lc, ChatRoom room, ChatMessage message);

    void onIsComposingReceived(Core lc, ChatRoom room);

    void onAuthenticationRequested(Core lc, AuthInfo authInfo, AuthMethod method);

    void onCallEncryptionChanged(Core lc, Call call, boolean on, String authenticationToken);

    void onNotifyPresenceReceived(Core lc, Friend lf);

    void onNotifyPresenceReceivedForUriOrTel(Core lc, Friend lf, String uriOrTel, PresenceModel presenceModel);

    void onMessageReceivedUnableDecrypt(Core lc, ChatRoom room, ChatMessage message);

    void onNotifyReceived(Core lc, Event lev, String notifiedEvent, Content body);

    void onCallStatsUpdated(Core lc, Call call, CallStats stats);

    void onTransferStateChanged(Core lc, Call transfered, Call.State newCallState);

    void onCallCreated(Core lc, Call call);

    void onConfiguringStatus(Core lc, ConfiguringState status, String message);

    void onVersionUpdateCheckResultReceived(Core lc, VersionUpdateCheckResult result, String version, String url);

    /**
     * GlobalState is an empty enum in this stub, unlike the SDK's, so gstate can only ever be null
     * here.
     */
    void onGlobalStateChanged(Core lc, GlobalState gstate, String message);

    void onLogCollectionUploadStateChanged(Core lc, Core.LogCollectionUploadState state, String info);

    void onLogCollectionUploadProgressIndication(Core lc, int offset, int total);

    void onFriendListCreated(Core lc, FriendList list);

    void onFriendListRemoved(Core lc, FriendList list);

    void onBuddyInfoUpdated(Core lc, Friend lf);

    void onNewSubscriptionRequested(Core lc, Friend lf, String url);

    void onCallLogUpdated(Core lc, CallLog cl);

    void onChatRoomStateChanged(Core lc, ChatRoom cr, ChatRoom.State state);

    void onDtmfReceived(Core lc, Call call, int dtmf);

    void onReferReceived(Core lc, String referTo);

    void onInfoReceived(Core lc, Call call, InfoMessage msg);

    void onPublishStateChanged(Core lc, Event lev, PublishState state);

    void onSubscriptionStateChanged(Core lc, Event lev, SubscriptionState state);

    void onSubscribeReceived(Core lc, Event lev, String subscribeEvent, Content body);

    void onEcCalibrationResult(Core lc, EcCalibratorStatus status, int delayMs);

    void onEcCalibrationAudioInit(Core lc);

    void onEcCalibrationAudioUninit(Core lc);

    void onNetworkReachable(Core lc, boolean reachable);
}
