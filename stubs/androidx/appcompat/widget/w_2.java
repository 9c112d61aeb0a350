// Stand-in for an internal of a library that ClickHandler names (not served): plain, with only the members it calls.
package androidx.appcompat.widget;

import android.content.Context;
import android.view.View;

public class w_2 extends View {
    public w_2(Context context) {
        super(context);
    }
}
