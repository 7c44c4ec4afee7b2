/*
 * Shows a scheduled document-delivery appointment (date, receiver, phone and address) from a
 * MultigoalStatusDAO, and lets the user either move on to MultigoalOoaFragment or cancel the
 * appointment over the network. onCreate reads the arguments set by newInstance, and saved state
 * overwrites them on recreation. initViews reads multigoalData, so onCreate must have filled it
 * before onCreateView runs. A cancel calls AuthManager on an I/O thread and delivers the result on
 * the main thread. On success, successObserver swaps in CancelAppointmentFragment; on failure,
 * errorObserver opens NoNetworkActivity.
 */
package com.evnovel.evnovel.delivery;

import rx.schedulers.Schedulers;

import rx.Subscription;

import rx.functions.Action1;

import rx.android.schedulers.AndroidSchedulers;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.activity.NoNetworkActivity;
import com.evnovel.evnovel.data.api.response.plan.MultigoalStatusDAO;
import com.evnovel.evnovel.data.internal.postbody.CancelOaAppointment;
import com.evnovel.evnovel.manager.tws.AuthManager;

public class DocumentReceptionFragment extends Fragment {

    /**
     * showMapping comes from the arguments and is handed on to MultigoalOoaFragment.
     * restoreSavedState does not touch it, so after recreation it keeps the argument value.
     */
    boolean showMapping;
    MultigoalStatusDAO multigoalData;
    boolean express;
    int goalSlot;

    Toolbar toolbar;
    TextView receptionDateTv;
    TextView receptionNameTv;
    TextView receptionTelTv;
    TextView receptionPlaceTv;
    Button resendEmailBtn;
    Button cancelAppointmentBtn;

    private String TAG = DocumentReceptionFragment.class.getSimpleName();

    /**
     * Only the latest cancel request is kept here; a second tap overwrites the reference to the
     * first one.
     */
    private Subscription cancelSubscription;

