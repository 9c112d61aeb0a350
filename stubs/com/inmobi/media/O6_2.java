// Stand-in for an internal of a library that ClickHandler names (not served): plain, with only the members it calls.
package com.inmobi.media;

import android.view.View;

public class O6_2 {
    public static void a(O6_2 target, View view) {
    }
}
