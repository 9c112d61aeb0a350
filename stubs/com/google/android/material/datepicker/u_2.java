// Stand-in for an internal of a library that ClickHandler names (not served): plain, with only the members it calls.
package com.google.android.material.datepicker;

import android.view.View;

import com.google.android.material.internal.CheckableImageButton;

public class u_2 {
    public View B;
    public CheckableImageButton z;
    public int o;
    private final Selection selection = new Selection();

    public Selection d() {
        return selection;
    }

    public void h(CheckableImageButton toggle) {
    }

    public void g() {
    }

    public static class Selection {
        public boolean M() {
            return false;
        }
    }
}
