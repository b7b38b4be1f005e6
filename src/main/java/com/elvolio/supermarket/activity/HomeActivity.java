package com.elvolio.supermarket.activity;

import androidx.appcompat.app.AppCompatActivity;

/** The smart-home screen, opened after the smart-home sign-in; it takes no extras. */
public class HomeActivity extends AppCompatActivity {
}
