/*
 * Shows the waiting-for-documents step and lets the user submit a parcel tracking number. Its
 * state arrives through newInstance arguments and is restored from the saved Bundle the same way
 * as on the intro screen. bindViews picks one of two layouts: if multigoalData already has a
 * non-empty tracking id, it shows that id as text; otherwise it shows an input field and a submit
 * button. Submitting calls AuthManager.saveTrackingId through an Rx observable. On success the
 * content is replaced by ConfirmSendingDocumentFragment, and on error NoNetworkActivity is opened.
 * The subscription is kept in a field and released in onDestroy.
 */
package com.evnovel.evnovel.delivery;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.activity.NoNetworkActivity;
import com.evnovel.evnovel.data.api.response.plan.MultigoalStatusDAO;
import com.evnovel.evnovel.manager.Contextor;
import com.evnovel.evnovel.manager.analytics.FinalyticHandler;
import com.evnovel.evnovel.manager.tws.AuthManager;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class WaitingDocumentFragment extends Fragment {

    private String tag = WaitingDocumentFragment.class.getSimpleName();
    Toolbar toolbar;
    Button resendEmailButton;
    Button changeDeliveryButton;
    Button alreadySentButton;
    TextView givingParcelPostNoText;
    TextView confirmedSendingText;
    TextView parcelNoText;
    EditText parcelNoEditText;
    Boolean showMapping;
    MultigoalStatusDAO multigoalData;
    Boolean isExpress;
    int goalSlot;
    /**
     * Holds the most recent save call so that onDestroy can unsubscribe it. This stops the success
     * or error callback from running against a fragment that is gone.
     */
    private Subscription trackingSubscription;

    private void bindViews(View view, Bundle savedInstanceState) {
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_navigation_arrowleft);
        toolbar.setNavigationOnClickListener(backClickListener);
        resendEmailButton = (Button) view.findViewById(R.id.resend_email_btn);
        changeDeliveryButton = (Button) view.findViewById(R.id.change_deliver_type_btn);

        alreadySentButton = (Button) view.findViewById(R.id.already_send_btn);
        givingParcelPostNoText = (TextView) view.findViewById(R.id.giving_parcel_post_no_tv);
        confirmedSendingText = (TextView) view.findViewById(R.id.confirmed_sending_document_tv);
        parcelNoText = (TextView) view.findViewById(R.id.parcel_no_tv);
        parcelNoEditText = (EditText) view.findViewById(R.id.parcel_no_et);

        // Offering a change of delivery type makes sense only for express delivery. isExpress
        // comes from getBoolean in onCreate, so it is never null when unboxed here.
        if(!isExpress) {
            changeDeliveryButton.setVisibility(View.GONE);
        }

        // If a user already save a tracking number, we will display a text to show it.
        if (multigoalData.getOpAction().getTrackingId()!=null && !multigoalData.getOpAction().getTrackingId().equals("")) {
            // A tracking id is already stored, so the input field, its prompt and the submit
            // button are hidden. The formatted parcel-number text is shown instead. multigoalData
            // and its getOpAction() result must be non-null for this check to run.
            parcelNoEditText.setVisibility(View.GONE);
            givingParcelPostNoText.setVisibility(View.GONE);

            // Fills the parcel_no_text format string with the tracking id as its argument, using
            // the context held by Contextor.
            String msg = Contextor.getInstance().getContext().getString(R.string.parcel_no_text, multigoalData.getOpAction().getTrackingId());
            parcelNoText.setText(msg);
            alreadySentButton.setVisibility(View.GONE);
        } else {
            // No tracking id is stored yet, so only the input path stays visible.
            confirmedSendingText.setVisibility(View.GONE);
            parcelNoText.setVisibility(View.GONE);
        }

        resendEmailButton.setOnClickListener(buttonClickListener);
        changeDeliveryButton.setOnClickListener(buttonClickListener);
        alreadySentButton.setOnClickListener(buttonClickListener);
    }

    /**
     * Both isExpress and goalSlot are boxed values that get unboxed, so passing null for either
     * throws a NullPointerException.
     */
    public static WaitingDocumentFragment newInstance(boolean showMapping, MultigoalStatusDAO multigoalData, Boolean isExpress, Integer goalSlot) {
        WaitingDocumentFragment fragment = new WaitingDocumentFragment();
        Bundle args = new Bundle();
        args.putBoolean("showMapping", showMapping);
        args.putParcelable("multigoalData", multigoalData);
        args.putBoolean("isExpress", isExpress);
        args.putInt("goalSlot", goalSlot);
        fragment.setArguments(args);
        return fragment;
    }

    // Save states for unexpected stops
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);


        // showMapping is not saved here. onCreate reads it again from the arguments, which the
        // fragment keeps across recreation.
        outState.putParcelable("multigoalData", multigoalData);
        outState.putBoolean("isExpress", isExpress);
        outState.putInt("goalSlot", goalSlot);
    }

    // Restore saved states
    private void restoreState(Bundle savedInstanceState) {
        multigoalData = savedInstanceState.getParcelable("multigoalData");
        isExpress = savedInstanceState.getBoolean("isExpress");
        goalSlot = savedInstanceState.getInt("goalSlot");
    }

    private void prepareArguments(Bundle savedInstanceState) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prepareArguments(savedInstanceState);
        // If a key is missing, these defaults apply: showMapping becomes false and goalSlot
        // becomes 2. For example, arguments without "goalSlot" give goalSlot = 2.
        showMapping = getArguments().getBoolean("showMapping", false);
        multigoalData = getArguments().getParcelable("multigoalData");
        isExpress = getArguments().getBoolean("isExpress");
        goalSlot = getArguments().getInt("goalSlot", 2);
        // Check previously stored states
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_waiting_document, container, false);
        bindViews(view, savedInstanceState);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Unsubscribing stops the pending save from delivering to successListener or errorListener
        // after destruction. Clearing the field avoids a second unsubscribe.
        if (trackingSubscription != null) {
            trackingSubscription.unsubscribe();
            trackingSubscription = null;
        }
        super.onDestroy();
    }

    View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(view == resendEmailButton) {
                // This logs an "open" event for the email screen before the transaction, then a
                // click event after the commit.
                FinalyticHandler.trackCustomClicked(tag, "open", "on_load", "nter_flow", "multigoal_doc_email");
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.setCustomAnimations(R.anim.from_right, R.anim.to_left, R.anim.from_left, R.anim.to_right);
                // Resend and change-delivery both open MultigoalOoaFragment with the same four
                // values and a back-stack entry, so back returns here.
                ft.replace(R.id.contentContainer, MultigoalOoaFragment.newInstance(showMapping, multigoalData, isExpress, goalSlot));
                ft.addToBackStack(null);
                ft.commit();

                FinalyticHandler.trackCustomClicked(tag, "click_multigoal_doc_email", "on_click", "nter_flow", null);

            } else if (view == changeDeliveryButton) {
                FinalyticHandler.trackCustomClicked(tag, "click_multigoal_change_delivery", "on_click", "nter_flow", null);
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.setCustomAnimations(R.anim.from_right, R.anim.to_left, R.anim.from_left, R.anim.to_right);
                ft.replace(R.id.contentContainer, MultigoalOoaFragment.newInstance(showMapping, multigoalData, isExpress, goalSlot));
                ft.addToBackStack(null);
                ft.commit();
            } else if (view == alreadySentButton) {
                // "-" is sent when the field is empty. The check compares only with "", so input
                // made only of spaces is sent unchanged, while "AB123" is sent as "AB123".
                String trackingNo = "-";
                if (parcelNoEditText.getText().toString()!=null && !parcelNoEditText.getText().toString().equals("")) {
                    trackingNo = parcelNoEditText.getText().toString();
                }
                // subscribeOn(io) runs the save call off the main thread. observeOn(mainThread)
                // delivers the callbacks on the UI thread, which the fragment transaction and
                // activity launch in them require.
                trackingSubscription = AuthManager.getInstance().saveTrackingId(multigoalData.getOaId(), trackingNo)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(successListener, errorListener);
            }

        }
    };

    /**
     * The emitted value is ignored. Each emission pushes the confirmation screen with a back-stack
     * entry.
     */
    private Action1<Object> successListener = new Action1<Object>() {
        @Override
        public void call(Object object) {
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.from_right, R.anim.to_left, R.anim.from_left, R.anim.to_right);
            ft.replace(R.id.contentContainer, ConfirmSendingDocumentFragment.newInstance());
            ft.addToBackStack(null);
            ft.commit();
        }
    };

    private Action1<Throwable> errorListener = new Action1<Throwable>() {
        @Override
        public void call(Throwable e) {
            // The try block keeps a failure while logging or starting the error screen, such as a
            // detached fragment with no activity, from crashing. That failure is only logged.
            try {
                Log.e(tag, "getDataError : " + e.getMessage());
                openNoNetworkScreen();


            } catch(Throwable ue) {
                // Logs the original error's message, or a fixed text when the error itself is
                // null.
                Log.e("Load error", e!=null? e.getMessage(): "e is null!");
            }
        }
    };

    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            getActivity().onBackPressed();
        }
    };

    private void openNoNetworkScreen() {
        Intent i = new Intent(getActivity(), NoNetworkActivity.class);
        // The activity starts NoNetworkActivity with request code 99, so the result reaches the
        // activity's onActivityResult, not this fragment's.
        getActivity().startActivityForResult(i, 99);
    }
}
