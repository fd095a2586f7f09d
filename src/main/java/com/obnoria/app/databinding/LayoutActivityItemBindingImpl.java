/*
 * Binds a NotificationDetailMeta to a row. setBean, or setVariable with BR.bean, stores the bean
 * and marks it dirty, and requestRebind schedules a pass in which executeBindings writes the
 * title, message and time texts. The dirty bits are read and cleared under the object's lock, so a
 * bean set during a pass is kept for the next one.
 */
package com.obnoria.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obnoria.app.BR;
import com.obnoria.app.R;
import com.obnoria.app.bean.NotificationDetailMeta;

/**
 * What the data binding compiler generates for the item layout: the bean's TITLE, MSG_CONTENT
 * and CREATE_DT bound to the views tagged binding_1, binding_2 and binding_3.
 */
public class LayoutActivityItemBindingImpl extends LayoutActivityItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views without a binding tag are found by id and take slots 4 and 5, after the root and
        // the three tagged texts in slots 0 to 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_activity_center, 4);
        sViewsWithIds.put(R.id.dot_notification, 5);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public LayoutActivityItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private LayoutActivityItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvActivityCenterTitle.setTag(null);
        this.tvActivityCenterMsg.setTag(null);
        this.tvYsNotificationTime.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 asks for a full rebind. It replaces any pending bits, which loses
                // nothing, because executeBindings writes every text when either bit is set.
                mDirtyFlags = 0x2L;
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
        // Any other variable id is refused with false, which tells the caller this layout does not
        // declare it.
        if (BR.bean == variableId) {
            setBean((NotificationDetailMeta) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setBean(@Nullable NotificationDetailMeta bean) {
        this.mBean = bean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is tracked, since the local field count passed up is 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NotificationDetailMeta bean = mBean;
        // The mask 0x3 covers both bits. After construction the flags are 0x2, setBean makes them
        // 0x3, and one pass writes all three texts and leaves the flags at 0.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null bean writes null, which empties each text instead of keeping the previous
            // row's values.
            tvActivityCenterTitle.setText(bean == null ? null : bean.getTITLE());
            tvActivityCenterMsg.setText(bean == null ? null : bean.getMSG_CONTENT());
            tvYsNotificationTime.setText(bean == null ? null : bean.getCREATE_DT());
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
