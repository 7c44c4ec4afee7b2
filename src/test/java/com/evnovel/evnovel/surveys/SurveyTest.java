/*
 * Tests for the survey SDK's point screens, shown inside a bare FragmentActivity. Each point
 * definition takes a point entity and a callback, results::add. show() puts its views into the
 * activity, and the test finds them by the SDK's resource ids. Tapping submit either reports a
 * SurveyAnswerResult into results or, while the form is incomplete, reports nothing. No AppRun or
 * backend is involved.
 */
package com.evnovel.evnovel.surveys;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.talsano.surveys.R;
import com.talsano.surveys.cta.CtaPointDefinition;
import com.talsano.surveys.entities.ButtonCtaAnswer;
import com.talsano.surveys.entities.SurveyCtaSurveyPoint;
import com.talsano.surveys.entities.SurveyFormField;
import com.talsano.surveys.entities.SurveyFormSurveyPoint;
import com.talsano.surveys.form.FormPointDefinition;
import com.talsano.surveys.ui.base.SurveyAnswerResult;
import com.talsano.surveys.widget.FormInputView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The survey screens show a point handed in by the SDK and report the answer back. */
@RunWith(RobolectricTestRunner.class)
public class SurveyTest {
    /**
     * setup() takes the activity through create, start and resume, so show() has a live window to
     * add its views to.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    /**
     * Collects every report the callback gets, so its size counts how many times submit reported.
     */
    private final List<SurveyAnswerResult> results = new ArrayList<>();

    @Test
    public void ctaPointShowsAndReportsItsButton() {
        // The CTA point has id 7, a title, a subtitle and a button labelled Start.
        new CtaPointDefinition(new SurveyCtaSurveyPoint(7, "Tell us more", "Two questions", new ButtonCtaAnswer("Start")), results::add).show(activity);
        assertEquals("Tell us more", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("Start", ((TextView) activity.findViewById(R.id.submit_button)).getText().toString());
        activity.findViewById(R.id.submit_button).performClick();
        assertEquals(1, results.size());
        // A CTA answer counts as completed once its button is tapped, and the report carries the
        // point's id.
        assertTrue(results.get(0).answers.get(0).completed);
        assertEquals(7, results.get(0).pointId);
    }

    @Test
    public void formReportsOnlyWhenRequiredFieldAndConfirmationAreGiven() {
        // The form's second argument is what comes back as surveyId. The email field is marked
        // required, and a confirmation field becomes a checkbox.
        new FormPointDefinition(new SurveyFormSurveyPoint(3, 9, Arrays.asList(
                new SurveyFormField("email", "Email", true),
                new SurveyFormField("confirmation", "I agree", false))), results::add).show(activity);
        // The container holds the email FormInputView at index 0, whose child 1 is the text box,
        // and the confirmation checkbox at index 1.
        LinearLayout form = activity.findViewById(R.id.talsano_form_container);
        // Submitting with the email empty, then with the email but no tick, reports nothing; the
        // single isEmpty check covers both taps.
        activity.findViewById(R.id.submit_button).performClick();
        ((EditText) ((FormInputView) form.getChildAt(0)).getChildAt(1)).setText("a@b.example");
        activity.findViewById(R.id.submit_button).performClick();
        assertTrue(results.isEmpty());
        ((CheckBox) form.getChildAt(1)).setChecked(true);
        activity.findViewById(R.id.submit_button).performClick();
        assertEquals(1, results.size());
        // Answer 0 is the email field's text.
        assertEquals("a@b.example", results.get(0).answers.get(0).content);
        assertEquals(9, results.get(0).surveyId);
    }

    @Test
    public void formWithTheNoteFirstAndTheBoxBetweenSubmitsEachFieldsAnswer() {
        // The security_info field leads the list here and the confirmation field sits between the
        // inputs.
        new FormPointDefinition(new SurveyFormSurveyPoint(4, 9, Arrays.asList(
                new SurveyFormField("security_info", "Your answers stay private", false),
                new SurveyFormField("email", "Email", true),
                new SurveyFormField("confirmation", "I agree", false),
                new SurveyFormField("phone", "Phone", false))), results::add).show(activity);
        // The note appears in its own view and not as a row of the container.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.talsano_security_info).getVisibility());
        // The container puts the inputs first (email at 0, phone at 1) and the checkbox after them
        // at 2, even though confirmation comes before phone in the field list.
        LinearLayout form = activity.findViewById(R.id.talsano_form_container);
        ((EditText) ((FormInputView) form.getChildAt(0)).getChildAt(1)).setText("a@b.example");
        ((EditText) ((FormInputView) form.getChildAt(1)).getChildAt(1)).setText("0812345678");
        ((CheckBox) form.getChildAt(2)).setChecked(true);
        activity.findViewById(R.id.submit_button).performClick();
        assertEquals(1, results.size());
        // Answers follow the input order, email then phone, each tagged with its field type.
        assertEquals("email", results.get(0).answers.get(0).type);
        assertEquals("a@b.example", results.get(0).answers.get(0).content);
        assertEquals("phone", results.get(0).answers.get(1).type);
        assertEquals("0812345678", results.get(0).answers.get(1).content);
    }
}
