package app.ads.core.format;

import android.view.ViewGroup;

/**
 * 广告项基类。
 */
public abstract class AdItem {

    /**
     * 将广告渲染到指定容器中。
     */
    public abstract void show(ViewGroup container);
}
