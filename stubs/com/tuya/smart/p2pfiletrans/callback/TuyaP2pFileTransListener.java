/* Stand-in for the smart-home P2P file transfer SDK: what a device tells of a session, its files and answers. */
package com.tuya.smart.p2pfiletrans.callback;

public interface TuyaP2pFileTransListener {

    void onSessionStatusChanged(int sessionId, int sessionStatus);

    void onFileFinished(int event, String filename, int index, int errCode);

    void onProgress(int event, int progress);

    void onFileProgress(int event, int progress, String filename);

    void onP2pResponse(int event, int errCode, String data);
}
