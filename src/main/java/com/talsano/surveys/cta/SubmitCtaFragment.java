/*
 * Shows the call-to-action button of a survey point and handles its press. A press first reports a
 * completed answer through the callback. Then, when the point's answer is a link, it opens that
 * link in another app after a delay. The button text comes from the point's answer, and its colors
 * and background come from the theme scheme.
 */
package com.talsano.surveys.cta;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.talsano.surveys.R;
import com.talsano.surveys.entities.ButtonLinkCtaAnswer;
import com.talsano.surveys.entities.SurveyAnswer;
import com.talsano.surveys.entities.SurveyCtaSurveyPoint;
import com.talsano.surveys.entities.ThemeColorScheme;
import com.talsano.surveys.ui.base.BaseClickListener;
import com.talsano.surveys.ui.base.BaseSubmitFragment;
import com.talsano.surveys.ui.drawable.ButtonBackgrounds;

public class SubmitCtaFragment extends BaseSubmitFragment {

    public static SubmitCtaFragment newInstance(SurveyCtaSurveyPoint point) {
        final Bundle bundle = new Bundle();
        bundle.putParcelable("cta_point", point);
        final SubmitCtaFragment fragment = new SubmitCtaFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Delays the launch by the fragment animation duration plus 100 ms, e.g. 400 ms for a 300 ms
     * animation, so the transition plays first. The no-argument Handler posts to the calling
     * thread's looper, here the main thread since this runs from a click.
     */
    private void startActivityDelayed(final FragmentActivity activity, final Intent intent) {
        final Handler handler = new Handler();
        final int duration = activity.getResources().getInteger(R.integer.talsano_fragment_anim_duration);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        }, duration + 100); // animation duration plus a small delay
    }

    private void openLink() {
        SurveyCtaSurveyPoint surveyPoint = getArguments().getParcelable("cta_point");
        // Only link answers open anything; for any other answer type, the press only reports the
        // answer.
        if (surveyPoint.ctaAnswer instanceof ButtonLinkCtaAnswer) {
            final ButtonLinkCtaAnswer action = (ButtonLinkCtaAnswer) surveyPoint.ctaAnswer;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(action.link));
            // resolveActivity returns null when no installed app can handle the URI; in that case
            // a long toast is shown instead of launching.
            if (intent.resolveActivity(requireActivity().getPackageManager()) != null) {
                startActivityDelayed(getActivity(), intent);
            } else {
                Toast.makeText(requireContext(), getString(R.string.talsano_error_uri_app_missing), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_submit_cta, container, false);

        rootView.findViewById(R.id.submit_button).setOnClickListener(new BaseClickListener() {
            @Override
            public void handleClick(View v) {
                SurveyAnswer surveyAnswer = new SurveyAnswer();
                surveyAnswer.completed = true;
                // The answer is reported before the link is opened, so completion is recorded even
                // when no app can open the link or the answer has no link.
                callback.onAnswer(surveyAnswer);
                openLink();
            }
        });

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final TextView submitButton = (TextView) view.findViewById(R.id.submit_button);
        final SurveyCtaSurveyPoint surveyPoint = getArguments().getParcelable("cta_point");
        String text = surveyPoint.ctaAnswer.getButtonText();
        submitButton.setText(text);
    }

    @Override
    protected void applyColorScheme(ThemeColorScheme colorScheme) {
        final TextView submitButton = (TextView) getView().findViewById(R.id.submit_button);

        submitButton.setTextColor(colorScheme.buttonText);
        submitButton.setBackground(ButtonBackgrounds.create(requireContext(), colorScheme));
    }
}
