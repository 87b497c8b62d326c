/*
 * Concrete form of WebViewBinding that only passes the component and root up.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class WebViewBindingImpl extends WebViewBinding {
    public WebViewBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
