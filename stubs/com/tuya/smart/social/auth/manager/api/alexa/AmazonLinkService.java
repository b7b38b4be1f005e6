/* Stand-in for the smart-home voice-assistant linking service (an account-linking sign-in service, not rebuilt),
   found through META-INF/services: the skill tip is a toast, shown once per home, telling that the skill is not
   linked. */
package com.tuya.smart.social.auth.manager.api.alexa;

import android.app.Activity;
import android.widget.Toast;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AmazonLinkService {

    public static class AmazonLogin {
        private final Set<Long> tipped = ConcurrentHashMap.newKeySet();

        public void checkSkillTips(Activity activity, long familyId) {
            if (tipped.add(familyId)) {
                Toast.makeText(activity, "Voice assistant skill not linked", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private final AmazonLogin login = new AmazonLogin();

    public AmazonLogin getAmazonLoginInstance() {
        return login;
    }
}
