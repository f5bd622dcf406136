package unnamed;

import android.webkit.WebView;

public interface WebViewHolder extends ViewHolder<WebView> { }
