/*
 * Declares the notification row's dot view and its bound bean. The subclass's setBean has to store
 * into mBean, because getBean and the binding pass both read that field.
 */
package com.obnoria.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.obnoria.app.bean.NotificationDetailMeta;

/**
 * Binding for one item of layout_ys_notification_item, driven by a NotificationDetailMeta bean.
 */
public abstract class LayoutYsNotificationItemBinding extends ViewDataBinding {
    @NonNull
    public final View dotNotification;

    /**
     * Holds the last bean passed to setBean, or null before the first call.
     */
    @Bindable
    protected NotificationDetailMeta mBean;

    protected LayoutYsNotificationItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            View dotNotification) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dotNotification = dotNotification;
    }

    public abstract void setBean(@Nullable NotificationDetailMeta bean);

    @Nullable
    public NotificationDetailMeta getBean() {
        return mBean;
    }
}
