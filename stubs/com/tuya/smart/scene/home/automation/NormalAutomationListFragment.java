/* Stand-in for a screen part of the smart-scene SDK module (not served by Maven): the type the app's Hilt component injects. */
package com.tuya.smart.scene.home.automation;

import androidx.fragment.app.Fragment;

public class NormalAutomationListFragment extends Fragment {
}
