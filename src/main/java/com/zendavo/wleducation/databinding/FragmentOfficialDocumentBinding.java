/*
 * Gives typed entry points for inflating or attaching the fragment_official_document layout. Each
 * overload without a DataBindingComponent forwards to its twin using DataBindingUtil's default
 * component. Each twin hands this layout's id to DataBindingUtil, which builds the concrete
 * binding. No view fields or variables are exposed, so callers reach the layout only through the
 * root view of the base class.
 */
package com.zendavo.wleducation.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.zendavo.wleducation.R;

/**
 * Binding for fragment_official_document: a layout with no bound views and no variables.
 */
public abstract class FragmentOfficialDocumentBinding extends ViewDataBinding {


    /**
     * The concrete subclass passes a local field count of 0, because nothing in this layout is
     * observed.
     */
    protected FragmentOfficialDocumentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static FragmentOfficialDocumentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentOfficialDocumentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot false, root only supplies layout params and the inflated view is
        // returned unattached.
        return DataBindingUtil.<FragmentOfficialDocumentBinding>inflate(inflater, R.layout.fragment_official_document, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentOfficialDocumentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentOfficialDocumentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Passes a null parent and false, so the returned root has no parent and no parent layout
        // params.
        return DataBindingUtil.<FragmentOfficialDocumentBinding>inflate(inflater, R.layout.fragment_official_document, null, false, bindingComponent);
    }

    public static FragmentOfficialDocumentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentOfficialDocumentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The cast is needed because the base bind returns the general ViewDataBinding type.
        return (FragmentOfficialDocumentBinding) bind(bindingComponent, view, R.layout.fragment_official_document);
    }
}
