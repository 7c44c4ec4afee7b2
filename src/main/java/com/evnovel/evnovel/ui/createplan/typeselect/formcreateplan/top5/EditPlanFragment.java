/*
 * Hosts one edit form inside EditTop5Activity and hands the edited values back to it. The edit
 * option picks the form: a name form or an initial-amount money form, added as a child fragment.
 * The host supplies an RxBus through ResultHolderProvider. Between onStart and onStop the fragment
 * listens on that bus, and any Bundle published there hides the keyboard and goes to launchTop5.
 * The plan item and edit option arrive in the arguments and are kept in saved state.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.top5;

import rx.subscriptions.CompositeSubscription;
import rx.functions.Action1;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.bus.RxBus;
import com.evnovel.evnovel.callback.ResultHolderProvider;
import com.evnovel.evnovel.data.api.response.plan.PortInitial;
import com.evnovel.evnovel.goal.GoalValueItem;
import com.evnovel.evnovel.manager.Contextor;
import com.evnovel.evnovel.manager.MemoryCard;
import com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.money.FillOptionMoneyFragment;
import com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.money.NameOptionFactory;

import com.google.gson.Gson;

public class EditPlanFragment extends Fragment {

  Toolbar toolbar;
  /**
   * Hides the soft keyboard before going back, then leaves the back navigation to the host
   * activity.
   */
  View.OnClickListener closeClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      hideKeyboard(Contextor.getInstance().getContext(), getView().getWindowToken());
      getActivity().onBackPressed();
    }
  };

  RxBus eventBus;
  GoalValueItem garOption;
  String editOption;
  private CompositeSubscription subscription;

  /**
   * Only Bundle events act; any other object on the bus is ignored. The cast requires the host to
   * be EditTop5Activity.
   */
  Action1<Object> saveAction = new Action1<Object>() {
    @Override
    public void call(Object o) {
      if (o instanceof Bundle) {
        Bundle bundle = (Bundle) o;
        hideKeyboard(Contextor.getInstance().getContext(), getView().getWindowToken());
        ((EditTop5Activity)getActivity()).launchTop5(bundle);
      }
    }
  };

  private void hideKeyboard(Context context, IBinder token) {
    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(token, 0);
  }

  /**
   * The host must implement ResultHolderProvider. EditTop5Activity creates its bus lazily and
   * returns the same instance on every call, so this fragment and the activity share one bus.
   */
  private void initEventBus(Bundle bundle) {
    eventBus = ((ResultHolderProvider)getActivity()).getResultHolder();
  }



  private void setupViews(View view, Bundle savedInstanceState) {
    toolbar = (Toolbar) view.findViewById(R.id.toolbar);
    toolbar.setNavigationIcon(R.drawable.icon_navigation_times);
    toolbar.setNavigationOnClickListener(closeClickListener);

    TextView title = (TextView) view.findViewById(R.id.edit_title);
    // On re-creation the child fragment manager restores the form that was added before, so adding
    // it again would stack a second copy. Only the toolbar is wired up again.
    if (savedInstanceState != null) {
      return;
    }
    FragmentTransaction fm = getChildFragmentManager().beginTransaction();
    Fragment fragment = null;
    // Only "name" and "initial" add a form; any other value commits an empty transaction.
    switch (editOption) {
      case "name": {
        fragment = NameOptionFactory.NameFragmentFactory.newInstance("edit", "name", garOption.getName());
        fm.add(R.id.edit_content, fragment);
        showKeyboard(Contextor.getInstance().getContext());
        break;
      }
      case "initial": {
        long initAmount = garOption.getInitial();

        // Uses the stored port minimums when a stored object exists. An empty stored string
        // selects the fixed values in the else branch.
        if (!MemoryCard.INSTANCE.getPortMinimumObject().equals("")) {
          PortInitial portInitial = new Gson().fromJson(MemoryCard.INSTANCE.getPortMinimumObject(), PortInitial.class);
          fragment = FillOptionMoneyFragment.FACTORY.newInstance("edit",
              "initial", R.string.fill_option_gar_initial_title, initAmount, portInitial.getInitialMinimum(), portInitial.getCreateMinimum(), null);
        } else {
          fragment = FillOptionMoneyFragment.FACTORY.newInstance("edit",
              "initial", R.string.fill_option_gar_initial_title, initAmount, Long.valueOf(10000000), Long.valueOf(5000000), null);
        }
        fm.add(R.id.edit_content, fragment);
        showKeyboard(Contextor.getInstance().getContext());
        break;
      }
    }

    fm.commit();
  }

  /**
   * Arguments are read back in onCreate; the item must be Parcelable to travel in the Bundle.
   */
  public static EditPlanFragment newInstance(GoalValueItem garOption, String editOption) {
    EditPlanFragment fragment = new EditPlanFragment();
    Bundle bundle = new Bundle();
    bundle.putParcelable("garOption", garOption);
    bundle.putString("editOption", editOption);
    fragment.setArguments(bundle);
    return fragment;
  }

  private void restoreState(Bundle savedInstanceState) {
    this.garOption = savedInstanceState.getParcelable("garOption");
    this.editOption = savedInstanceState.getString("editOption");
  }

  /**
   * SHOW_FORCED opens the keyboard for the form just added, without waiting for a field to take
   * focus.
   */
  private void showKeyboard(Context context) {
    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
        InputMethodManager.HIDE_IMPLICIT_ONLY);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    garOption = getArguments().getParcelable("garOption");
    editOption = getArguments().getString("editOption");
    initEventBus(savedInstanceState);
    // Saved state is applied after the arguments, so values saved at the last stop replace the
    // ones the fragment was created with.
    if (savedInstanceState != null) {
      restoreState(savedInstanceState);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_edit_plan, container, false);
    setupViews(view, savedInstanceState);
    return view;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putParcelable("garOption", garOption);
    outState.putString("editOption", editOption);
  }


  @Override
  public void onStart() {
    super.onStart();
    // The subscription lives only from onStart to onStop, so this fragment does not act on bus
    // events while it is stopped.
    subscription = new CompositeSubscription();
    subscription.add(eventBus.asObservable().subscribe(saveAction));
  }

  @Override
  public void onStop() {
    super.onStop();
    subscription.clear();
  }
}
