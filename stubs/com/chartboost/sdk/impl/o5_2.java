// Stand-in for an internal of a library that ClickHandler names (not served): plain, with only the members it calls.
package com.chartboost.sdk.impl;

import android.view.View;

public class o5_2 {
    public static void a(o5_2 target, View view) {
    }
}
