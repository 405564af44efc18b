/*
 * Click listener that runs action 1 of FragmentActionRunnable on the fragment 150 ms later, posted
 * on its web view so it executes on the UI thread.
 */
package app.handlers;

import android.view.View;

import app.actions.FragmentActionRunnable;

import com.fenremex.habercepte.HaberActivity;

public final class DelayedPageClick implements View.OnClickListener {

    public final HaberActivity.HaberFragment fragment;

    public DelayedPageClick(HaberActivity.HaberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.webView.postDelayed(new FragmentActionRunnable(fragment, 1), 150L);
    }

}
