/*
 * Typed view holder for the layout_activity_item layout, which takes one NotificationDetailMeta as
 * its data variable. It exposes five views as final fields and keeps the current bean in mBean,
 * which getBean returns. setBean is abstract, so the concrete subclass for this layout decides how
 * a new bean is stored and which views are refreshed. The static inflate and bind methods create
 * or look up that subclass through ViewDataBinding using this layout id.
 */
package com.obnoria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnoria.app.R;
import com.obnoria.app.bean.NotificationDetailMeta;

public abstract class LayoutActivityItemBinding extends ViewDataBinding {
    @NonNull
    public final View dotNotification;
    @NonNull
    public final ImageView ivActivityCenter;
    @NonNull
    public final TextView tvActivityCenterMsg;
    @NonNull
    public final TextView tvActivityCenterTitle;
    @NonNull
    public final TextView tvYsNotificationTime;
    /**
     * Bindable so that changes to the bean can be reported by the variable's id. The field stays
     * null until a bean is set, and getBean returns it as is.
     */
    @Bindable
    protected NotificationDetailMeta mBean;

    /**
     * Only a subclass calls this, passing the five views in this parameter order. A View, an
     * ImageView and three TextViews are expected, so swapping two TextView arguments would still
     * compile.
     */
    protected LayoutActivityItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            View dotNotification, ImageView ivActivityCenter, TextView tvActivityCenterMsg,
            TextView tvActivityCenterTitle, TextView tvYsNotificationTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dotNotification = dotNotification;
        this.ivActivityCenter = ivActivityCenter;
        this.tvActivityCenterMsg = tvActivityCenterMsg;
        this.tvActivityCenterTitle = tvActivityCenterTitle;
        this.tvYsNotificationTime = tvYsNotificationTime;
    }

    /**
     * Each subclass implements this; it is the entry point for the item's data, while getBean only
     * reads the field back.
     */
    public abstract void setBean(@Nullable NotificationDetailMeta bean);

    /**
     * Returns null before the first setBean call, or after null has been set, so callers must
     * check for null before use.
     */
    @Nullable
    public NotificationDetailMeta getBean() {
        return mBean;
    }

    @NonNull
    public static LayoutActivityItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in DataBindingUtil's default component, which is null unless one has been set, and
        // defers to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutActivityItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LayoutActivityItemBinding>inflateInternal(inflater, R.layout.layout_activity_item, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutActivityItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Ends in inflateInternal with a null parent and attachToRoot false; an item inflated this
        // way has no parent layout params until the caller attaches it.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutActivityItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<LayoutActivityItemBinding>inflateInternal(inflater, R.layout.layout_activity_item, null, false, component);
    }

    public static LayoutActivityItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutActivityItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from layout_activity_item; the layout id given here is what lets the
        // cast to this type succeed.
        return (LayoutActivityItemBinding)bind(component, view, R.layout.layout_activity_item);
    }
}
