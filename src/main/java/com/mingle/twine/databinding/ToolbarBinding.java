/*
 * Finds the toolbar and its title text inside an included toolbar layout. The root passed in is
 * the include's view, so ids are searched only below it, not in the whole screen.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import com.innovate.SouthAfricaSocial.R;

/** Binding of layout tw_toolbar. */
public class ToolbarBinding extends PlainBinding {
    public final Toolbar toolbar;
    public final TextView tvTitle;

    public ToolbarBinding(DataBindingComponent component, View root) {
        super(component, root);
        toolbar = root.findViewById(R.id.toolbar);
        tvTitle = root.findViewById(R.id.tvTitle);
    }
}
