/*
 * Binds the items-selection layout by looking up its views once, when DataBinderMapperImpl builds
 * it for that layout id.
 */
package com.mingle.twine.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.innovate.SouthAfricaSocial.R;

/** Binding of layout activity_items_selection. */
public class ItemsSelectionBinding extends PlainBinding {
    public final ToolbarBinding layoutToolbar;

    public ItemsSelectionBinding(DataBindingComponent component, View root) {
        super(component, root);
        // The included toolbar gets its own binding, rooted at the layoutToolbar view, which the
        // layout must contain.
        layoutToolbar = new ToolbarBinding(component, root.findViewById(R.id.layoutToolbar));
    }
}
