package com.elvolio.supermarket.update;

/** The app updater's entry point. It starts no requests of its own yet, so cancel has nothing to stop. */
public class AppUpdater {

    private static final AppUpdater INSTANCE = new AppUpdater();
    private final NetManager netManager = new NetManager();

    public static AppUpdater getInstance() {
        return INSTANCE;
    }

    public NetManager getNetManager() {
        return netManager;
    }

    public static class NetManager {
        /** Cancels the update requests started for tag. */
        public void cancel(Object tag) {
        }
    }
}
