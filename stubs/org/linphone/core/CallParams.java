/* Stand-in for the Linphone SDK's CallParams (not served by Maven): the members this app calls. */
package org.linphone.core;

public class CallParams {

    public String getCustomSdpAttribute(String name) {
        return null;
    }

    public void enableVideo(boolean enabled) {
    }

    /** Nothing is sent, so the definition is 0x0. */
    public VideoDefinition getSentVideoDefinition() {
        return new VideoDefinition(0, 0);
    }
}
