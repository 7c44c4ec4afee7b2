/*
 * Shows the steps for opening an account and lets the user either go to the form or leave. The
 * constructor sets up the lazy step adapter and one click listener, then onViewCreated calls
 * initControl to log load events, bind both buttons and configure the list. Views come through
 * findViewCached, whose id map and the exit dialog are released in onDestroyView. The fill button
 * starts OAFormActivity for a result on the host activity, and the decline button opens a confirm
 * dialog whose OK finishes that activity.
 */
package com.evnovel.evnovel.fragment.OpenAccount;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.activity.webView.OAFormActivity;
import com.evnovel.evnovel.adapter.NumberListAdapter;
import com.evnovel.evnovel.base2.BaseFragment;
import com.evnovel.evnovel.decoration.DividerItemDecoration;
import com.evnovel.evnovel.manager.Contextor;
import com.evnovel.evnovel.manager.analytics.FinalyticHandler;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class StepFragment extends BaseFragment {
  public static final class StepFragmentFactory {
    private StepFragmentFactory() {
    }

    public StepFragmentFactory(DefaultConstructorMarker marker) {
      this();
    }

    /**
     * Creates the fragment with an empty arguments Bundle, so getArguments is non-null from the
     * start.
     */
    public final StepFragment newInstance() {
      StepFragment f = new StepFragment();
      Bundle bundle = new Bundle();
      f.setArguments(bundle);
      return f;
    }
  }

  public static final StepFragmentFactory Companion = new StepFragmentFactory((DefaultConstructorMarker)null);
  /**
   * Passed to the host activity's startActivityForResult, so the result goes to that activity, not
   * to this fragment.
   */
  private int requestCode = 1;

  private final String tag;
  /**
   * Maps view ids to views found under getView; cleared when the view is destroyed so views from
   * an old hierarchy are not reused.
   */
  private HashMap viewCache;
  /**
   * The confirm dialog currently shown, if any; kept so onDestroyView can dismiss it.
   */
  private AlertDialog dialog;
  private final Lazy adapterLazy;
  private View.OnClickListener clickListener;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if(savedInstanceState != null){
      this.restoreState(savedInstanceState);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstance) {
    Intrinsics.checkParameterIsNotNull(inflater, "inflater");
    return inflater.inflate(R.layout.fragment_oa_step, container, false);
  }

  @Override
  public void initControl() {
    // Both events are logged each time the view is created, not once per fragment.
    FinalyticHandler.trackCustomClicked(this.tag, "open", "on_load", "nter_flow", "ao_queue");
    FinalyticHandler.trackCustomClicked(this.tag, "open", "on_load", "nter_flow", "ao_introduction");
    ((Button)this.findViewCached(ViewIds.btn_fill)).setOnClickListener(clickListener);
    ((Button)this.findViewCached(ViewIds.btn_no)).setOnClickListener(clickListener);
    RecyclerView stepList = (RecyclerView)this.findViewCached(ViewIds.nter_step_recycler_view);
    stepList.setAdapter(this.getAdapter());
    Contextor contextor = Contextor.getInstance();
    Intrinsics.checkExpressionValueIsNotNull(contextor, "Contextor.getInstance()");
    Context context = contextor.getContext();
    // Orientation 1 is vertical; the manager refuses vertical scrolling, so the list does not
    // scroll by itself.
    stepList.setLayoutManager(new NonScrollingLayoutManager(context, 1, false));
    stepList.setItemAnimator(new DefaultItemAnimator());
    stepList.addItemDecoration(new DividerItemDecoration(this.getActivity(), R.drawable.shape_divider));
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    Intrinsics.checkParameterIsNotNull(outState, "outState");
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkParameterIsNotNull(view, "view");
    super.onViewCreated(view, savedInstanceState);
    // initControl needs getView to be non-null for findViewCached, which holds only after
    // onCreateView has returned, so it runs here and not in onCreate.
    this.initControl();
  }

  private final NumberListAdapter getAdapter() {
    return (NumberListAdapter)this.adapterLazy.getValue();
  }

  private final void restoreState(Bundle stateBundle) {
  }

  public StepFragment() {
    String simpleName = StepFragment.class.getSimpleName();
    Intrinsics.checkExpressionValueIsNotNull(simpleName, "StepFragment::class.java.simpleName");
    this.tag = simpleName;
    // Nothing is read from resources until getAdapter is first called.
    this.adapterLazy = LazyKt.lazy(StepAdapterInitializer.INSTANCE);
    this.clickListener = new StepFragment.NterStepListener();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Dismissing here keeps the dialog from outliving the view it was shown over.
    if (this.dialog != null) {
      this.dialog.dismiss();
      this.dialog = null;
    }
    // Cached views belong to the destroyed hierarchy; a new view gets fresh lookups.
    this.clearViewCache();
  }

  @Override
  public void clearViewCache() {
    if (this.viewCache != null) {
      this.viewCache.clear();
    }

  }

  /**
   * On a miss searches the current root and stores the result. Before the view exists it returns
   * null and caches nothing; a stored null is looked up again next time, since get cannot tell it
   * from a miss.
   */
  public View findViewCached(int id) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    View view = (View)this.viewCache.get(id);
    if (view == null) {
      View root = this.getView();
      if (root == null) {
        return null;
      } else {
        view = root.findViewById(id);
        this.viewCache.put(id, view);
        return view;
      }
    } else {
      return view;
    }
  }

  public final int getRequestCode() {
    return this.requestCode;
  }

  public static final String tagOf(StepFragment fragment) {
    return fragment.tag;
  }

  public static final void setDialogOf(StepFragment fragment, AlertDialog dialog) {
    fragment.dialog = dialog;
  }

  /**
   * One listener serves both buttons and tells them apart by comparing the clicked view with the
   * cached button views; clicks on other views do nothing.
   */
  private final class NterStepListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
      if(v == (Button)StepFragment.this.findViewCached(ViewIds.btn_fill)) {
        FinalyticHandler.trackCustomClicked(StepFragment.this.tag, "open", "on_load", "nter_flow", "ao_form");
        FragmentActivity context = StepFragment.this.getActivity();
        Intent formIntent = new Intent(context, OAFormActivity.class);
        StepFragment fragment = StepFragment.this;
        FragmentActivity activity = StepFragment.this.getActivity();
        // With no host activity this throws NullPointerException; the throw null after it is never
        // reached.
        if (activity == null) {
          Intrinsics.throwNpe();
          throw null;
        }

        activity.startActivityForResult(formIntent, fragment.getRequestCode());
      } else if(v == (Button)StepFragment.this.findViewCached(ViewIds.btn_no)) {
        StepFragment fragment = StepFragment.this;
        Context context = fragment.getActivity();
        if (context == null) {
          Intrinsics.throwNpe();
          throw null;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.open_nter_acct_later_title);
        builder.setMessage(R.string.open_nter_acct_later_msg);
        // OK ends the host activity, leaving the whole account-opening flow.
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
          @Override
          public final void onClick(DialogInterface dialog, int which) {
            Activity activity = StepFragment.this.getActivity();
            if(activity != null) {
              activity.finish();
            } else {
              Intrinsics.throwNpe();
              throw null;
            }
          }
        });
        builder.setNegativeButton(R.string.i_change_my_mind, CancelClickListener.INSTANCE);
        AlertDialog dialog = builder.show();
        setDialogOf(fragment, dialog);
      }
    }
  }
}
