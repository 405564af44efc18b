/*
 * Ends a pull to refresh on a news page and reloads what the page shows.
 */
package app.handlers;

import com.fenremex.habercepte.HaberActivity;

public final class WebRefreshRunnable implements Runnable {
    public final HaberActivity.HaberFragment holder;

    public WebRefreshRunnable(HaberActivity.HaberFragment holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        HaberActivity.HaberFragment holder = this.holder;
        holder.swipeRefresh.setRefreshing(false);
        holder.swipeRefresh.setEnabled(false);
        // The content is rebuilt from the item only when the page holds its own HTML and the
        // WebView has no back history; otherwise the current page is reloaded.
        if (holder.hasHtml && !holder.webView.canGoBack()) {
            holder.contentLoader.execute(holder.getItem());
        } else {
            holder.webView.reload();
        }
    }
}
