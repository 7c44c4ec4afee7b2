/*
 * Shows the title and subtitle of a call-to-action survey point, which it reads from its arguments
 * under the key cta_point. When its view is created, it also hides a gradient overlay and clears
 * the padding of a scroll container. Both of those views are searched from the root of the whole
 * view hierarchy, so they can lie outside this fragment's own layout. Theme colors are applied to
 * both text views.
 */
package com.talsano.surveys.cta;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talsano.surveys.R;
import com.talsano.surveys.entities.SurveyCtaSurveyPoint;
import com.talsano.surveys.entities.ThemeColorScheme;
import com.talsano.surveys.ui.base.BaseSurveyFragment;

public class CtaContentFragment extends BaseSurveyFragment {

    public static CtaContentFragment newInstance(SurveyCtaSurveyPoint point) {
        final Bundle bundle = new Bundle();
        bundle.putParcelable("cta_point", point);
        final CtaContentFragment fragment = new CtaContentFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_content_cta, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final TextView titleTextView = (TextView) view.findViewById(R.id.title);
        final TextView subtitleTextView = (TextView) view.findViewById(R.id.subtitle);
        // Both lookups start at getRootView rather than this fragment's view. Their results are
        // used without a null check, so the hierarchy must contain both ids.
        final View topGradient = view.getRootView().findViewById(R.id.talsano_scroll_top_gradient_overlay);
        final View scrollView = view.getRootView().findViewById(R.id.talsano_scroll_container);

        // Hide the top gradient overlay and reset the scroll container's padding
        topGradient.setVisibility(View.GONE);
        scrollView.setPadding(0, 0, 0, 0);

        SurveyCtaSurveyPoint surveyPoint = getArguments().getParcelable("cta_point");

        titleTextView.setText(surveyPoint.title);
        subtitleTextView.setText(surveyPoint.subtitle);
    }

    @Override
    protected void applyColorScheme(ThemeColorScheme colorScheme) {
        // Reads views through getView, so this must only run once the view exists; title and
        // subtitle both take the primary text color.
        TextView titleTextView = (TextView) getView().findViewById(R.id.title);
        TextView subtitleTextView = (TextView) getView().findViewById(R.id.subtitle);

        titleTextView.setTextColor(colorScheme.textPrimary);
        subtitleTextView.setTextColor(colorScheme.textPrimary);
    }
}
