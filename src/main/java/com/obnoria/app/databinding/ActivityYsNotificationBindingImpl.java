/*
 * Concrete binding for activity_ys_notification. The constructor gathers a NestedScrollView root
 * and five id-carrying views into a six-slot array, reorders them into the parent constructor's
 * parameters and flags the binding as dirty. With no variables or expressions, running the
 * bindings only resets that flag, so the caller sets all text and images through the exposed
 * fields.
 */
package com.obnoria.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.obnoria.app.R;

public class ActivityYsNotificationBindingImpl extends ActivityYsNotificationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 5 follow the order of the views, with slot 0 for the root, which is why
        // mapBindings is given 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tb_notification_detail, 1);
        sViewsWithIds.put(R.id.tv_ys_notification_time, 2);
        sViewsWithIds.put(R.id.tv_ys_notification_title, 3);
        sViewsWithIds.put(R.id.tv_ys_notification_msg, 4);
        sViewsWithIds.put(R.id.iv_ys_notification, 5);
    }
    @NonNull
    private final NestedScrollView mboundView0;

    public ActivityYsNotificationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityYsNotificationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments are reordered from slot order into the parent's parameter order: image
        // from slot 5, top bar from 1, message from 4, time from 2, title from 3. A new view needs
        // a slot number here and a matching parameter position.
        super(bindingComponent, root, 0
            , (ImageView) bindings[5]
            , (QMUITopBar) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (NestedScrollView) bindings[0];
        // Clears the root's tag so that setRootTag can store this binding on it, where a later
        // bind call will find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones value the field initializer has just set with 1, then requests a
        // rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions are evaluated, so this only resets the flag; hasPendingBindings
            // returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
