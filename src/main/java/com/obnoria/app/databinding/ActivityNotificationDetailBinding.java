/*
 * Typed view holder for the activity_notification_detail layout, with final references to its
 * RecyclerView and QMUITopBar. Each static inflate overload either passes the default component or
 * takes one explicitly, and all of them reach inflateInternal with this layout id. The bind
 * overloads wrap a view that has already been inflated.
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

public abstract class ActivityNotificationDetailBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rvNotificationDetail;
    @NonNull
    public final QMUITopBar tbNotificationDetail;

    /**
     * Only a subclass calls this, with views taken from the inflated detail layout. Neither field
     * can be reassigned afterwards.
     */
    protected ActivityNotificationDetailBinding(Object _bindingComponent, View _root,
            int _localFieldCount, RecyclerView rvNotificationDetail,
            QMUITopBar tbNotificationDetail) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvNotificationDetail = rvNotificationDetail;
        this.tbNotificationDetail = tbNotificationDetail;
    }

    @NonNull
    public static ActivityNotificationDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Defers to the four-argument overload, filling in DataBindingUtil's default component,
        // which is null unless one has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityNotificationDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id fixed here decides which concrete binding class the library builds, and so
        // what the cast to this type receives.
        return ViewDataBinding.<ActivityNotificationDetailBinding>inflateInternal(inflater, R.layout.activity_notification_detail, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityNotificationDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attachToRoot false, so the caller must place the returned
        // root in a hierarchy itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityNotificationDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ActivityNotificationDetailBinding>inflateInternal(inflater, R.layout.activity_notification_detail, null, false, component);
    }

    public static ActivityNotificationDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityNotificationDetailBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Wraps a view already inflated from activity_notification_detail. Passing a view from
        // another layout breaks the cast this method relies on.
        return (ActivityNotificationDetailBinding)bind(component, view, R.layout.activity_notification_detail);
    }
}
