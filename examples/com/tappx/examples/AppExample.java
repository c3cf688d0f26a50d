package com.tappx.examples;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tappx.core.SdkRegistry;
import com.tappx.sdk.android.PrivacyView;
import com.tappx.sdk.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * An app's use of the SDK, run under Robolectric as the app's host.
 */
@RunWith(RobolectricTestRunner.class)
public class AppExample {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void run() {
        PrivacyView privacy = new PrivacyView(activity);
        activity.setContentView(privacy);
        View content = privacy.findViewById(R.id.tappx_privacy_container_content);
        System.out.println("privacy message: " + ((TextView) privacy.findViewById(R.id.tappx_privacy_text_message)).getText());
        System.out.println("privacy content shown: " + (content.getVisibility() == View.VISIBLE));
        privacy.findViewById(R.id.tappx_privacy_container_expand_switch).performClick();
        System.out.println("tapped the switch, content shown: " + (content.getVisibility() == View.VISIBLE));
        privacy.findViewById(R.id.tappx_privacy_button_yes).performClick();
        System.out.println("tapped Yes, content shown: " + (content.getVisibility() == View.VISIBLE));
        System.out.println("stored consent: " + activity.getSharedPreferences(SdkRegistry.STORAGE, Context.MODE_PRIVATE).getAll());
    }
}
