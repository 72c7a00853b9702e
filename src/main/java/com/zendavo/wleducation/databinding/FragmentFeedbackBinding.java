/*
 * Holds the views of fragment_feedback as public final fields, plus a bindable FeedbackFragment
 * handler. The views are the feedback EditText, a RelativeLayout back row and the commit TextView.
 * Static inflate overloads create the layout through DataBindingUtil, and bind wraps an already
 * inflated root. The forms without a DataBindingComponent pass the default one. setHandler is
 * declared here for a subclass to supply.
 */
package com.zendavo.wleducation.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.zendavo.wleducation.R;
import com.zendavo.wleducation.module.my.fragment.FeedbackFragment;

/**
 * Binding for fragment_feedback: back row, commit text and the feedback text box.
 */
public abstract class FragmentFeedbackBinding extends ViewDataBinding {

    /**
     * Assigned once by the constructor and never replaced afterward.
     */
    @NonNull
    public final EditText etFeedback;
    @NonNull
    public final RelativeLayout rlBack;
    @NonNull
    public final TextView tvCommit;

    /**
     * Read by getHandler; a subclass's setHandler stores into it.
     */
    @Bindable
    protected FeedbackFragment mHandler;

    /**
     * View parameters come in field-name order: etFeedback, rlBack, tvCommit. A subclass must pass
     * its mapped views in that order.
     */
    protected FragmentFeedbackBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, EditText etFeedback, RelativeLayout rlBack, TextView tvCommit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etFeedback = etFeedback;
        this.rlBack = rlBack;
        this.tvCommit = tvCommit;
    }

    /**
     * A subclass decides how a new handler reaches the views.
     */
    public abstract void setHandler(@Nullable FeedbackFragment handler);

    @Nullable
    public FeedbackFragment getHandler() {
        return mHandler;
    }

    @NonNull
    public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // When attachToRoot is true, the inflated layout is added to root.
        return DataBindingUtil.<FragmentFeedbackBinding>inflate(inflater, R.layout.fragment_feedback, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so nothing is attached.
        return DataBindingUtil.<FragmentFeedbackBinding>inflate(inflater, R.layout.fragment_feedback, null, false, bindingComponent);
    }

    public static FragmentFeedbackBinding bind(@NonNull View view) {
        // Delegates with DataBindingUtil's default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentFeedbackBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must be the root of a fragment_feedback layout. The cast assumes bind returned
        // a binding of this type.
        return (FragmentFeedbackBinding) bind(bindingComponent, view, R.layout.fragment_feedback);
    }
}
