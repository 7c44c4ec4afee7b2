/*
 * Supplies the income-method labels from a string array resource, reached through the context held
 * by Contextor. The labels come back as a List, and every call reads the resource again.
 */
package com.evnovel.evnovel.ui.paperless.form.info.address;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.manager.Contextor;

import java.util.List;

import kotlin.collections.ArraysKt;

public final class IncomeMethodViewModel extends ViewModel {

    public IncomeMethodViewModel() {
        // Observable that is created but never kept
        new MutableLiveData<>();
    }

    public final List<String> getIncomeMethods() {
        String[] incomeMethods = Contextor.getInstance().getContext().getResources().getStringArray(R.array.income_method_list);
        return ArraysKt.toList(incomeMethods);
    }

}
