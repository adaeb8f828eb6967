/*
 * Checks that tapping the detail button of a movie card whose single play source carries only a
 * web link opens that link in the in-app detail page. The entity is built by hand with one source
 * and passed through the suggestion wrapper that the view binds.
 */
package com.huawei.search.ui.views.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.huawei.search.model.server.Action;
import com.huawei.search.model.server.MovieEntity;
import com.huawei.search.ui.activity.H5DetailSdkActivity;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.MovieSuggestion;

@RunWith(RobolectricTestRunner.class)
public class SearchMovieEntityViewTest {
    /** A tap on the detail button of a film whose one source has only a web link opens that link. */
    @Test
    public void detailButtonOpensTheSourcesWebLink() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MovieEntity.PlaySource source = new MovieEntity.PlaySource();
        source.name = "Cinema";
        source.logo = "https://movie.example.com/logo.png";
        source.action = new Action();
        // Only h5link is set on the source's action, so that is the link the tap must carry.
        source.action.h5link = "https://movie.example.com/play/1";
        MovieEntity movie = new MovieEntity();
        movie.name = "The Film";
        movie.playSources = Collections.singletonList(source);
        SearchMovieEntityView view = new SearchMovieEntityView(host);
        view.bindData("film", new MovieSuggestion(movie), null);

        view.detailButton.performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull("the tap opened nothing", started);
        assertEquals(H5DetailSdkActivity.class.getName(), started.getComponent().getClassName());
        // The detail_url extra must equal the source's link unchanged.
        assertEquals("https://movie.example.com/play/1", started.getStringExtra("detail_url"));
    }
}
