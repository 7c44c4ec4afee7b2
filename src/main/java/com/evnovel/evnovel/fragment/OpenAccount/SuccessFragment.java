/*
 * Final success screen of the account-opening flow: it inflates its layout, binds the close button
 * in onCreateView, and on close restarts MainActivity in a fresh task.
 */
package com.evnovel.evnovel.fragment.OpenAccount;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ui.main.MainActivity;

public class SuccessFragment extends Fragment {

  Button closeButton;
  /**
   * Acts only when the click comes from closeButton, so the listener ignores any other view it
   * might be set on.
   */
  android.view.View.OnClickListener closeClickListener = new android.view.View.OnClickListener() {
    @Override
    public void onClick(View view) {
      if (view == closeButton) {
        Intent main = new Intent(getActivity(), MainActivity.class);
        // CLEAR_TASK with NEW_TASK removes every activity in the current task before MainActivity
        // starts, so Back cannot return to the flow.
        main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(main);
      }
    }
  };

  private void handleArguments(Bundle arg) {

  }

  private void bindViews(View v, Bundle bundle) {
    // Runs inside onCreateView, so closeButton is set before any click can reach the listener.
    this.closeButton = (Button)v.findViewById(R.id.btn_close);
    this.closeButton.setOnClickListener(closeClickListener);
  }

  public static SuccessFragment newInstance() {
    SuccessFragment f = new SuccessFragment();
    f.setArguments(new Bundle());
    return f;
  }

  private void handleSavedState(Bundle savedState) {

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    handleArguments(savedInstanceState);
    if(savedInstanceState != null){
      handleSavedState(savedInstanceState);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstance) {
    View v = inflater.inflate(R.layout.fragment_oa_success, container, false);
    bindViews(v, savedInstance);
    return v;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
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
