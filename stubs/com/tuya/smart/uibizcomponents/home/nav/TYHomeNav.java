/* Stand-in for the smart-home UI components' home title (not served by Maven): the home's name in bold, with a
   down arrow telling that it opens the home list. */
package com.tuya.smart.uibizcomponents.home.nav;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class TYHomeNav extends TextView {

    private String homeName;

    public TYHomeNav(Context context) {
        super(context);
        setTypeface(Typeface.DEFAULT_BOLD);
        setTextSize(18);
        setSingleLine();
    }

    public String getHomeName() {
        return homeName;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
        setText(homeName == null ? "" : homeName + " \u25BE");
    }
}
