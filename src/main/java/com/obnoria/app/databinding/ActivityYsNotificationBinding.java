/*
 * Typed view holder for the activity_ys_notification layout. It exposes one image, one top bar and
 * three text views as final fields. As with the other bindings, the static inflate overloads build
 * an instance from activity_ys_notification through inflateInternal, and the bind overloads wrap a
 * view that has already been inflated. The caller fills the views directly through these fields,
 * because the binding declares no variables.
 */
package com.obnoria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.obnoria.app.R;

public abstract class ActivityYsNotificationBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivYsNotification;
    @NonNull
    public final QMUITopBar tbNotificationDetail;
    @NonNull
    public final TextView tvYsNotificationMsg;
    @NonNull
    public final TextView tvYsNotificationTime;
    @NonNull
    public final TextView tvYsNotificationTitle;

    /**
     * The subclass must pass the views in this parameter order, which matches the field order
     * above and not their position in the layout; a mix-up between the three TextView arguments
     * would still compile.
     */
    protected ActivityYsNotificationBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ImageView ivYsNotification, QMUITopBar tbNotificationDetail,
            TextView tvYsNotificationMsg, TextView tvYsNotificationTime,
            TextView tvYsNotificationTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivYsNotification = ivYsNotification;
        this.tbNotificationDetail = tbNotificationDetail;
        this.tvYsNotificationMsg = tvYsNotificationMsg;
        this.tvYsNotificationTime = tvYsNotificationTime;
        this.tvYsNotificationTitle = tvYsNotificationTitle;
    }

    @NonNull
    public static ActivityYsNotificationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies DataBindingUtil's default component, which is null unless one has been set, and
        // defers to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityYsNotificationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityYsNotificationBinding>inflateInternal(inflater, R.layout.activity_ys_notification, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityYsNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        // Ends in inflateInternal with a null parent and attachToRoot false, so the caller must
        // attach the returned root itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityYsNotificationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ActivityYsNotificationBinding>inflateInternal(inflater, R.layout.activity_ys_notification, null, false, component);
    }

    public static ActivityYsNotificationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityYsNotificationBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The view must have been inflated from activity_ys_notification for the cast to this type
        // to hold.
        return (ActivityYsNotificationBinding)bind(component, view, R.layout.activity_ys_notification);
    }
}
