// Stand-in for an internal of a library that ClickHandler names (not served): plain, with only the members it calls.
package com.google.android.material.textfield;

import android.widget.EditText;

public class s_2 {
    public EditText f;

    public void q() {
    }
}
