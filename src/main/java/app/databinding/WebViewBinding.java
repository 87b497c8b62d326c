/*
 * Gives the web page screen its WebView and the surrounding container, each looked up once by id
 * under the root in the constructor.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanbenia.goapp.R;

/** Binding of activity_webpage with the views that its users touch. */
public abstract class WebViewBinding extends ViewDataBinding {
    public final WebView webView;
    /**
     * Typed only as View, so callers get no layout-specific methods through it.
     */
    public final View container;

    public WebViewBinding(DataBindingComponent component, View root) {
        super(component, root);
        webView = root.findViewById(R.id.webView);
        container = root.findViewById(R.id.container);
    }
}
