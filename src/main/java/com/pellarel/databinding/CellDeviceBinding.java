/*
 * Binds one device list cell to a DistributorWashingMachine model, filling an address title, an
 * image, a number text with a status suffix and a distance text. Setting the model or a change
 * event from the model or its address ORs bits into mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears those bits under the lock, derives the texts from the
 * model's fields, and writes only the views whose source bits were set. The static inflate and
 * bind factories create the binding from the cell_device layout.
 */
package com.pellarel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.BR;
import com.pellarel.R;
import com.pellarel.entity.DistributorWashingMachine;
import com.pellarel.entity.WashingMachineAddress;

public class CellDeviceBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps the nextIcon view id to slot 5 of the bindings array, so mapBindings can find that view
     * by id.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.nextIcon, 5);
    }

    @NonNull
    public final TextView distributorNameView;
    @NonNull
    public final ImageView imageView;
    @Nullable
    private DistributorWashingMachine mModel;

    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView numberView;
    @NonNull
    private final TextView distanceView;
    @NonNull
    public final ImageView nextIcon;

    /**
     * Bit 0x1 means the address changed, 0x2 the model changed and 0x4 everything is invalid. Bits
     * 0x8 and above exist only inside executeBindings, to record which branch of each status test
     * was taken.
     */
    private long mDirtyFlags = -1L;

    public CellDeviceBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the number of observed local fields: slot 0 is the address and slot 1 is the
        // model, matching the cases in onFieldChange.
        super(bindingComponent, root, 2);

        // Collects the 6 views of the layout into an array, where index 0 is the root and indexes
        // 1 to 4 are the bound views.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);

        this.distributorNameView = (TextView) bindings[2];
        // Clears the tag that mapBindings used to locate this view, so the view keeps no tag after
        // binding.
        this.distributorNameView.setTag(null);
        this.imageView = (ImageView) bindings[1]; this.imageView.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.numberView = (TextView) bindings[3]; this.numberView.setTag(null);
        this.distanceView = (TextView) bindings[4]; this.distanceView.setTag(null);
        // nextIcon is found through sViewsWithIds, so its tag is not cleared.
        this.nextIcon = (ImageView) bindings[5];
        setRootTag(root);

        // Forces the first executeBindings to write every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x4 instead of ORing it in, because 0x4 alone already passes the 0x7 check
            // and also enters the 0x6 branch in executeBindings.
            mDirtyFlags  = 4;

        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Only BR.model is accepted. Any other id returns false and leaves the binding unchanged.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable id of "model"
        if (BR.model == variableId) {
            setModel((DistributorWashingMachine) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setModel(@Nullable DistributorWashingMachine model) {
        // Moves the slot 1 listener onto the new model, so change events from the old model stop
        // marking this binding dirty.
        updateRegistration(1, model);
        this.mModel = model;
        synchronized(this) {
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
        switch (localFieldId) {
            case 0 :
                return onChangeModelWashingMachineAddress((WashingMachineAddress) object, fieldId);
            case 1 :
                return onChangeModel((DistributorWashingMachine) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelWashingMachineAddress(WashingMachineAddress ModelWashingMachineAddress, int fieldId) {
        // Only BR._all marks the title dirty. Other field ids return false and trigger no
        // rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModel(DistributorWashingMachine Model, int fieldId) {
        // As with the address, only BR._all marks the model dirty. A single-field change event is
        // ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives during binding sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        int modelImage = 0;
        java.lang.Integer modelOnline = null;
        boolean modelOffline = false;
        java.lang.String modelWashingMachineAddressTitle = null;
        java.lang.Integer modelSta = null;
        boolean modelStaRunning = false;
        WashingMachineAddress modelWashingMachineAddress = null;
        double modelDistance = 0;
        java.lang.String staLabel = null;
        int intModelOnline = 0;
        DistributorWashingMachine model = mModel;
        java.lang.String stringModelNum = null;
        boolean modelStaZero = false;
        boolean modelStaFault = false;
        java.lang.String modelNumWithStatus = null;
        java.lang.String stringModelDistanceKm = null;
        java.lang.String statusSuffix = null;
        int intModelSta = 0;

        // A change to the address alone (0x1) refreshes only the title, while a model change or
        // invalidateAll (0x2 or 0x4) also refreshes the image, number and distance.
        if ((dirtyFlags & 0x7L) != 0) {
            if ((dirtyFlags & 0x6L) != 0) {

                if (model != null) {
                    // read model.image
                    modelImage = model.getImage();
                    // read model.online
                    modelOnline = model.getOnline();
                    // read model.distance
                    modelDistance = model.getDistance();
                    // read model.num
                    stringModelNum = model.getNum();
                }


                // read DynamicUtil.safeUnbox(model.online)
                intModelOnline = DynamicUtil.safeUnbox(modelOnline);
                // read model.distance + "km"
                stringModelDistanceKm = modelDistance + "km";
                // read DynamicUtil.safeUnbox(model.online) == 0
                modelOffline = (intModelOnline) == (0);
                // Sets 0x10 when offline (online unboxes to 0, which also happens when online is
                // null) and 0x8 otherwise, so the sta tests below run only for an online device.
                if((dirtyFlags & 0x6L) != 0) {
                    if(modelOffline) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
            }

            // The address is read on every pass through the 0x7 branch, because even an
            // address-only event must rebind its title.
            if (model != null) {
                // read model.washingMachineAddress
                modelWashingMachineAddress = model.getWashingMachineAddress();
            }
            // Re-registers slot 0 on the current address, so replacing the model's address moves
            // the listener to the new address object.
            updateRegistration(0, modelWashingMachineAddress);

            if (modelWashingMachineAddress != null) {
                // read model.washingMachineAddress.title
                modelWashingMachineAddressTitle = modelWashingMachineAddress.getTitle();
            }
        }
        // Sets 0x40 when sta is 0 (or null) and 0x20 otherwise, so the running test runs only for
        // a nonzero sta.
        if((dirtyFlags & 0x8L) != 0) {


                if (model != null) {
                    // read model.sta
                    modelSta = model.getSta();
                }


                // read DynamicUtil.safeUnbox(model.sta)
                intModelSta = DynamicUtil.safeUnbox(modelSta);
                // read DynamicUtil.safeUnbox(model.sta) == 0
                modelStaZero = (intModelSta) == (0);
            if((dirtyFlags & 0x8L) != 0) {
                if(modelStaZero) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }
        // Sets 0x100 when sta is 1 and 0x80 otherwise, so the threshold test runs only when the
        // device is not running.
        if((dirtyFlags & 0x20L) != 0) {


                if (model != null) {
                    // read model.sta
                    modelSta = model.getSta();
                }


                // read DynamicUtil.safeUnbox(model.sta)
                intModelSta = DynamicUtil.safeUnbox(modelSta);
                // read DynamicUtil.safeUnbox(model.sta) == 1
                modelStaRunning = (intModelSta) == (1);
            if((dirtyFlags & 0x20L) != 0) {
                if(modelStaRunning) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }
        // For sta of 10 or more the first label is chosen. For any other value that is not 0 or 1
        // (for example 5) the second label is chosen.
        if((dirtyFlags & 0x80L) != 0) {

                // read DynamicUtil.safeUnbox(model.sta) >= 10
                modelStaFault = (intModelSta) >= (10);
            if((dirtyFlags & 0x80L) != 0) {
                if(modelStaFault) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }


                // read DynamicUtil.safeUnbox(model.sta) >= 10 ? "[设备故障]" : "[锁定中]"
                staLabel = (modelStaFault) ? ("[设备故障]") : ("[锁定中]");
        }
        // The conditions are applied from the innermost outward: the running label replaces the
        // label from the threshold test, and sta 0 and offline each replace the result with an
        // empty string.
        if((dirtyFlags & 0x20L) != 0) {


                // read DynamicUtil.safeUnbox(model.sta) == 1 ? "[运行中]" : (fault or locked label)
                staLabel = (modelStaRunning) ? ("[运行中]") : (staLabel);
        }
        if((dirtyFlags & 0x8L) != 0) {


                // read DynamicUtil.safeUnbox(model.sta) == 0 ? "" : (status label)
                staLabel = (modelStaZero) ? ("") : (staLabel);
        }
        // Worked case: online 1, sta 12 and num A7 give bits 0x8, 0x20, 0x80 and 0x400, so the
        // number text is A7 followed by the first threshold label. With online 0 the text is the
        // number alone.
        if((dirtyFlags & 0x6L) != 0) {


                // read DynamicUtil.safeUnbox(model.online) == 0 ? "" : (status label)
                statusSuffix = (modelOffline) ? ("") : (staLabel);
                // read model.num + status suffix
                modelNumWithStatus = new StringBuilder()
                    .append(stringModelNum)
                    .append(statusSuffix)
                    .toString();
        }

        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.distributorNameView, modelWashingMachineAddressTitle);
        }
        // Image, number and distance depend only on model fields, so an address-only change (0x1)
        // leaves these views untouched. A distance of 1.5 is shown as 1.5km.
        if ((dirtyFlags & 0x6L) != 0) {
            // The image is set through a static method on DistributorWashingMachine, which
            // receives the view and the model's image value.
            DistributorWashingMachine.setImageResource(this.imageView, modelImage);
            TextViewBindingAdapter.setText(this.numberView, modelNumWithStatus);
            TextViewBindingAdapter.setText(this.distanceView, stringModelDistanceKm);
        }
    }

    @NonNull
    public static CellDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CellDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil so that a binding can be created even when the inflated
        // view is attached to the given parent.
        return DataBindingUtil.<CellDeviceBinding>inflate(inflater, R.layout.cell_device, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CellDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CellDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then binds through the tag check in bind.
        return bind(inflater.inflate(R.layout.cell_device, null, false), bindingComponent);
    }
    @NonNull
    public static CellDeviceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CellDeviceBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The data binding build tags the root of cell_device with this value, so a view inflated
        // from any other layout is rejected here before the cast in the constructor.
        if (!"layout/cell_device_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CellDeviceBinding(bindingComponent, view);
    }
}
