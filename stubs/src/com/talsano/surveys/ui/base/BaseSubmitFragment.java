// Stand-in for the Talsano survey SDK's submit pane; as it is, the plain submit button of a point
// without its own, which hands no answer of its own (the content pane's answers count).
package com.talsano.surveys.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.talsano.surveys.R;
import com.talsano.surveys.entities.SurveyAnswer;
import com.talsano.surveys.entities.ThemeColorScheme;
import com.talsano.surveys.ui.drawable.ButtonBackgrounds;

public class BaseSubmitFragment extends BaseSurveyFragment {
    public interface Callback {
        void onAnswer(SurveyAnswer answer);
    }

    protected Callback callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Button button = new Button(requireContext());
        button.setId(R.id.submit_button);
        button.setText(android.R.string.ok);
        button.setOnClickListener(new BaseClickListener() {
            @Override
            public void handleClick(View v) {
                callback.onAnswer(null);
            }
        });
        return button;
    }

    @Override
    protected void applyColorScheme(ThemeColorScheme colorScheme) {
        ((Button) getView()).setTextColor(colorScheme.buttonText);
        getView().setBackground(ButtonBackgrounds.create(requireContext(), colorScheme));
    }
}
