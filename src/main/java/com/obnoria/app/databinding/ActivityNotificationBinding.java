/*
 * Typed view holder for the activity_notification layout. It keeps final references to that
 * layout's RecyclerView and QMUITopBar, and its static inflate and bind methods create or look up
 * an instance through ViewDataBinding, which builds the concrete subclass for this layout id.
 */
package com.obnoria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.obnoria.app.R;

public abstract class ActivityNotificationBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rvNotification;
    @NonNull
    public final QMUITopBar tbNotification;

    /**
     * Only a subclass calls this, passing views it has already found in the inflated tree. The two
     * fields are set once here and cannot change afterwards.
     */
    protected ActivityNotificationBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView rvNotification, QMUITopBar tbNotification) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvNotification = rvNotification;
        this.tbNotification = tbNotification;
    }

    @NonNull
    public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the app-wide default component, which stays null unless one has been set through
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityNotificationBinding>inflateInternal(inflater, R.layout.activity_notification, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        // Leads to inflateInternal with a null parent and attachToRoot false, so the caller must
        // add the returned root to a view hierarchy itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ActivityNotificationBinding>inflateInternal(inflater, R.layout.activity_notification, null, false, component);
    }

    public static ActivityNotificationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityNotificationBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from activity_notification; the layout id passed here is what makes
        // the library return this type, which the cast relies on.
        return (ActivityNotificationBinding)bind(component, view, R.layout.activity_notification);
    }
}
