/*
 * Shows a plan name and an id passed in by the caller, with two buttons and a toolbar icon. Each
 * button logs an analytics event and opens a URL from UrlConfig, and the toolbar icon hands off to
 * the activity's back handling. The two strings travel from newInstance through the arguments
 * bundle into fields in onCreate. They are replaced by saved state when the fragment is recreated,
 * and initViews formats them into the description.
 */
package com.evnovel.evnovel.ui.main.trade.ifund;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.config.UrlConfig;
import com.evnovel.evnovel.manager.Contextor;
import com.evnovel.evnovel.manager.analytics.FinalyticHandler;
import com.evnovel.evnovel.util.AppHelper;

public class IfundFragment extends Fragment {

    private String logTag = IfundFragment.class.getSimpleName();

    /**
     * Both buttons share this listener, which branches on the clicked view by comparing identity
     * with the fields set in initViews; a click from any other view does nothing.
     */
    View.OnClickListener actionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == ifundButton) {
                FinalyticHandler.trackEvent(logTag, "click_go_to_nomura" ,"on_click","nter_flow",null);
                AppHelper.getInstance().openUrl(UrlConfig.INSTANCE.getNomuraDirectUrl());

            } else if (view == videoButton) {
                FinalyticHandler.trackEvent(logTag, "click_how_to_nomura" ,"on_click","nter_flow",null);
                AppHelper.getInstance().openUrl(UrlConfig.INSTANCE.getTutorialVideoUrl());
            }
        }
    };

    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            getActivity().onBackPressed();
        }
    };

    // Layout
    Toolbar toolbar;
    TextView nomuraTextView;
    Button ifundButton;
    Button videoButton;

    // Bundle
    String nomuraId;
    String planName;

    public IfundFragment() {
        // Required empty public constructor
    }

    /**
     * Callers should create the fragment here, because onCreate reads getArguments() without a
     * null check and a fragment made with the bare constructor has no arguments.
     */
    public static IfundFragment newInstance(String planName, String nomuraId) {
        IfundFragment fragment = new IfundFragment();
        final Bundle args = new Bundle();

        args.putString("planName", planName);
        // The key "nomuraID" must match the reads in onCreate and restoreArguments and the write
        // in onSaveInstanceState; a mismatched key reads back as null.
        args.putString("nomuraID", nomuraId);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initState(savedInstanceState);

        // Restoring data from arguments...
        planName = getArguments().getString("planName");
        nomuraId = getArguments().getString("nomuraID");

        // Saved values are read after the arguments, so after recreation they win; a key absent
        // from the saved bundle sets its field to null.
        if (savedInstanceState != null) {
            restoreArguments(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trade_ifund, container, false);
        // initViews formats planName and nomuraId, which are already set because onCreate runs
        // before onCreateView.
        initViews(view, savedInstanceState);
        return view;
    }

    private void restoreArguments(Bundle savedInstanceState) {
        planName = savedInstanceState.getString("planName");
        nomuraId = savedInstanceState.getString("nomuraID");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("planName", planName);
        outState.putString("nomuraID", nomuraId);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();


    }

    private void initState(Bundle savedInstanceState) {

    }

    private void initViews(View view, Bundle savedInstanceState) {

        toolbar = (Toolbar) view.findViewById(R.id.toolbar);

        toolbar.setNavigationIcon(R.drawable.icon_navigation_times);
        toolbar.setNavigationOnClickListener(backClickListener);

        nomuraTextView = (TextView) view.findViewById(R.id.nomura_tv);

        // planName and nomuraId are passed as the resource's format arguments in that order.
        String nomuraDesc= Contextor.getInstance().getContext().getString(R.string.nomura_ifund_desc, planName, nomuraId);
        nomuraTextView.setText(nomuraDesc);

        ifundButton = view.findViewById(R.id.btn_ifund);
        videoButton = view.findViewById(R.id.btn_video);

        ifundButton.setOnClickListener(actionClickListener);
        videoButton.setOnClickListener(actionClickListener);


    }
}
