/* Stand-in for the smart-home SDK's BLE manager, its file transfer to a device (a radio: no device is reached).
   A transfer needs Bluetooth on and a device the stand-in cloud knows; it sends the file in packets on a thread of
   its own, telling the percentage after each, and keeps what the device received. A cancel stops it. */
package com.tuya.smart.android.ble;

import android.bluetooth.BluetoothAdapter;

import com.tuya.sdk.ble.core.bean.FileTransferInfo;
import com.tuya.smart.home.sdk.StandInCloud;
import com.tuya.smart.sdk.api.IResultCallback;

import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StandInBleManager {

    public static final StandInBleManager INSTANCE = new StandInBleManager();
    private static final int PACKET = 1024;

    public interface FileTransferListener {
        void onProgress(int percent);

        void onSuccess();

        void onError(String code, String msg);
    }

    private final ExecutorService radio = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "StandInBleManager");
        t.setDaemon(true);
        return t;
    });
    private final Map<String, FileTransferInfo> running = new ConcurrentHashMap<>();
    private final Map<String, byte[]> received = new ConcurrentHashMap<>();

    public void postFileTransfer(String devId, FileTransferInfo info, FileTransferListener listener) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            listener.onError("bluetooth_off", "Bluetooth is off");
            return;
        }
        if (StandInCloud.findDevice(devId) == null) {
            listener.onError("device_not_found", "No device " + devId);
            return;
        }
        running.put(devId, info);
        radio.execute(() -> {
            byte[] data = info.getData();
            ByteArrayOutputStream device = new ByteArrayOutputStream();
            for (int sent = 0; sent < data.length; ) {
                if (running.get(devId) != info) {
                    listener.onError("cancelled", "Transfer cancelled");
                    return;
                }
                int n = Math.min(PACKET, data.length - sent);
                device.write(data, sent, n);
                sent += n;
                listener.onProgress((int) (sent * 100L / data.length));
            }
            running.remove(devId, info);
            received.put(devId, device.toByteArray());
            listener.onSuccess();
        });
    }

    public void cancelFileTransfer(String devId, FileTransferInfo info, IResultCallback callback) {
        FileTransferInfo current = running.get(devId);
        if (current == null || current.getFileId() != info.getFileId()) {
            callback.onError("no_transfer", "No transfer of file " + info.getFileId() + " to " + devId);
            return;
        }
        running.remove(devId);
        callback.onSuccess();
    }

    /** The last file the device received in full, or null. */
    public byte[] receivedFile(String devId) {
        return received.get(devId);
    }
}