    View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both buttons share this listener and are told apart by identity. The resend branch
            // replaces the content container with a MultigoalOoaFragment built from the same four
            // values this fragment received. It adds that step to the back stack, so back returns
            // here.
            if (v == resendEmailBtn) {
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.from_right, R.anim.to_left, R.anim.from_left, R.anim.to_right);
                fragmentTransaction.replace(R.id.contentContainer, MultigoalOoaFragment.newInstance(showMapping, multigoalData, express, goalSlot));
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            } else if (v == cancelAppointmentBtn) {
                // The appointment id is held as a string and parsed with Integer.parseInt, which
                // throws NumberFormatException unless it is a decimal integer.
                CancelOaAppointment cancelOaAppointment = new CancelOaAppointment(Integer.parseInt(multigoalData.getOaId()));
                Log.i(TAG, cancelOaAppointment.toString());
                // subscribeOn moves the network call onto the I/O scheduler, and observeOn brings
                // both callbacks back to the main thread, which the fragment transaction and
                // activity calls in the observers need.
                cancelSubscription = AuthManager.getInstance().cancelOaAppointment(Integer.parseInt(multigoalData.getOaId()))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(successObserver, errorObserver);

            }

        }
    };
    /**
     * On success the screen is replaced by CancelAppointmentFragment with the same slide
     * animations, and the step goes on the back stack. The result value itself is ignored.
     */
    private Action1<Object> successObserver = new Action1<Object>() {
        @Override
        public void call(Object o) {
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.from_right, R.anim.to_left, R.anim.from_left, R.anim.to_right);
            fragmentTransaction.replace(R.id.contentContainer, CancelAppointmentFragment.newInstance());
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }
    };

    private Action1<Throwable> errorObserver = new Action1<Throwable>() {
        @Override
        public void call(Throwable e) {
            // If logging or launching the no-network screen throws, the catch writes a second log
            // line instead of letting the exception escape the observer.
            try {
                Log.e(TAG, "getDataError : " + e.getMessage());
                openNoNetworkScreen();
            } catch (Throwable throwable) {
                Log.e("Load error", e != null ? e.getMessage() : "e is null!");
            }

        }
    };

    private void openNoNetworkScreen() {
        Intent intent = new Intent(getActivity(), NoNetworkActivity.class);
        // The screen is started from the host activity, so its result comes back with request code
        // 99 to the activity's onActivityResult, not to this fragment's.
        getActivity().startActivityForResult(intent, 99);
    }


    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getActivity().onBackPressed();
        }
    };

    private void prepareBundle(Bundle savedInstanceState) {

    }

    private void initViews(View fragmentView, Bundle savedInstanceState) {
        toolbar = (Toolbar) fragmentView.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_navigation_arrowleft);
        toolbar.setNavigationOnClickListener(backClickListener);

        receptionDateTv = (TextView) fragmentView.findViewById(R.id.document_reception_date_tv);
        receptionNameTv = (TextView) fragmentView.findViewById(R.id.document_reception_name_tv);
        receptionTelTv = (TextView) fragmentView.findViewById(R.id.document_reception_tel_tv);
        receptionPlaceTv = (TextView) fragmentView.findViewById(R.id.document_reception_place_tv);
        resendEmailBtn = (Button) fragmentView.findViewById(R.id.resend_email_btn);
        cancelAppointmentBtn = (Button) fragmentView.findViewById(R.id.cancel_appointment_btn);

        // The date line is shown as "date - time" only when both parts are present; otherwise the
        // view is hidden.
        if (multigoalData.getDelivery().getDeliveryDate() != null && multigoalData.getDelivery().getDeliveryTime() != null) {
            receptionDateTv.setText(multigoalData.getDelivery().getDeliveryDate() + " - " + multigoalData.getDelivery().getDeliveryTime());
        } else {
            receptionDateTv.setVisibility(View.GONE);
        }
        if (multigoalData.getDelivery().getAddress() != null) {
            receptionNameTv.setText(multigoalData.getDelivery().getAddress().getReceiver());
            receptionTelTv.setText(multigoalData.getDelivery().getAddress().getReceiverTel());
            String newAddress = multigoalData.getDelivery().getAddress().getAddress();
            // Sub-district, district, province and postal code are each appended with a leading
            // space unless they equal the empty string. A null part passes that test and is
            // concatenated as the text "null", which the replace below strips. For example,
            // address "12 Main", empty sub-district, null district, province "X" and empty postal
            // code give "12 Main null X", which is shown as "12 Main  X".
            newAddress += "".equals(multigoalData.getDelivery().getAddress().getSubDistrict()) ? "" : " " + multigoalData.getDelivery().getAddress().getSubDistrict();
            newAddress += "".equals(multigoalData.getDelivery().getAddress().getDistrict()) ? "" : " " + multigoalData.getDelivery().getAddress().getDistrict();
            newAddress += "".equals(multigoalData.getDelivery().getAddress().getProvince()) ? "" : " " + multigoalData.getDelivery().getAddress().getProvince();
            newAddress += "".equals(multigoalData.getDelivery().getAddress().getPostalId()) ? "" : " " + multigoalData.getDelivery().getAddress().getPostalId();
            receptionPlaceTv.setText(newAddress.replace("null", ""));
        }

        resendEmailBtn.setOnClickListener(buttonClickListener);
        cancelAppointmentBtn.setOnClickListener(buttonClickListener);
    }


    /**
     * express is a boxed Boolean, so passing null makes the unboxing in putBoolean throw
     * NullPointerException.
     */
    public static DocumentReceptionFragment newInstance(boolean showMapping, MultigoalStatusDAO multigoalData, Boolean express, int goalSlot) {
        DocumentReceptionFragment fragment = new DocumentReceptionFragment();
        Bundle args = new Bundle();
        args.putBoolean("showMapping", showMapping);
        args.putParcelable("multigoalData", multigoalData);
        args.putBoolean("isExpress", express);
        args.putInt("goalSlot", goalSlot);
        fragment.setArguments(args);
        return fragment;
    }

    private void restoreSavedState(Bundle savedInstanceState) {
        multigoalData = savedInstanceState.getParcelable("multigoalData");
        express = savedInstanceState.getBoolean("isExpress");
        goalSlot = savedInstanceState.getInt("goalSlot");
    }


    public DocumentReceptionFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prepareBundle(savedInstanceState);
        // Arguments are read first. When saved state is present, it overwrites multigoalData,
        // express and goalSlot with the values written by onSaveInstanceState.
        showMapping = getArguments().getBoolean("showMapping");
        multigoalData = getArguments().getParcelable("multigoalData");
        express = getArguments().getBoolean("isExpress");
        goalSlot = getArguments().getInt("goalSlot");

        if (savedInstanceState != null) {
            restoreSavedState(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_document_reception, container, false);
        initViews(fragmentView, savedInstanceState);

        return fragmentView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("multigoalData", multigoalData);
        outState.putBoolean("isExpress", express);
        outState.putInt("goalSlot", goalSlot);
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
        // Unsubscribing stops a late result from reaching the observers after the fragment is
        // gone, when getActivity() would return null.
        if (cancelSubscription != null) {
            cancelSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
