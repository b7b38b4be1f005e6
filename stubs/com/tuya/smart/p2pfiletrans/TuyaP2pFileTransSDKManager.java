/* Stand-in for the smart-home P2P file transfer SDK (native code talking to a camera or other device; the device
   is not rebuilt). Each device here is an in-memory set of albums of files, shared by every session with it: a
   session connects, lists an album (JSON {"count", "items": [{"filename", "size", "createTime"}]}), downloads files
   named in {"files": [...]} into a folder with progress, uploads a file from a folder, deletes files, and cancels
   a transfer. Answers come on the device's own thread. */
package com.tuya.smart.p2pfiletrans;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.p2pfiletrans.api.TuyaP2pFileTransInterface;
import com.tuya.smart.p2pfiletrans.callback.TuyaP2pFileTransListener;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TuyaP2pFileTransSDKManager {

    private static final int EVENT_DOWNLOAD = 0;
    private static final int EVENT_UPLOAD = 2;
    private static final int ALBUM_QUERY = 12;
    private static final int CHUNK = 4096;
    /** devId -> album -> file name -> (creation time, bytes) */
    private static final Map<String, Map<String, Map<String, Object[]>>> DEVICES = new ConcurrentHashMap<>();

    public static Builder getBuilder() {
        return new Builder();
    }

    public static class Builder {
        public TuyaP2pFileTransInterface build() {
            return new Session();
        }
    }

    private static final class Session implements TuyaP2pFileTransInterface {

        private final ExecutorService device = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "P2pFileTrans");
            t.setDaemon(true);
            return t;
        });
        private String devId;
        private TuyaP2pFileTransListener listener;
        private int sessionId;
        private volatile boolean connected;
        private volatile boolean cancelled;

        private Map<String, Object[]> album(String name) {
            return DEVICES.computeIfAbsent(devId, d -> new ConcurrentHashMap<>())
                    .computeIfAbsent(name == null ? "" : name, a -> new LinkedHashMap<>());
        }

        @Override
        public void createP2pFileTransfer(String devId, TuyaP2pFileTransListener listener) {
            this.devId = devId;
            this.listener = listener;
        }

        @Override
        public void setSessionId(int sessionId) {
            this.sessionId = sessionId;
        }

        @Override
        public int connect(String username, String password, String token, String skills, boolean forceLANMode, String traceId) {
            if (devId == null || listener == null) {
                return -1;
            }
            connected = true;
            device.execute(() -> listener.onSessionStatusChanged(sessionId, 0));
            return 0;
        }

        @Override
        public int disconnect() {
            connected = false;
            device.execute(() -> listener.onSessionStatusChanged(sessionId, -1));
            return 0;
        }

        @Override
        public int queryAlbumFile(String albumName) {
            if (!connected) {
                return -1;
            }
            device.execute(() -> {
                JSONArray items = new JSONArray();
                synchronized (DEVICES) {
                    for (Map.Entry<String, Object[]> file : album(albumName).entrySet()) {
                        JSONObject item = new JSONObject();
                        item.put("filename", file.getKey());
                        item.put("size", ((byte[]) file.getValue()[1]).length);
                        item.put("createTime", file.getValue()[0]);
                        items.add(item);
                    }
                }
                JSONObject answer = new JSONObject();
                answer.put("count", items.size());
                answer.put("items", items);
                listener.onP2pResponse(ALBUM_QUERY, 0, answer.toJSONString());
            });
            return 0;
        }

        @Override
        public int startDownloadFiles(String albumName, String folder, String fileJson) {
            if (!connected) {
                return -1;
            }
            List<String> names;
            try {
                names = JSON.parseObject(fileJson).getJSONArray("files").toJavaList(String.class);
            } catch (RuntimeException e) {
                return -2;
            }
            cancelled = false;
            device.execute(() -> {
                for (int i = 0; i < names.size() && !cancelled; i++) {
                    String name = names.get(i);
                    Object[] file;
                    synchronized (DEVICES) {
                        file = album(albumName).get(name);
                    }
                    int err = file == null ? -3 : save((byte[]) file[1], new File(folder, name));
                    listener.onFileFinished(EVENT_DOWNLOAD, name, i, err);
                    listener.onProgress(EVENT_DOWNLOAD, (i + 1) * 100 / names.size());
                }
                listener.onFileFinished(EVENT_DOWNLOAD, "", -1, cancelled ? -4 : 0);
            });
            return 0;
        }

        private int save(byte[] data, File target) {
            target.getParentFile().mkdirs();
            try (java.io.OutputStream out = Files.newOutputStream(target.toPath())) {
                for (int sent = 0; sent < data.length; ) {
                    if (cancelled) {
                        return -4;
                    }
                    int n = Math.min(CHUNK, data.length - sent);
                    out.write(data, sent, n);
                    sent += n;
                    listener.onFileProgress(EVENT_DOWNLOAD, sent * 100 / data.length, target.getName());
                }
                return 0;
            } catch (IOException e) {
                return -5;
            }
        }

        @Override
        public int cancelUpDownloadFile() {
            cancelled = true;
            return connected ? 0 : -1;
        }

        @Override
        public int startUploadFiles(String albumName, String folder, String filename, String extraData) {
            if (!connected) {
                return -1;
            }
            byte[] data;
            try {
                data = Files.readAllBytes(new File(folder, filename).toPath());
            } catch (IOException e) {
                return -3;
            }
            device.execute(() -> {
                synchronized (DEVICES) {
                    album(albumName).put(filename, new Object[]{System.currentTimeMillis(), data});
                }
                listener.onFileFinished(EVENT_UPLOAD, filename, 0, 0);
            });
            return 0;
        }

        @Override
        public int deleteAlbumFile(String albumName, String fileJson) {
            if (!connected) {
                return -1;
            }
            try {
                List<String> names = JSON.parseObject(fileJson).getJSONArray("files").toJavaList(String.class);
                synchronized (DEVICES) {
                    album(albumName).keySet().removeAll(names);
                }
                return 0;
            } catch (RuntimeException e) {
                return -2;
            }
        }

        @Override
        public int destroyP2pFileTransfer() {
            connected = false;
            device.shutdown();
            return 0;
        }
    }
}
