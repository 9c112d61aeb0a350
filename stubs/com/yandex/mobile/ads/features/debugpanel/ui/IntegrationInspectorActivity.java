// Stand-in for an internal of a library that ClickHandler names (not served): plain, with only the members it calls.
package com.yandex.mobile.ads.features.debugpanel.ui;

import android.app.Activity;
import android.view.View;

public class IntegrationInspectorActivity extends Activity {
    public static void d(IntegrationInspectorActivity activity, View view) {
    }
}
