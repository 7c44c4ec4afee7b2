/*
 * Name-entry form used when creating or editing a plan. It takes a mode, a starting value and an
 * editability flag as arguments, each read lazily with defaults. On view creation it first fetches
 * the activity-scoped CreatePlanFormViewModel and then wires the name field, the save button and a
 * background tap that hides the keyboard. The button stays enabled only while the field has text,
 * and a click sends the text and the editability flag to updatePlanName. Views are looked up
 * through an id-keyed cache that is emptied when the view is destroyed.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.money;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.base2.BaseFragment;
import com.evnovel.evnovel.manager.Contextor;
import com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.CreatePlanFormViewModel;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/**
 * A simple [Fragment] subclass.
 * Use the [FormPlanNameInputFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
public final class FormPlanNameInputFragment extends BaseFragment {

    /**
     * Maps Integer view ids to views from the current layout; it is cleared in onDestroyView so
     * views from a destroyed layout are not handed back.
     */
    private HashMap viewCache;

    /**
     * Missing arguments or a missing "mode" key both give the empty string, which the button logic
     * treats like any non-"edit" mode.
     */
    private final Lazy modeLazy = LazyKt.lazy(new Function0<String>() {
        @Override
        public final String invoke() {
            String string;
            Bundle arguments = FormPlanNameInputFragment.this.getArguments();
            return (arguments != null && (string = arguments.getString("mode")) != null) ? string : "";
        }
    });

    private final Lazy valueLazy = LazyKt.lazy(new Function0<String>() {
        @Override
        public final String invoke() {
            String string;
            Bundle arguments = FormPlanNameInputFragment.this.getArguments();
            return (arguments != null && (string = arguments.getString("value")) != null) ? string : "";
        }
    });

    /**
     * Editability defaults to true both when there are no arguments and when the key is absent.
     */
    private final Lazy editNameAbleLazy = LazyKt.lazy(new Function0<Boolean>() {
        public final boolean isEditable() {
            boolean editable;
            Bundle arguments = FormPlanNameInputFragment.this.getArguments();
            if (arguments != null) {
                editable = arguments.getBoolean("isEditNameAble", true);
            } else {
                editable = true;
            }
            return editable;
        }

        @Override
        public Boolean invoke() {
            return isEditable();
        }
    });
    private TextWatcher nameWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
        }

        @Override
        public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Any non-empty text, even a single space, enables saving.
            String text = charSequence.toString();
            boolean hasText = true;
            if (text.length() == 0) {
                hasText = false;
            }
            FormPlanNameInputFragment.updateSaveStateOf(FormPlanNameInputFragment.this, hasText);
        }
    };

    /**
     * Static bridges let the anonymous listeners reach private members.
     */
    public static final void updateSaveStateOf(FormPlanNameInputFragment fragment, boolean enabled) {
        fragment.setSaveEnabled(enabled);
    }

    public static final boolean isEditNameAbleOf(FormPlanNameInputFragment fragment) {
        return fragment.isEditNameAble();
    }

    public static final Companion Companion = new Companion();
    public CreatePlanFormViewModel activityViewModel;


    private final void setSaveEnabled(boolean enabled) {
        Button button = (Button) findCachedView(R.id.btn_set_name);
        if (button != null) {
            button.setEnabled(enabled);
            // A disabled button is also dimmed to 30% opacity.
            button.setAlpha(enabled ? 1.0f : 0.3f);
        }
    }

    private final String getMode() {
        return (String) this.modeLazy.getValue();
    }

    private final String getValue() {
        return (String) this.valueLazy.getValue();
    }

    private final boolean isEditNameAble() {
        return ((Boolean) this.editNameAbleLazy.getValue()).booleanValue();
    }

    @Override
    public void onPrimaryAction() {
        super.onPrimaryAction();
        EditText editText = (EditText) findCachedView(R.id.et_name);
        String currentValue = getValue();
        if (currentValue == null) {
            currentValue = "";
        }
        // The text is seeded before the watcher is attached, so seeding fires no callback; the
        // initial button state is therefore set explicitly just below.
        editText.setText(currentValue);
        editText.setEnabled(isEditNameAble());
        // The listener is added each time this method runs; onViewCreated runs it once per created
        // view.
        editText.addTextChangedListener(nameWatcher);
        editText.requestFocus();
        EditText nameInput = (EditText) findCachedView(R.id.et_name);
        setSaveEnabled(nameInput.getText().toString().length() > 0);
        Button button = (Button) findCachedView(R.id.btn_set_name);
        if (button != null) {
            String mode = getMode();
            String string;
            // "edit" shows a save label, any other mode a see-plan label
            switch (mode.hashCode()) {
                // The hash only narrows the case and equals confirms it, so a different string
                // that shares a hash falls through to see_plan.
                case 96417:
                    mode.equals("add");
                    string = Contextor.getInstance().getContext().getString(R.string.see_plan);
                    break;
                case 3108362:
                    if (mode.equals("edit")) {
                        string = Contextor.getInstance().getContext().getString(R.string.save);
                        break;
                    }
                    string = Contextor.getInstance().getContext().getString(R.string.see_plan);
                    break;
                default:
                    string = Contextor.getInstance().getContext().getString(R.string.see_plan);
                    break;
            }
            button.setText(string);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    FormPlanNameInputFragment.this.hideKeyboard();
                    CreatePlanFormViewModel viewModel = FormPlanNameInputFragment.this.getActivityViewModel();
                    EditText editText = (EditText) FormPlanNameInputFragment.this.findCachedView(R.id.et_name);
                    // Relies on activityViewModel having been set by onTertiaryAction before the
                    // user can click.
                    viewModel.updatePlanName(editText.getText().toString(), FormPlanNameInputFragment.this.isEditNameAble());
                }
            });
        }

        LinearLayout linearLayout = (LinearLayout) findCachedView(R.id.parentLayout);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FormPlanNameInputFragment.this.hideKeyboard();
            }
        });

    }

    @Override
    public void onTertiaryAction() {
        super.onTertiaryAction();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Scoping to the activity gives every fragment in that activity the same view model
            // instance.
            ViewModel viewModel = ViewModelProviders.of(activity).get(CreatePlanFormViewModel.class);
            this.activityViewModel = (CreatePlanFormViewModel) viewModel;
        }
    }

    /**
     * Returns null while there is no view; a null lookup result is stored but looks like a miss,
     * so it is searched again on the next call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View)this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    public final CreatePlanFormViewModel getActivityViewModel() {
        return this.activityViewModel;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_fill_option_name, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard whenever the fragment leaves the foreground.
        hideKeyboard();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The view model has to be set before onPrimaryAction installs the click handler that uses
        // it.
        onTertiaryAction();
        onPrimaryAction();
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    public static final class Companion {
        private Companion() {}

        /**
         * The argument keys must match those read by the lazy fields; omitted values fall back to
         * "" and true.
         */
        public final FormPlanNameInputFragment newInstance(String mode, String value, boolean editNameAble) {
            FormPlanNameInputFragment nameFragment = new FormPlanNameInputFragment();
            Bundle bundle = new Bundle();
            bundle.putString("mode", mode);
            bundle.putString("value", value);
            bundle.putBoolean("isEditNameAble", editNameAble);
            nameFragment.setArguments(bundle);
            return nameFragment;
        }
    }
}
