// Stand-in for Play in-app review's ReviewManagerFactory (com.google.android.play.core.review):
// the manager it makes shows nothing; it grants every flow and records what it was asked.
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ReviewManagerFactory {
    /** What the managers were asked, in order: "request", then "launch:<activity class>". */
    public static final List<String> calls = new CopyOnWriteArrayList<>();

    private ReviewManagerFactory() {
    }

    public static ReviewManager create(Context context) {
        return new ReviewManager() {
            @Override
            public Task<ReviewInfo> requestReviewFlow() {
                calls.add("request");
                return new Task<>(new ReviewInfo(), null);
            }

            @Override
            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
                calls.add("launch:" + activity.getClass().getName());
                // Completes at once; Play's task completes only after the review flow ends.
                return new Task<>(null, null);
            }
        };
    }
}
