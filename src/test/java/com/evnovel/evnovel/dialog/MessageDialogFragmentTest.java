package com.evnovel.evnovel.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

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

/** A message dialog shows what its builder sets and hands each button to its listener. */
@RunWith(RobolectricTestRunner.class)
public class MessageDialogFragmentTest {

    @Test
    public void buttonsReachTheListenerAndTheListenerClosesTheDialog() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> calls = new ArrayList<>();
        MessageDialogFragment dialog = new MessageDialogFragment.Builder()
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
                })
                .build();
        dialog.show(activity.getSupportFragmentManager(), "signOut");
        ShadowLooper.idleMainLooper();

        View root = dialog.requireView();
        assertEquals("Sign out", ((TextView) root.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Do you want to sign out?", ((TextView) root.findViewById(R.id.tvMessage)).getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.btnClose).getVisibility());
        assertFalse(dialog.isCancelable());

        root.findViewById(R.id.btnNegative).performClick();
        assertEquals(List.of("negative"), calls);
        assertNotNull("the negative button alone does not close it", dialog.getDialog());

        root.findViewById(R.id.btnPositive).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("negative", "positive"), calls);
        assertFalse(dialog.getDialog() != null && dialog.getDialog().isShowing());
    }
}
