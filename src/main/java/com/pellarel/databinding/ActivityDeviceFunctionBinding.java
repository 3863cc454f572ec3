/*
 * Binds a DistributorWashingMachine model to the device-function screen. It fills an image, the
 * address title and address text, and the machine name. It observes three objects, each with its
 * own slot and dirty bit. The model uses slot 1 and bit 0x2, the model's address uses slot 0 and
 * bit 0x1, and the model's machine uses slot 2 and bit 0x4. Bit 0x8 marks a full invalidate.
 * executeBindings refreshes only the view groups whose bits are set. Each time it reads a nested
 * object, it registers that object again, so observation follows whichever address and machine the
 * model currently holds.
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
import com.pellarel.entity.DistributorWashingMachine;
import com.pellarel.entity.WashingMachine;
import com.pellarel.entity.WashingMachineAddress;

public class ActivityDeviceFunctionBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 5, 6 and 7 hold the views found by id, which the constructor casts to the
        // navigation view, function panel and loading view.
        sViewsWithIds.put(R.id.navigationView, 5);
        sViewsWithIds.put(R.id.functionPanelView, 6);
        sViewsWithIds.put(R.id.loadingView, 7);
    }
    // views
    @NonNull
    public final android.widget.TextView distributorNameView;
    @NonNull
    public final android.widget.LinearLayout functionPanelView;
    @NonNull
    public final android.widget.ImageView imageView;
    @NonNull
    public final com.library.view.ZHLoadingMessView loadingView;
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final android.widget.TextView washingMachineNameView;
    @NonNull
    private final android.widget.TextView addressView;
    @NonNull
    public final com.library.view.ZHNavigationView navigationView;
    // variables
    @Nullable
    private DistributorWashingMachine mModel;

    @NonNull
    public static ActivityDeviceFunctionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDeviceFunctionBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_device_function, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityDeviceFunctionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDeviceFunctionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityDeviceFunctionBinding>inflate(inflater, R.layout.activity_device_function, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityDeviceFunctionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDeviceFunctionBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry exactly this layout tag; any other tag, including null, throws with
        // the tag it found.
        if (!"layout/activity_device_function_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityDeviceFunctionBinding(bindingComponent, view);
    }
    public ActivityDeviceFunctionBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 observed-object slots: 0 for the address, 1 for the model, 2 for the machine.
        super(bindingComponent, root, 3);
        // Collects 8 views: slots 0 to 4 are found through binding tags and slots 5 to 7 through
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.distributorNameView = (android.widget.TextView) bindings[2];
        this.distributorNameView.setTag(null);
        this.functionPanelView = (android.widget.LinearLayout) bindings[6];
        this.imageView = (android.widget.ImageView) bindings[1];
        this.imageView.setTag(null);
        this.loadingView = (com.library.view.ZHLoadingMessView) bindings[7];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.washingMachineNameView = (android.widget.TextView) bindings[3];
        this.washingMachineNameView.setTag(null);
        this.addressView = (android.widget.TextView) bindings[4];
        this.addressView.setTag(null);
        this.navigationView = (com.library.view.ZHNavigationView) bindings[5];
        setRootTag(root);
        // Schedules a first pass so the image and texts are set even without a model; with none,
        // the texts get null and the image gets 0.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all pending bits with the invalidate bit 0x8; every mask in
                // executeBindings (0xa, 0xb, 0xe) includes it, so all views refresh.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // 1: id of the "model" variable
            if (BR.model == variableId) {
                setModel((DistributorWashingMachine) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setModel(@Nullable DistributorWashingMachine Model) {
        // Slot 1 holds the model itself; the address and machine slots are moved later, in
        // executeBindings.
        updateRegistration(1, Model);
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x2 is part of all three masks, so a new model re-reads the image, the address
            // texts and the machine name.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }
    @Nullable
    public DistributorWashingMachine getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches a change notice by slot: 0 to the address handler, 1 to the model handler, 2
        // to the machine handler; any other slot is not handled.
        switch (localFieldId) {
            case 0 :
                return onChangeModelWashingMachineAddress((WashingMachineAddress) object, fieldId);
            case 1 :
                return onChangeModel((DistributorWashingMachine) object, fieldId);
            case 2 :
                return onChangeModelWashingMachine((WashingMachine) object, fieldId);
        }
        return false;
    }
    // BR._all: any property changed
    private boolean onChangeModelWashingMachineAddress(WashingMachineAddress ModelWashingMachineAddress, int fieldId) {
        // Only whole-object notices (BR._all) mark the address dirty; single-property notices
        // return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModel(DistributorWashingMachine Model, int fieldId) {
        // Only whole-object notices mark the model dirty, which then refreshes every view group.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelWashingMachine(WashingMachine ModelWashingMachine, int fieldId) {
        // Only whole-object notices mark the machine dirty, which refreshes only the machine name.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are copied and cleared under the lock, so changes that arrive during this pass
            // set bits for the next pass.
            mDirtyFlags = 0;
        }
        int modelImage = 0;
        java.lang.String modelWashingMachineAddressTitle = null;
        com.pellarel.entity.WashingMachineAddress modelWashingMachineAddress = null;
        java.lang.String modelWashingMachineAddressAddress = null;
        com.pellarel.entity.DistributorWashingMachine model = mModel;
        com.pellarel.entity.WashingMachine modelWashingMachine = null;
        java.lang.String modelWashingMachineWashingMachineName = null;

        // 0xf is the union of all four bits, so nothing is read when no bit is set.
        if ((dirtyFlags & 0xfL) != 0) {


                // 0xa is model plus invalidate: the image depends only on the model. Example: a
                // notice from the address alone gives flags 0x1; 0x1 & 0xa = 0 skips the image,
                // 0x1 & 0xb = 1 refreshes the address texts, 0x1 & 0xe = 0 skips the name.
                if ((dirtyFlags & 0xaL) != 0) {

                        if (model != null) {
                            // read model.image
                            modelImage = model.getImage();
                        }
                }
                // 0xb adds the address bit to model and invalidate, since these texts change when
                // either the model or its address object changes.
                if ((dirtyFlags & 0xbL) != 0) {

                        if (model != null) {
                            // read model.washingMachineAddress
                            modelWashingMachineAddress = model.getWashingMachineAddress();
                        }
                        // Moves slot 0 to whatever address the model now holds, or to null when
                        // model or address is null, so notices keep coming from the current
                        // address object.
                        updateRegistration(0, modelWashingMachineAddress);


                        // With no address, title and address stay null and both text views are
                        // cleared.
                        if (modelWashingMachineAddress != null) {
                            // read model.washingMachineAddress.title
                            modelWashingMachineAddressTitle = modelWashingMachineAddress.getTitle();
                            // read model.washingMachineAddress.address
                            modelWashingMachineAddressAddress = modelWashingMachineAddress.getAddress();
                        }
                }
                // 0xe adds the machine bit to model and invalidate; an address-only change does
                // not reach the machine name.
                if ((dirtyFlags & 0xeL) != 0) {

                        if (model != null) {
                            // read model.WashingMachine
                            modelWashingMachine = model.getWashingMachine();
                        }
                        // Moves slot 2 to the model's current machine, or null, in the same way as
                        // the address slot.
                        updateRegistration(2, modelWashingMachine);


                        if (modelWashingMachine != null) {
                            // read model.WashingMachine.washingMachineName
                            modelWashingMachineWashingMachineName = modelWashingMachine.getWashingMachineName();
                        }
                }
        }
        // Same mask as the read step, so the two address texts are written only when their values
        // were just computed.
        if ((dirtyFlags & 0xbL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.distributorNameView, modelWashingMachineAddressTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.addressView, modelWashingMachineAddressAddress);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // The image goes through the static setImageResource on DistributorWashingMachine;
            // with a null model it receives 0.
            com.pellarel.entity.DistributorWashingMachine.setImageResource(this.imageView, modelImage);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Same 0xe mask as the read step, so the name is written only when it was just
            // computed.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.washingMachineNameView, modelWashingMachineWashingMachineName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.washingMachineAddress
        flag 1 (0x2L): model
        flag 2 (0x4L): model.WashingMachine
        flag 3 (0x8L): null
    flag mapping end*/
}
