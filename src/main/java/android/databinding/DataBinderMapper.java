/*
 * Maps the app's data-binding layouts to their binding classes. getLayoutId turns a root view's
 * tag such as "layout/cell_device_0" into a layout id. getDataBinder takes that id and binds the
 * view with the matching binding class. convertBrIdToString names a BR id by its position in
 * BR_NAMES. An unknown tag gives 0 and an unknown layout gives null, so the caller gets no binding
 * for either.
 */
package android.databinding;

import android.view.View;

import com.pellarel.R;
import com.pellarel.databinding.ActivityCreateOrderBinding;
import com.pellarel.databinding.ActivityDeviceFunctionBinding;
import com.pellarel.databinding.CellDeviceBinding;
import com.pellarel.databinding.CellUserOrderBinding;

/**
 * The glue the binding build step writes for an app: maps the four data-binding layouts to their
 * binding classes and the BR ids to their names.
 */
class DataBinderMapper {
    static final int TARGET_MIN_SDK = 16;

    /**
     * The array position is the BR id: id 0 reads "_all", id 1 "model" and id 2 "startSelf".
     */
    private static final String[] BR_NAMES = {"_all", "model", "startSelf"};

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.activity_create_order) {
            return ActivityCreateOrderBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.activity_device_function) {
            return ActivityDeviceFunctionBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.cell_device) {
            return CellDeviceBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.cell_user_order) {
            return CellUserOrderBinding.bind(view, bindingComponent);
        }
        return null;
    }

    /**
     * Always null: no layout here is bound from several root views.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // Only these four exact tags match. Any other string, including another layout's tag,
        // falls to 0.
        switch (tag) {
            case "layout/activity_create_order_0":
                return R.layout.activity_create_order;
            case "layout/activity_device_function_0":
                return R.layout.activity_device_function;
            case "layout/cell_device_0":
                return R.layout.cell_device;
            case "layout/cell_user_order_0":
                return R.layout.cell_user_order;
            default:
                return 0;
        }
    }

    String convertBrIdToString(int id) {
        // The bounds check turns an id of 3 or -1 into null rather than an
        // ArrayIndexOutOfBoundsException.
        return id >= 0 && id < BR_NAMES.length ? BR_NAMES[id] : null;
    }
}
