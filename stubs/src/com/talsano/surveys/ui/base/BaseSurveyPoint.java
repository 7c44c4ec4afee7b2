// Stand-in for the Talsano survey SDK's survey point: show() puts the point's content and submit
// panes into the activity as the SDK's survey view does, and the submit pane's answer (or, when it
// hands none, the content pane's validated answers) goes to the callback as createAnswer builds it.
package com.talsano.surveys.ui.base;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.talsano.surveys.R;
import com.talsano.surveys.entities.SurveyAnswer;

import java.util.List;

public abstract class BaseSurveyPoint<T> {
    protected final T point;
    protected final SurveyPointCallback callback;

    public BaseSurveyPoint(T point, SurveyPointCallback callback) {
        this.point = point;
        this.callback = callback;
    }

    public abstract SurveyPointConfig getStepConfig();

    protected abstract BaseSurveyFragment createContentFragment();

    protected BaseSubmitFragment createSubmitFragment(Context context) {
        return new BaseSubmitFragment();
    }

    protected abstract SurveyAnswerResult createAnswer(SurveyAnswer answer, List<SurveyAnswer> answers);

    public void show(FragmentActivity activity) {
        activity.setContentView(R.layout.talsano_survey);
        final BaseSurveyFragment content = createContentFragment();
        BaseSubmitFragment submit = createSubmitFragment(activity);
        submit.callback = answer -> {
            if (answer != null || content.validate()) {
                callback.onAnswer(createAnswer(answer, content.getAnswers()));
            }
        };
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.talsano_content_container, content)
                .add(R.id.talsano_submit_container, submit)
                .commitNow();
    }
}
