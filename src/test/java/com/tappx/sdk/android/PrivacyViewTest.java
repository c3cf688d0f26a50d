/*
 * Drives the privacy view inside a Robolectric activity by clicking its expand switch and its yes
 * and no buttons. It checks two things: whether the content area is hidden or shown, and the
 * consent flag the view leaves in the SDK's shared preferences. JUnit builds a new test instance
 * for every method, so the field initialisers give each test its own activity, view and
 * preferences handle. Robolectric sets up a fresh application per test, so each test starts with
 * no stored consent.
 */
package com.tappx.sdk.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.tappx.core.SdkRegistry;
import com.tappx.internal.core.base.privacy.ConsentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivacyViewTest {

    /**
     * setup() takes the activity through create, start and resume, so the view is built on a live
     * context.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final PrivacyView view = new PrivacyView(activity);
    /**
     * Looked up once; every later visibility check reads this same view, so a change is seen here
     * only if the view toggles this container rather than replacing it.
     */
    private final View content = view.findViewById(R.id.tappx_privacy_container_content);
    /**
     * Opened with the SDK's own storage name and mode, so it reads the very file the view writes
     * its consent into.
     */
    private final SharedPreferences sdk = activity.getSharedPreferences(SdkRegistry.STORAGE, Context.MODE_PRIVATE);

    @Test
    public void yesStoresConsentAndCollapses() {
        assertEquals(activity.getString(R.string.tappx_privacy_message),
                ((TextView) view.findViewById(R.id.tappx_privacy_text_message)).getText().toString());
        // The content starts collapsed, which is why both tests click the expand switch before
        // reaching the buttons.
        assertEquals(View.GONE, content.getVisibility());

        view.findViewById(R.id.tappx_privacy_container_expand_switch).performClick();
        assertEquals(View.VISIBLE, content.getVisibility());
        view.findViewById(R.id.tappx_privacy_button_yes).performClick();

        assertEquals(View.GONE, content.getVisibility());
        // The default of false means a missing key also fails, so passing proves yes stored true.
        assertTrue(sdk.getBoolean(ConsentManager.KEY_CONSENT_ACCEPTED, false));
    }

    @Test
    public void noOnlyCollapses() {
        view.findViewById(R.id.tappx_privacy_container_expand_switch).performClick();
        view.findViewById(R.id.tappx_privacy_button_no).performClick();

        assertEquals(View.GONE, content.getVisibility());
        // contains is used instead of getBoolean because a stored false would pass getBoolean with
        // a false default; this proves no writes nothing at all.
        assertFalse(sdk.contains(ConsentManager.KEY_CONSENT_ACCEPTED));
    }
}
