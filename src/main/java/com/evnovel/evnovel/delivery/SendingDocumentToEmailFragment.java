/*
 * Confirms where the user's documents will be sent: it builds a message around the user's email,
 * picks its wording by delivery type, and returns to MainActivity from its back-to-plan button.
 * email and deliverType come from the arguments set by newInstance and are replaced by saved state
 * on recreation. onSaveInstanceState saves them again. initViews needs both set before the view is
 * built.
 */
package com.evnovel.evnovel.delivery;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.manager.Contextor;
import com.evnovel.evnovel.ui.main.MainActivity;

public class SendingDocumentToEmailFragment extends Fragment {

    TextView sentDocEmailTv;
    TextView callToConfirmTv;
    Button backToPlanBtn;

    String deliverType;
    String email;

    /**
     * Navigation runs only when the clicked view is backToPlanBtn itself.
     */
    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == backToPlanBtn) {
                navigateToMain();
            }
        }
    };

    private void initArgs(Bundle savedInstanceState) {

    }

    private void initViews(View fragmentView, Bundle savedInstanceState) {
        sentDocEmailTv = (TextView) fragmentView.findViewById(R.id.sent_doc_to_email_tv);
        callToConfirmTv = (TextView) fragmentView.findViewById(R.id.call_to_confirm_tv);

        // deliverType must not be null, because equals is called on it. Only the exact value
        // "express" selects the sign wording and the express call-to-confirm text; any other value
        // uses the postal wording and hides the call-to-confirm line.
        if (deliverType.equals("express")) {
            // The string resource takes the email as its single format argument; a null email is
            // formatted as the text "null".
            String sentToEmailText = Contextor.getInstance().getContext().getString(R.string.doc_will_send_to_email_and_sign, email);
            sentDocEmailTv.setText(sentToEmailText);
            callToConfirmTv.setText(R.string.call_to_confirm_express);

        } else {
            String sentToEmailText = Contextor.getInstance().getContext().getString(R.string.doc_will_send_to_email_and_postal, email);
            sentDocEmailTv.setText(sentToEmailText);
            // GONE also removes the view's space from the layout, so the remaining views close up
            // around it.
            callToConfirmTv.setVisibility(View.GONE);
        }

        backToPlanBtn = (Button) fragmentView.findViewById(R.id.back_to_plan_btn);
        backToPlanBtn.setOnClickListener(backClickListener);
    }


    /**
     * The parameter order is email first, then deliverType; both are stored under their own keys
     * and read back in onCreate.
     */
    public static SendingDocumentToEmailFragment newInstance(String email, String deliverType) {
        SendingDocumentToEmailFragment fragment = new SendingDocumentToEmailFragment();
        Bundle args = new Bundle();

        args.putString("email", email);
        args.putString("deliverType", deliverType);

        fragment.setArguments(args);
        return fragment;
    }

    private void restoreState(Bundle savedInstanceState) {
        email = savedInstanceState.getString("email");
        deliverType = savedInstanceState.getString("deliverType");
    }


    public SendingDocumentToEmailFragment() {
        // Required empty public constructor
    }

    private void navigateToMain() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // CLEAR_TASK together with NEW_TASK empties the task before MainActivity starts, so back
        // does not reopen this confirmation.
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initArgs(savedInstanceState);
        email = getArguments().getString("email");
        deliverType = getArguments().getString("deliverType");

        // Saved values take precedence over the arguments when the fragment is recreated.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_sending_document_to_email, container, false);
        initViews(fragmentView, savedInstanceState);

        return fragmentView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("email", email);
        outState.putString("deliverType", deliverType);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
