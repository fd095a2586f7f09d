/*
 * Maps this module's data-binding layouts to their generated binding classes. A static table turns
 * each R.layout id into a local code from 1 to 6. getDataBinder switches on that code, checks the
 * root view's tag and builds the matching binding. getLayoutId does the reverse lookup from tag
 * string to layout id, and convertBrIdToString turns the ids declared in BR into their names. Both
 * lookups live in nested holder classes, so their tables are built only when first used.
 */
package com.obnoria.app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obnoria.app.databinding.ActivityNotificationBindingImpl;
import com.obnoria.app.databinding.ActivityNotificationDetailBindingImpl;
import com.obnoria.app.databinding.ActivityYsNotificationBindingImpl;
import com.obnoria.app.databinding.LayoutActivityItemBindingImpl;
import com.obnoria.app.databinding.LayoutVipCenterItemBindingImpl;
import com.obnoria.app.databinding.LayoutYsNotificationItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYNOTIFICATION = 1;

  private static final int LAYOUT_ACTIVITYNOTIFICATIONDETAIL = 2;

  private static final int LAYOUT_ACTIVITYYSNOTIFICATION = 3;

  private static final int LAYOUT_LAYOUTACTIVITYITEM = 4;

  private static final int LAYOUT_LAYOUTVIPCENTERITEM = 5;

  private static final int LAYOUT_LAYOUTYSNOTIFICATIONITEM = 6;

  /**
   * Capacity 6 matches the six layouts put below. Local codes start at 1 because
   * SparseIntArray.get returns 0 for an absent key, which the callers read as an unknown layout.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notification, LAYOUT_ACTIVITYNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notification_detail, LAYOUT_ACTIVITYNOTIFICATIONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ys_notification, LAYOUT_ACTIVITYYSNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_activity_item, LAYOUT_LAYOUTACTIVITYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_vip_center_item, LAYOUT_LAYOUTVIPCENTERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_ys_notification_item, LAYOUT_LAYOUTYSNOTIFICATIONITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id missing from the table gives 0 here, skips the switch and falls through to the
    // null at the end.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A missing tag fails with a RuntimeException instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Each case accepts only the exact tag string for its layout, such as
        // layout/activity_notification_0. Any other tag throws IllegalArgumentException naming the
        // layout and the tag received.
        case  LAYOUT_ACTIVITYNOTIFICATION: {
          if("layout/activity_notification_0".equals(tag)) {
            return new ActivityNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOTIFICATIONDETAIL: {
          if("layout/activity_notification_detail_0".equals(tag)) {
            return new ActivityNotificationDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_notification_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYYSNOTIFICATION: {
          if("layout/activity_ys_notification_0".equals(tag)) {
            return new ActivityYsNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ys_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTACTIVITYITEM: {
          if("layout/layout_activity_item_0".equals(tag)) {
            return new LayoutActivityItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_activity_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTVIPCENTERITEM: {
          if("layout/layout_vip_center_item_0".equals(tag)) {
            return new LayoutVipCenterItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_vip_center_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTYSNOTIFICATIONITEM: {
          if("layout/layout_ys_notification_item_0".equals(tag)) {
            return new LayoutYsNotificationItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_ys_notification_item is invalid. Received: " + tag);
        }
      }
    }
    // Null means none of the six layouts matched layoutId.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. For every input, including a known layout with a
      // tag, the method ends by returning null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both give 0. A known tag like layout/layout_vip_center_item_0 gives
    // R.layout.layout_vip_center_item.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only ids 0 and 1 are present, giving _all and bean as declared in BR. Any other id yields
    // null from SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Lists the mappers of the base-adapters library and the com.chad library; capacity 2 matches
    // the two adds.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class: its static block runs on first access to sKeys, not when the mapper itself is
   * loaded.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "bean");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/activity_notification_0", com.obnoria.app.R.layout.activity_notification);
      sKeys.put("layout/activity_notification_detail_0", com.obnoria.app.R.layout.activity_notification_detail);
      sKeys.put("layout/activity_ys_notification_0", com.obnoria.app.R.layout.activity_ys_notification);
      sKeys.put("layout/layout_activity_item_0", com.obnoria.app.R.layout.layout_activity_item);
      sKeys.put("layout/layout_vip_center_item_0", com.obnoria.app.R.layout.layout_vip_center_item);
      sKeys.put("layout/layout_ys_notification_item_0", com.obnoria.app.R.layout.layout_ys_notification_item);
    }
  }
}
