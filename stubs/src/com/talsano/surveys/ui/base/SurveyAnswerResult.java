// Stand-in for the Talsano survey SDK's result of one survey point, as reported to the SDK.
package com.talsano.surveys.ui.base;

import com.talsano.surveys.entities.SurveyAnswer;

import java.util.Collections;
import java.util.List;

public class SurveyAnswerResult {
    public final List<SurveyAnswer> answers;
    public final String answerType;
    public final long surveyId;
    public final long pointId;

    public SurveyAnswerResult(SurveyAnswer answer, String answerType, long pointId) {
        this(Collections.singletonList(answer), answerType, 0, pointId);
    }

    public SurveyAnswerResult(List<SurveyAnswer> answers, long surveyId, long pointId) {
        this(answers, null, surveyId, pointId);
    }

    private SurveyAnswerResult(List<SurveyAnswer> answers, String answerType, long surveyId, long pointId) {
        this.answers = answers;
        this.answerType = answerType;
        this.surveyId = surveyId;
        this.pointId = pointId;
    }
}
