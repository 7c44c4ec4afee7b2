/*
 * Builds a form from a survey point's field list, then collects and checks what the user enters.
 * onActivityCreated reads the point from its arguments and turns each field into a view. A
 * confirmation field becomes a checkbox, a security_info field fills a text view already in the
 * layout, and any other type becomes a text input. Each view is tagged with its field object, and
 * getAnswers and validate later find the views again through that tag. The color scheme saved by
 * applyColorScheme is used while building, so it must be set before the fields are built.
 */
package com.talsano.surveys.form;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;

import com.talsano.surveys.R;
import com.talsano.surveys.entities.SurveyAnswer;
import com.talsano.surveys.entities.SurveyFormField;
import com.talsano.surveys.entities.SurveyFormSurveyPoint;
import com.talsano.surveys.entities.ThemeColorScheme;
import com.talsano.surveys.ui.base.BaseSurveyFragment;
import com.talsano.surveys.ui.drawable.CheckboxDrawable;
import com.talsano.surveys.widget.FormInputView;

import java.util.ArrayList;
import java.util.List;

public class FormFragment extends BaseSurveyFragment {

    private SurveyFormSurveyPoint point;
    private LinearLayout formContainer;
    private ThemeColorScheme colorScheme;
    /**
     * Holds the checkbox built for a confirmation field until all other fields are added, so it
     * ends up last in the container whatever its position in the list.
     */
    private View confirmationView;

    public static FormFragment newInstance(SurveyFormSurveyPoint surveyPoint) {
        final Bundle bundle = new Bundle();
        bundle.putParcelable("SURVEY_POINT", surveyPoint);
        final FormFragment formFragment = new FormFragment();
        formFragment.setArguments(bundle);
        return formFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getArguments() != null) {
            point = getArguments().getParcelable("SURVEY_POINT");
        }

        // Nothing is built when the arguments are missing or hold no point, which leaves the form
        // container empty.
        if (point != null) {
            buildFields();
            addConfirmationView();
        }
    }

    private void buildFields() {
        for (int i = 0; i < point.fields.size(); i++) {
            final SurveyFormField surveyFormField = point.fields.get(i);

            switch (surveyFormField.getFieldType()) {
                case "confirmation":
                    // The checkbox is only stored here, and addConfirmationView adds it after the
                    // loop. With more than one confirmation field, only the last one's checkbox is
                    // kept.
                    confirmationView = createCheckbox(surveyFormField);
                    break;
                case "security_info":
                    showSecurityInfo(surveyFormField);
                    break;
                default:
                    addTextField(surveyFormField);
                    break;
            }
        }
    }

    private void addConfirmationView() {
        if (confirmationView != null) {
            formContainer.addView(confirmationView);
        }
    }

    private View createCheckbox(SurveyFormField surveyFormField) {
        AppCompatCheckBox checkBox = new AppCompatCheckBox(requireContext());

        checkBox.setTextColor(colorScheme.textSecondary);
        checkBox.setButtonDrawable(new CheckboxDrawable(requireContext(), colorScheme));
        checkBox.setText(surveyFormField.label);
        // The tag is the field object itself, which validate uses to find this checkbox again.
        checkBox.setTag(surveyFormField);
        checkBox.setPadding(getResources().getDimensionPixelSize(R.dimen.talsano_question_item_horizontal_padding), 0, 0, 0);

        return checkBox;
    }

    private void addTextField(final SurveyFormField field) {
        FormInputView formInputView = new FormInputView(getContext());
        formInputView.setTag(field);
        // Required fields get a trailing asterisk on the label, e.g. Email becomes Email *, while
        // the hint keeps the plain label.
        formInputView.setLabel(formatLabel(field.label, field.required));
        formInputView.setHint(field.label);
        formInputView.setInputType(inputTypeFor(field.getFieldType()));
        formInputView.applyColorScheme(colorScheme);

        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.talsano_space_md);
        formContainer.addView(formInputView, params);
    }

    private String formatLabel(String label, boolean isRequired) {
        return label + (isRequired ? " *" : "");
    }

    private void showSecurityInfo(SurveyFormField surveyFormField) {
        final TextView securityInfoTextView = getView().findViewById(R.id.talsano_security_info);
        securityInfoTextView.setText(surveyFormField.label);
        securityInfoTextView.setTextColor(colorScheme.textSecondary);
        securityInfoTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Maps the field type to Android input flags. Names capitalize each word, email and website
     * use their text variations, and phone uses the phone class. Any unknown type falls back to
     * plain text.
     */
    private int inputTypeFor(String type) {
        switch (type) {
            case "first_name":
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS;
            case "last_name":
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS;
            case "email":
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
            case "phone":
                return InputType.TYPE_CLASS_PHONE;
            case "website":
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI;
            default:
                return InputType.TYPE_CLASS_TEXT;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_content_form, container, false);
        formContainer = rootView.findViewById(R.id.talsano_form_container);
        return rootView;
    }

    @Override
    protected void applyColorScheme(ThemeColorScheme colorScheme) {
        final CardView formCard = getView().findViewById(R.id.talsano_form_card);
        formCard.setCardBackgroundColor(colorScheme.backgroundSecondary);

        // Stored for buildFields, which styles the checkboxes, the text inputs and the security
        // text with it.
        this.colorScheme = colorScheme;
    }

    @Override
    public List<SurveyAnswer> getAnswers() {
        final List<SurveyAnswer> answers = new ArrayList<>();

        for (int i = 0; i < point.fields.size(); i++) {
            final SurveyFormField surveyFormField = point.fields.get(i);
            // Confirmation and security_info fields carry no text and give no answer. For example,
            // fields email, confirmation and phone yield two answers, typed email and phone, in
            // list order.
            if (surveyFormField.getFieldType().equals("confirmation") ||
                surveyFormField.getFieldType().equals("security_info")) continue;

            // findViewWithTag compares tags with equals, so this finds the input built for this
            // field object; a field with no matching view is skipped.
            final FormInputView formInputView = formContainer.findViewWithTag(surveyFormField);
            if (formInputView != null) {
                final SurveyAnswer answer = new SurveyAnswer();
                answer.type = surveyFormField.getFieldType();
                answer.content = formInputView.getText();
                answers.add(answer);
            }
        }

        return answers;
    }

    @Override
    public boolean validate() {
        // Fields are checked in list order, and the first failure stops the loop, so only one
        // error message is shown at a time.
        for (int i = 0; i < point.fields.size(); i++) {
            final SurveyFormField surveyFormField = point.fields.get(i);

            switch (surveyFormField.getFieldType()) {
                case "security_info":
                    continue;
                case "confirmation":
                    final CheckBox checkBox = formContainer.findViewWithTag(surveyFormField);
                    if (!checkBox.isChecked()) {
                        errorHandler.showError(requireContext(), getString(R.string.talsano_error_form_check_confirmation));
                        return false;
                    }
                    break;
                default:
                    final FormInputView formInputView = formContainer.findViewWithTag(surveyFormField);
                    // Clearing first removes the mark left by an earlier failed attempt before
                    // this field is checked again.
                    formInputView.clearError();
                    // Only required fields with empty text fail; optional empty fields pass.
                    if (surveyFormField.required && formInputView.getText().isEmpty()) {
                        formInputView.showError();
                        errorHandler.showError(requireContext(), getString(R.string.talsano_error_form_fill_require_fields));
                        return false;
                    }
                    break;
            }
        }

        // The base class check runs only after every field here has passed.
        return super.validate();
    }
}
