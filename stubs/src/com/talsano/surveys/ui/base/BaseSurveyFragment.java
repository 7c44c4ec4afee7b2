// Stand-in for the Talsano survey SDK's survey pane: applies the (default) colour scheme once its
// view exists, and gives no answers and a passing validation unless a subclass does.
package com.talsano.surveys.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.talsano.surveys.entities.SurveyAnswer;
import com.talsano.surveys.entities.ThemeColorScheme;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSurveyFragment extends Fragment {
    protected final ErrorHandler errorHandler = new ErrorHandler();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        applyColorScheme(new ThemeColorScheme());
    }

    protected abstract void applyColorScheme(ThemeColorScheme colorScheme);

    public List<SurveyAnswer> getAnswers() {
        return new ArrayList<>();
    }

    public boolean validate() {
        return true;
    }

    public static class ErrorHandler {
        public void showError(Context context, String message) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }
}
