package com.elvolio.supermarket.video.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The video service started at launch; it offers no binding. */
public class ConnectionService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
