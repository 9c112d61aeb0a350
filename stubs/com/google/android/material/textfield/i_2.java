// Stand-in for an internal of a library that ClickHandler names (not served): plain, with only the members it calls.
package com.google.android.material.textfield;

public class i_2 {
    public void u() {
    }
}
