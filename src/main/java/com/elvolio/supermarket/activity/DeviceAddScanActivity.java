package com.elvolio.supermarket.activity;

import androidx.appcompat.app.AppCompatActivity;

/** The device QR scan page; it takes no extras and returns no result yet. */
public class DeviceAddScanActivity extends AppCompatActivity {
}
