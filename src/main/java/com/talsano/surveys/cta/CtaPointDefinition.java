/*
 * Connects a call-to-action survey point to its screens: the content fragment shows the title and
 * subtitle, and the submit fragment shows the action button, both built from the same point.
 * createAnswer turns the submitted answer into a result tagged with the point's answer type and
 * id.
 */
package com.talsano.surveys.cta;

import android.content.Context;

import com.talsano.surveys.entities.SurveyAnswer;
import com.talsano.surveys.entities.SurveyCtaSurveyPoint;
import com.talsano.surveys.ui.base.SurveyPointConfig;
import com.talsano.surveys.ui.base.SurveyPointCallback;
import com.talsano.surveys.ui.base.BaseSubmitFragment;
import com.talsano.surveys.ui.base.BaseSurveyFragment;
import com.talsano.surveys.ui.base.SurveyAnswerResult;
import com.talsano.surveys.ui.base.BaseSurveyPoint;

import java.util.List;

public class CtaPointDefinition extends BaseSurveyPoint<SurveyCtaSurveyPoint> {

    public CtaPointDefinition(SurveyCtaSurveyPoint point, SurveyPointCallback callback) {
        super(point, callback);
    }

    @Override
    public SurveyPointConfig getStepConfig() {
        return new SurveyPointConfig(
                true,
                true,
                false,
                true
        );
    }

    @Override
    protected BaseSurveyFragment createContentFragment() {
        return CtaContentFragment.newInstance(point);
    }

    @Override
    protected BaseSubmitFragment createSubmitFragment(Context context) {
        return SubmitCtaFragment.newInstance(point);
    }

    @Override
    protected SurveyAnswerResult createAnswer(SurveyAnswer answer, List<SurveyAnswer> answers) {
        // The answers list is ignored; only the single answer reported by the submit button is
        // wrapped, together with the point's own id.
        return new SurveyAnswerResult(answer, point.getAnswerType(), ((SurveyCtaSurveyPoint) point).id);
    }
}
