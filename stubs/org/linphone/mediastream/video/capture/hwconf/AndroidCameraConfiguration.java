/* Stand-in for the Linphone SDK's AndroidCameraConfiguration (not served by Maven): the members this app calls. */
package org.linphone.mediastream.video.capture.hwconf;

public class AndroidCameraConfiguration {

    /** The stand-in drives no camera, so it lists none. */
    public static AndroidCamera[] retrieveCameras() {
        return new AndroidCamera[0];
    }

    public static class AndroidCamera {
        public int id;
        public boolean frontFacing;
    }
}
