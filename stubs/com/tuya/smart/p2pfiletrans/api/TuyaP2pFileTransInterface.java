/* Stand-in for the smart-home P2P file transfer SDK: a session with one device's albums. Calls answer at once
   with 0 (started) or a negative error; results come later through the listener. */
package com.tuya.smart.p2pfiletrans.api;

import com.tuya.smart.p2pfiletrans.callback.TuyaP2pFileTransListener;

public interface TuyaP2pFileTransInterface {

    void createP2pFileTransfer(String devId, TuyaP2pFileTransListener listener);

    void setSessionId(int sessionId);

    int connect(String username, String password, String token, String skills, boolean forceLANMode, String traceId);

    int disconnect();

    int queryAlbumFile(String albumName);

    int startDownloadFiles(String albumName, String folder, String fileJson);

    int cancelUpDownloadFile();

    int startUploadFiles(String albumName, String folder, String filename, String extraData);

    int deleteAlbumFile(String albumName, String fileJson);

    int destroyP2pFileTransfer();
}
