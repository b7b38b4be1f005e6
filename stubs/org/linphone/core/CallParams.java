/* Stand-in for the Linphone SDK's CallParams (not served by Maven): the members this app calls. */
package org.linphone.core;

import java.util.HashMap;
import java.util.Map;

public class CallParams {
    boolean video;
    VideoDefinition sent = new VideoDefinition(0, 0);
    private final Map<String, String> customSdpAttributes = new HashMap<>();

    /** The parameters an SDP offers: video if it has a video stream, its session attributes (a=name:value). */
    static CallParams fromSdp(String sdp) {
        CallParams params = new CallParams();
        params.video = SipCall.mediaPort(sdp, "video") > 0;
        for (String line : sdp.split("\r?\n")) {
            if (line.startsWith("m=")) {
                break;
            }
            int colon = line.indexOf(':');
            if (line.startsWith("a=") && colon > 2) {
                params.customSdpAttributes.put(line.substring(2, colon), line.substring(colon + 1));
            }
        }
        return params;
    }

    public String getCustomSdpAttribute(String name) {
        return customSdpAttributes.get(name);
    }

    public void enableVideo(boolean enabled) {
        video = enabled;
    }

    /** 0x0 while no video is sent. */
    public VideoDefinition getSentVideoDefinition() {
        return sent;
    }
}
