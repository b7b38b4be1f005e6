/* Stand-in for a screen of the smart-scene SDK module (not served by Maven): the type the app's Hilt component injects. */
package com.tuya.smart.scene.condition.member;

import androidx.appcompat.app.AppCompatActivity;

public class LockMemberActivity extends AppCompatActivity {
}
