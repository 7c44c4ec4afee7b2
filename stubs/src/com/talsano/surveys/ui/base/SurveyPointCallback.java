// Stand-in for the Talsano survey SDK's callback that receives a survey point's result.
package com.talsano.surveys.ui.base;

public interface SurveyPointCallback {
    void onAnswer(SurveyAnswerResult result);
}
