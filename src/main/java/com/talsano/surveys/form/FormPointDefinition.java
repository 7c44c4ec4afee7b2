/*
 * Connects a form survey point to FormFragment, which builds and checks the input fields.
 * createAnswer builds the result from the list of answers it is given rather than from a single
 * answer. The point's survey id and its own id are added to that result.
 */
package com.talsano.surveys.form;

import com.talsano.surveys.entities.SurveyAnswer;
import com.talsano.surveys.entities.SurveyFormSurveyPoint;
import com.talsano.surveys.ui.base.SurveyPointConfig;
import com.talsano.surveys.ui.base.SurveyPointCallback;
import com.talsano.surveys.ui.base.BaseSurveyFragment;
import com.talsano.surveys.ui.base.SurveyAnswerResult;
import com.talsano.surveys.ui.base.BaseSurveyPoint;

import java.util.List;

public class FormPointDefinition extends BaseSurveyPoint<SurveyFormSurveyPoint> {

    public FormPointDefinition(SurveyFormSurveyPoint point, SurveyPointCallback callback) {
        super(point, callback);
    }

    @Override
    public SurveyPointConfig getStepConfig() {
        return new SurveyPointConfig(
                false,
                true,
                true,
                true
        );
    }

    @Override
    protected BaseSurveyFragment createContentFragment() {
        return FormFragment.newInstance(point);
    }

    @Override
    protected SurveyAnswerResult createAnswer(SurveyAnswer answer, List<SurveyAnswer> answers) {
        // The single answer argument is ignored; the form's answers come only through the list.
        return new SurveyAnswerResult(answers, ((SurveyFormSurveyPoint) point).surveyId, ((SurveyFormSurveyPoint) point).getId());
    }
}
