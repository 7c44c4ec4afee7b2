/*
 * Builds a MessageDialogFragment with a title, message, button texts, no cancel and a listener,
 * then shows it three times from the same builder. Each time one button is clicked: negative,
 * positive, then close. The test checks that the listener records each click in order and that the
 * dialog is no longer showing afterwards.
 */
package com.evnovel.evnovel.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evnovel.evnovel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** A message dialog shows what its builder sets, hands each button to its listener and closes. */
@RunWith(RobolectricTestRunner.class)
public class MessageDialogFragmentTest {

    /**
     * Idling the main looper lets the fragment transaction commit, so the dialog's view exists
     * before the caller uses requireView.
     */
    private static MessageDialogFragment show(AppCompatActivity activity, MessageDialogFragment dialog) {
        dialog.show(activity.getSupportFragmentManager(), "signOut");
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    /**
     * getDialog can be null, and that counts as not shown here.
     */
    private static boolean shown(MessageDialogFragment dialog) {
        return dialog.getDialog() != null && dialog.getDialog().isShowing();
    }

    @Test
    public void buttonsReachTheListenerAndCloseTheDialog() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> calls = new ArrayList<>();
        MessageDialogFragment.Builder builder = new MessageDialogFragment.Builder()
                .setTitle("Sign out")
                .setMessage("Do you want to sign out?")
                .setPositiveButtonText("Sign out")
                .setNegativeText("Cancel")
                .setCancelable(false)
                .setListener(new DialogListener() {
                    @Override
                    public void onPositiveClickWithDialog(View view, Dialog d) {
                        calls.add("positive");
                        d.dismiss();
                    }

                    @Override
                    public void onNegativeClick(View view) {
                        calls.add("negative");
                    }

                    @Override
                    public void onCloseClick(View view) {
                        calls.add("close");
                    }
                });
        // The builder is kept and reused. Each build makes a new fragment, because a dismissed
        // dialog is shown again by building a new one.
        MessageDialogFragment dialog = show(activity, builder.build());

        View root = dialog.requireView();
        assertEquals("Sign out", ((TextView) root.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Do you want to sign out?", ((TextView) root.findViewById(R.id.tvMessage)).getText().toString());
        // The close button stays hidden until showCloseButton(true) is set, as it is for the third
        // dialog.
        assertEquals(View.GONE, root.findViewById(R.id.btnClose).getVisibility());
        assertFalse(dialog.isCancelable());

        // The looper is idled after each click so that work posted to the main thread, such as the
        // dismissal, runs before the checks.
        root.findViewById(R.id.btnNegative).performClick();
        ShadowLooper.idleMainLooper();
        // calls accumulates across all three dialogs, so each check lists every click so far in
        // order.
        assertEquals(List.of("negative"), calls);
        assertFalse("the negative button closes it though its listener does not", shown(dialog));

        dialog = show(activity, builder.build());
        dialog.requireView().findViewById(R.id.btnPositive).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("negative", "positive"), calls);
        assertFalse(shown(dialog));

        // Setting showCloseButton on the shared builder affects this and any later build; the
        // first two builds had it off.
        dialog = show(activity, builder.showCloseButton(true).build());
        dialog.requireView().findViewById(R.id.btnClose).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("negative", "positive", "close"), calls);
        assertFalse(shown(dialog));
    }
}
