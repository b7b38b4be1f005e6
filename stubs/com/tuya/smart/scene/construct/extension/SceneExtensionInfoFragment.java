/* Stand-in for a screen part of the smart-scene SDK module (not served by Maven): the type the app's Hilt component injects. */
package com.tuya.smart.scene.construct.extension;

import androidx.fragment.app.Fragment;

public class SceneExtensionInfoFragment extends Fragment {
}
