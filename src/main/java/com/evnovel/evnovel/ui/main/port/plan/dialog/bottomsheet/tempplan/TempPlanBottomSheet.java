/*
 * Picks a message and a button label for a temporary plan from two string-array resources, using
 * the screen mode stored in the fragment's arguments. Builder.build stores the mode, or 1 when
 * none is given, and hands the listener straight to the new sheet. Both button taps go to that
 * listener only when it is set.
 */
package com.evnovel.evnovel.ui.main.port.plan.dialog.bottomsheet.tempplan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.callback.ViewIndexListener;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Explains a temporary plan by the account state of its screen mode (1 to 6, see
 * PlanDetailViewModel.resolveScreenMode). The main button reports the screen mode through
 * onIndexChanged; the change-plan button reports its view through onViewSelected.
 */
public final class TempPlanBottomSheet extends BottomSheetDialogFragment {
    private static final String SCREEN_MODE = "screen_mode";
    private ViewIndexListener listener;

    /**
     * Falls back to 1 when there are no arguments or no stored mode, matching the builder's
     * default.
     */
    private int getScreenMode() {
        Bundle arguments = getArguments();
        return arguments != null ? arguments.getInt(SCREEN_MODE, 1) : 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bottom_sheet_temp_plan, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final int screenMode = getScreenMode();
        String[] messages = getResources().getStringArray(R.array.temp_plan_messages);
        String[] buttons = getResources().getStringArray(R.array.temp_plan_buttons);
        // Clamps the mode to 1..messages.length and makes it zero-based; for example, with 6
        // messages, mode 0 gives index 0, mode 4 gives 3 and mode 9 gives 5. buttons is indexed
        // the same way, so it needs at least as many entries as messages.
        int index = Math.max(1, Math.min(screenMode, messages.length)) - 1;
        ((TextView) view.findViewById(ViewIds.tvTitle)).setText(messages[index]);
        TextView btnConfirm = (TextView) view.findViewById(R.id.btnConfirm);
        btnConfirm.setText(buttons[index]);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passes on the raw screen mode, not the clamped index, so a mode of 9 is
                    // reported as 9.
                    listener.onIndexChanged(screenMode);
                }
            }
        });
        view.findViewById(R.id.btnChangePlan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onViewSelected(v);
                }
            }
        });
    }

    public static final class Builder {
        /**
         * Boxed, so an unset mode stays null until build replaces it with 1.
         */
        private Integer screenMode;
        private ViewIndexListener listener;

        public final Builder setScreenMode(Integer screenMode) {
            this.screenMode = screenMode;
            return this;
        }

        public final Builder setListener(ViewIndexListener listener) {
            this.listener = listener;
            return this;
        }

        public final TempPlanBottomSheet build() {
            TempPlanBottomSheet sheet = new TempPlanBottomSheet();
            Bundle bundle = new Bundle();
            bundle.putInt(SCREEN_MODE, screenMode != null ? screenMode : 1);
            sheet.setArguments(bundle);
            // The listener is kept in a field rather than in the argument bundle.
            sheet.listener = listener;
            return sheet;
        }
    }
}
