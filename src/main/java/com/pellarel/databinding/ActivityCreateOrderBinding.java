/*
 * Binds a UserOrder model to the create-order screen. The static inflate and bind methods check
 * the root view's tag and build the binding. The constructor then pulls the views out of a
 * nine-slot array. setModel and model change notices set dirty bits and request a rebind.
 * executeBindings reads those bits and copies five string getters of the model into five text
 * views. Bit 0x1 marks a model change and bit 0x2 marks a full invalidate. Both lead to the same
 * refresh of all five texts.
 */
package com.pellarel.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.library.BR;
import com.pellarel.R;
import com.pellarel.entity.UserOrder;

public class ActivityCreateOrderBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.navigationView, 6);
        sViewsWithIds.put(R.id.payPanel, 7);
        sViewsWithIds.put(R.id.payBtnView, 8);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final android.widget.TextView numView;
    @NonNull
    private final android.widget.TextView washingMachineNameView;
    @NonNull
    private final android.widget.TextView functionView;
    @NonNull
    private final android.widget.TextView addressTitleView;
    @NonNull
    private final android.widget.TextView moneyView;
    @NonNull
    public final com.library.view.ZHNavigationView navigationView;
    @NonNull
    public final com.library.view.ZHButton payBtnView;
    @NonNull
    public final android.widget.RelativeLayout payPanel;
    // variables
    @Nullable
    private UserOrder mModel;

    @NonNull
    public static ActivityCreateOrderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCreateOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then hands the root to bind, which
        // applies the tag check.
        return bind(inflater.inflate(R.layout.activity_create_order, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityCreateOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCreateOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into root and returns the binding object built for
        // it.
        return DataBindingUtil.<ActivityCreateOrderBinding>inflate(inflater, R.layout.activity_create_order, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityCreateOrderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCreateOrderBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry exactly this layout tag; any other tag, including null, throws with
        // the tag it found.
        if (!"layout/activity_create_order_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCreateOrderBinding(bindingComponent, view);
    }
    public ActivityCreateOrderBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed-object slots, matching the single slot 0 that setModel
        // registers.
        super(bindingComponent, root, 1);
        // Collects 9 views: slots 0 to 5 are found through their binding tags, slots 6 to 8
        // through sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Views found through binding tags have the tag cleared after lookup; the three id-only
        // views are not touched.
        this.rootLayout.setTag(null);
        this.numView = (android.widget.TextView) bindings[1];
        this.numView.setTag(null);
        this.washingMachineNameView = (android.widget.TextView) bindings[2];
        this.washingMachineNameView.setTag(null);
        this.functionView = (android.widget.TextView) bindings[3];
        this.functionView.setTag(null);
        this.addressTitleView = (android.widget.TextView) bindings[4];
        this.addressTitleView.setTag(null);
        this.moneyView = (android.widget.TextView) bindings[5];
        this.moneyView.setTag(null);
        this.navigationView = (com.library.view.ZHNavigationView) bindings[6];
        this.payBtnView = (com.library.view.ZHButton) bindings[8];
        this.payPanel = (android.widget.RelativeLayout) bindings[7];
        setRootTag(root);
        // Schedules a first pass so the text views are filled even if no model is ever set; with
        // no model they all receive null.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR: it replaces every pending bit with the
                // invalidate bit 0x2, which the 0x3 mask in executeBindings still covers.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any dirty bit is set; after construction this holds until the first
            // executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * Returns false for any variable id other than model, so callers can tell whether the id
     * belongs to this layout; a non-UserOrder value for model fails the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // 1: id of the "model" variable
            if (BR.model == variableId) {
                setModel((UserOrder) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setModel(@Nullable UserOrder Model) {
        // Moves observation slot 0 to the new model, so its change notices reach onFieldChange
        // with local id 0; passing null stops observing.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // OR keeps any invalidate bit that is already pending.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }
    @Nullable
    public UserOrder getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered; notices for any other slot are reported as not handled.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((UserOrder) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(UserOrder Model, int fieldId) {
        // 0: any property changed
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change that arrives during this
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelWashingMachineAddressTitle = null;
        com.pellarel.entity.UserOrder model = mModel;
        java.lang.String modelNum = null;
        java.lang.String modelMoneyStr = null;
        java.lang.String modelWashingMachineName = null;
        java.lang.String modelFunction = null;

        // 0x3 covers both the model bit and the invalidate bit. Example: right after construction
        // the flags are 0x2, and 0x2 & 0x3 = 2, so this block runs.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model all five locals stay null, so the five text views are set to
                // null below.
                if (model != null) {
                    // read model.washingMachineAddressTitle
                    modelWashingMachineAddressTitle = model.getWashingMachineAddressTitle();
                    // read model.num
                    modelNum = model.getNum();
                    // read model.moneyStr
                    modelMoneyStr = model.getMoneyStr();
                    // read model.washingMachineName
                    modelWashingMachineName = model.getWashingMachineName();
                    // read model.function
                    modelFunction = model.getFunction();
                }
        }
        // Uses the same mask as the read block, so the texts are written only in a pass that has
        // just computed their values.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.numView, modelNum);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.washingMachineNameView, modelWashingMachineName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.functionView, modelFunction);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.addressTitleView, modelWashingMachineAddressTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.moneyView, modelMoneyStr);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
