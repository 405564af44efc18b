/*
 * On a tap, posts a FollowSourceRunnable for HaberActivity and this listener's image view on the
 * activity's handler, to run 150 ms later.
 */
package app.handlers;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.fenremex.habercepte.HaberActivity;

import java.util.Objects;

public final class ShowPanelClickListener implements View.OnClickListener {
    public final HaberActivity owner;
    public final AppCompatImageView view;

    @Override
    public final void onClick(View view) {
        HaberActivity activity = owner;
        AppCompatImageView imageView = this.view;
        int offsetPosition = HaberActivity.contentWidth;
        // A listener built with a null activity throws here, before anything is posted.
        Objects.requireNonNull(activity);
        FollowSourceRunnable followSourceRunnable = new FollowSourceRunnable(activity, imageView);
        activity.handler.postDelayed(followSourceRunnable, 150L);
    }

    public ShowPanelClickListener(HaberActivity owner, AppCompatImageView view) {
        this.owner = owner;
        this.view = view;
    }
}
