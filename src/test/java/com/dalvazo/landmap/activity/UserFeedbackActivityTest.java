/*
 * Checks UserFeedbackActivity with StandInServer, which writes received feedback to a file. The
 * screen is reached through the dashboard's Feedback entry. Fields are filled through its binding
 * and the send button clicked. Each case is judged by the toast shown and by what the file holds.
 * The server's answer arrives on another thread, so send waits on the main looper for a toast.
 */
package com.dalvazo.landmap.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.dalvazo.landmap.R;
import com.dalvazo.landmap.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UserFeedbackActivityTest {

    @Rule
    public StandInServer api = new StandInServer();

    /**
     * Opens the feedback screen the way a user does: the dashboard's Feedback entry.
     */
    private UserFeedbackActivity openFromDashboard() {
        // The click only records the intent, and that intent then builds the feedback screen, so
        // it starts as a real tap would start it.
        ParentNavigationDrawerActivity dashboard = Robolectric.buildActivity(ParentNavigationDrawerActivity.class).setup().get();
        dashboard.findViewById(R.id.nav_feedback).performClick();
        return Robolectric.buildActivity(UserFeedbackActivity.class,
                shadowOf(dashboard).getNextStartedActivity()).setup().get();
    }

    private String send(UserFeedbackActivity screen, String email, String feedback) throws InterruptedException {
        // Clearing the latest toast first makes the wait below end on this send's toast, not one
        // left from an earlier send.
        ShadowToast.reset();
        screen.activityUserFeedbackBinding.feedbackEmailEdt.setText(email);
        screen.activityUserFeedbackBinding.feedbackEdt.setText(feedback);
        screen.activityUserFeedbackBinding.sendFeedbackBtn.performClick();
        StandInServer.awaitMain(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private String recorded() throws Exception {
        return new String(Files.readAllBytes(api.feedback.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void feedbackFromTheDashboardIsRecordedAndClosesTheScreen() throws Exception {
        UserFeedbackActivity screen = openFromDashboard();
        int theme = ContextCompat.getColor(screen, R.color.color_theme_green);
        Toolbar toolbar = screen.activityUserFeedbackBinding.userFeedToolBar.toolbarCommon;
        // No theme is stored, so state 0 gives green for both the toolbar and the status bar; the
        // close icon is hidden on this screen.
        assertEquals(theme, ((ColorDrawable) toolbar.getBackground()).getColor());
        assertEquals(theme, screen.getWindow().getStatusBarColor());
        assertEquals(View.GONE, screen.activityUserFeedbackBinding.userFeedToolBar.ivClose.getVisibility());

        assertEquals("Thank you for your feedback", send(screen, "ana@example.com", "Plots load slowly"));
        assertTrue(screen.isFinishing());
        assertTrue(recorded().contains("ana@example.com") && recorded().contains("Plots load slowly"));
    }

    @Test
    public void checksRefuseInOrderAndSendNothingAndTheBackArrowCloses() throws Exception {
        UserFeedbackActivity screen = openFromDashboard();
        // Each case passes the checks before it, which fixes the order: email, feedback text,
        // length, then network.
        assertEquals("Please enter email id.", send(screen, "", ""));
        assertEquals("Please write somthing in feedback section", send(screen, "ana@example.com", ""));
        // 500 characters is the longest feedback accepted: 501 is refused, while exactly 500 is
        // stopped only by the network check.
        String text = new String(new char[500]).replace('\0', 'a');
        assertEquals("Feedback should not be more than 500 character", send(screen, "ana@example.com", text + "a"));
        ConnectivityManager connectivity = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals("Please check your internet connection", send(screen, "ana@example.com", text));
        // No refused case reached the server, so the feedback file is still empty.
        assertEquals("", recorded());
        assertFalse(screen.isFinishing());

        Toolbar toolbar = screen.activityUserFeedbackBinding.userFeedToolBar.toolbarCommon;
        // The navigation arrow is the toolbar's ImageButton child, and clicking it must finish the
        // screen.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(screen.isFinishing());
    }

    @Test
    public void refusalOrFailureKeepsTheScreenAndItsInput() throws Exception {
        UserFeedbackActivity screen = openFromDashboard();
        // A blank email passes the screen's own check and is refused by the server, whose message
        // is shown as the toast.
        assertEquals("The email_id is missing", send(screen, " ", "Plots load slowly"));
        assertFalse(screen.isFinishing());

        // With the server stopped the call fails, giving the toast "Failure", and the typed text
        // stays for another try.
        api.server.stop(0);
        assertEquals("Failure", send(screen, "ana@example.com", "Plots load slowly"));
        assertFalse(screen.isFinishing());
        assertEquals("Plots load slowly", screen.activityUserFeedbackBinding.feedbackEdt.getText().toString());
    }
}
