/* Stand-in for the smart-home SDK's BLE file transfer bean: which file, its version, and its bytes. */
package com.tuya.sdk.ble.core.bean;

public class FileTransferInfo {

    private final int fileId;
    private final String fileIdentifier;
    private final int fileVersion;
    private final byte[] data;

    private FileTransferInfo(Builder b) {
        fileId = b.fileId;
        fileIdentifier = b.fileIdentifier;
        fileVersion = b.fileVersion;
        data = b.data;
    }

    public int getFileId() {
        return fileId;
    }

    public String getFileIdentifier() {
        return fileIdentifier;
    }

    public int getFileVersion() {
        return fileVersion;
    }

    public byte[] getData() {
        return data;
    }

    public static class Builder {
        private int fileId;
        private String fileIdentifier;
        private int fileVersion;
        private byte[] data;

        public Builder setFileId(int fileId) {
            this.fileId = fileId;
            return this;
        }

        public Builder setFileIdentifier(String fileIdentifier) {
            this.fileIdentifier = fileIdentifier;
            return this;
        }

        public Builder setFileVersion(int fileVersion) {
            this.fileVersion = fileVersion;
            return this;
        }

        public Builder setData(byte[] data) {
            this.data = data;
            return this;
        }

        public FileTransferInfo build() {
            return new FileTransferInfo(this);
        }
    }
}
