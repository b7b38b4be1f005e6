/* Stand-in for the YZX IM SDK's ILoginListener (not served by Maven): the members this app calls. */
package com.yzxtcp.listener;

import com.yzxtcp.data.UcsReason;

public interface ILoginListener {

    void onLogin(UcsReason reason);
}
