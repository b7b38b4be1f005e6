package com.tuya.smart.plugin.tyunip2pfilemanager.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A device album's index, as the device answers an album query (JSON): how many files, and each
 * file's name, size in bytes and creation time (ms).
 */
public class TuyaP2PAlbumFileIndexs {

    public int count;
    public List<Item> items = new ArrayList<>();

    public static class Item {
        public String filename;
        public long size;
        public long createTime;
    }
}
