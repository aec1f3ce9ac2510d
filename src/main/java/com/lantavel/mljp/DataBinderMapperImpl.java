/*
 * Maps layout resource ids and tag strings to binding classes for five layouts of this module, as
 * the data binding runtime expects. A requested layout id is first translated through
 * INTERNAL_LAYOUT_ID_LOOKUP into a small local constant. That constant selects a branch that
 * checks the root view's tag against the expected "layout/<name>_0" string before constructing the
 * matching binding. getLayoutId does the reverse lookup from tag to layout id through
 * InnerLayoutIdLookup, and convertBrIdToString reads InnerBrLookup. collectDependencies returns
 * the base adapters mapper as the single dependency.
 */
package com.lantavel.mljp;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lantavel.mljp.databinding.ItemKvVipPriceBindingImpl;
import com.lantavel.mljp.databinding.ItemPersonalBindingImpl;
import com.lantavel.mljp.databinding.KeyboardViewPasteReplyBindingImpl;
import com.lantavel.mljp.databinding.KeyboardViewSettingBindingImpl;
import com.lantavel.mljp.databinding.KeyboardViewToVipBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 is
   * reserved to mean the layout does not belong to this mapper.
   */
  public static final int LAYOUT_ITEMKVVIPPRICE = 1;

  public static final int LAYOUT_ITEMPERSONAL = 2;

  public static final int LAYOUT_KEYBOARDVIEWPASTEREPLY = 3;

  public static final int LAYOUT_KEYBOARDVIEWSETTING = 4;

  public static final int LAYOUT_KEYBOARDVIEWTOVIP = 5;

  /**
   * Capacity 5 matches the five entries put in the static block below.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantavel.mljp.R.layout.item_kv_vip_price, LAYOUT_ITEMKVVIPPRICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantavel.mljp.R.layout.item_personal, LAYOUT_ITEMPERSONAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantavel.mljp.R.layout.keyboard_view_paste_reply, LAYOUT_KEYBOARDVIEWPASTEREPLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantavel.mljp.R.layout.keyboard_view_setting, LAYOUT_KEYBOARDVIEWSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantavel.mljp.R.layout.keyboard_view_to_vip, LAYOUT_KEYBOARDVIEWTOVIP);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId gives 0, which skips the whole block and reaches the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Layouts handled here must carry a tag on their root, so a missing tag is an error and not
      // a quiet null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ITEMKVVIPPRICE: {
          // Only the exact tag is accepted; for example, a view tagged
          // "layout/item_kv_vip_price_1" reaches the IllegalArgumentException instead of returning
          // null.
          if ("layout/item_kv_vip_price_0".equals(tag)) {
            return new ItemKvVipPriceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_kv_vip_price is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPERSONAL: {
          if ("layout/item_personal_0".equals(tag)) {
            return new ItemPersonalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_personal is invalid. Received: " + tag);
        }
        case  LAYOUT_KEYBOARDVIEWPASTEREPLY: {
          if ("layout/keyboard_view_paste_reply_0".equals(tag)) {
            return new KeyboardViewPasteReplyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for keyboard_view_paste_reply is invalid. Received: " + tag);
        }
        case  LAYOUT_KEYBOARDVIEWSETTING: {
          if ("layout/keyboard_view_setting_0".equals(tag)) {
            return new KeyboardViewSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for keyboard_view_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_KEYBOARDVIEWTOVIP: {
          if ("layout/keyboard_view_to_vip_0".equals(tag)) {
            return new KeyboardViewToVipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for keyboard_view_to_vip is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller this mapper has no binding for the layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read out of
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and after that check this overload returns null in
      // every path.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both map to 0, the same "not found" value that the layout constants
    // avoid.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0, the only key stored.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is paired with "_all", the sole entry in this table.
      sKeys.put(0, "_all");
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * Keys are the same tag strings that getDataBinder compares against, so the two lookups stay
     * consistent only if both are edited together.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/item_kv_vip_price_0", com.lantavel.mljp.R.layout.item_kv_vip_price);
      sKeys.put("layout/item_personal_0", com.lantavel.mljp.R.layout.item_personal);
      sKeys.put("layout/keyboard_view_paste_reply_0", com.lantavel.mljp.R.layout.keyboard_view_paste_reply);
      sKeys.put("layout/keyboard_view_setting_0", com.lantavel.mljp.R.layout.keyboard_view_setting);
      sKeys.put("layout/keyboard_view_to_vip_0", com.lantavel.mljp.R.layout.keyboard_view_to_vip);
    }
  }
}
