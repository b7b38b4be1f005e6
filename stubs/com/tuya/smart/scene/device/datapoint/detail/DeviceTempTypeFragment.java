/* Stand-in for a screen part of the smart-scene SDK module (not served by Maven): the type the app's Hilt component injects. */
package com.tuya.smart.scene.device.datapoint.detail;

import androidx.fragment.app.Fragment;

public class DeviceTempTypeFragment extends Fragment {
}
