package com.mingle.twine.activities;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.innovate.SouthAfricaSocial.R;

/**
 * Subclasses build their screen in initContent, which runs right after super.onCreate.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContent(savedInstanceState);
    }

    protected abstract void initContent(Bundle savedInstanceState);

    /** Whether another screen said that it started this one. */
    protected boolean hasStartedFrom() {
        // Always false here; a subclass overrides it to say otherwise.
        return false;
    }

    public void showLoading(boolean cancelable) {
        // Dismisses any dialog already shown first, so at most one loading dialog is held.
        hideLoading();
        loadingDialog = ProgressDialog.show(this, null, getString(R.string.loading), true, cancelable);
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /** The toolbar's up arrow acts as back, where a screen returns its result. */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
