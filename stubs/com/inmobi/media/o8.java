// Stand-in for an internal of a library that ClickHandler names (not served): plain, with only the members it calls.
package com.inmobi.media;

import android.view.View;

public class o8 {
    public static void a(o8 target, View view) {
    }
}
