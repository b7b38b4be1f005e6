/* Stand-in for the smart-home theme kit (not served by Maven): a theme dimension is the app's dimen resource of
   that name, case ignored, in dp; its colour sets are fixed colours. */
package com.tuya.smart.theme;

import android.content.Context;
import android.content.res.Resources;

import com.tuya.smart.api.MicroContext;

import java.lang.reflect.Field;

public class TyTheme {

    /** The dimen resource name (case ignored) in dp; Resources.NotFoundException when the app has none. */
    public static float getDimen(String name) {
        Context context = MicroContext.getApplication();
        Resources res = context.getResources();
        int id = res.getIdentifier(name, "dimen", context.getPackageName());
        try {
            Field[] dimens = Class.forName(context.getPackageName() + ".R$dimen").getFields();
            for (int i = 0; id == 0 && i < dimens.length; i++) {
                id = dimens[i].getName().equalsIgnoreCase(name) ? dimens[i].getInt(null) : 0;
            }
        } catch (ReflectiveOperationException e) {
            // no R class: the name as given is all there is
        }
        return res.getDimension(id) / res.getDisplayMetrics().density;
    }

    /** The main colour set: n1 is the app's main colour. */
    public static Colors M4() {
        return new Colors(0xFF2F80ED, 0xFF2F80ED, 0xFF2F80ED, 0xFF2F80ED);
    }

    /** The state colour set: n3 success (green), n4 failure (red), n6 warning (orange). */
    public static Colors B3() {
        return new Colors(0xFF2F80ED, 0xFF27AE60, 0xFFEB5757, 0xFFF2994A);
    }

    public static class Colors {
        public final int n1;
        public final int n3;
        public final int n4;
        public final int n6;

        Colors(int n1, int n3, int n4, int n6) {
            this.n1 = n1;
            this.n3 = n3;
            this.n4 = n4;
            this.n6 = n6;
        }
    }
}
