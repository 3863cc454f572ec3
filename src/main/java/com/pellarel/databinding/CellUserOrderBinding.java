/*
 * Binds one UserOrder to the views of a user-order list cell. It fills text labels, toggles
 * visibility by status codes, picks a start-self icon and wires three click handlers back to the
 * order. Callers inflate or bind a view and then call setModel; each change sets bits in
 * mDirtyFlags and requests a rebind, and executeBindings later reads and clears those bits to
 * refresh only the views whose inputs changed. The order, its DistributorWashingMachine and that
 * machine's WashingMachine are observed under local ids 2, 1 and 0, so a change in any of them
 * comes back through onFieldChange into the same flag word, which is only touched under the
 * binding's own lock.
 */
package com.pellarel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.BR;
import com.pellarel.R;
import com.pellarel.entity.DistributorWashingMachine;
import com.pellarel.entity.UserOrder;
import com.pellarel.entity.WashingMachine;

/**
 * Each dirty bit stands for one input: 1 washing machine, 2 distributor machine, 4 order, 8 its
 * startSelf value, 16 full refresh. executeBindings tests unions of these, for example 20 (4 or
 * 16) for everything read straight off the order.
 */
public class CellUserOrderBinding extends ViewDataBinding {
    /**
     * There are no included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the two views that carry ids but no bound expressions to slots 16 and 17 of the
     * mapBindings array; filled in the static block.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView imageView;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final RelativeLayout mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final TextView mboundView7;
    @NonNull
    private final TextView mboundView8;
    @NonNull
    private final LinearLayout mboundView9;
    @NonNull
    private final LinearLayout mboundView10;
    @NonNull
    private final LinearLayout mboundView11;
    @NonNull
    private final TextView mboundView12;
    @NonNull
    private final LinearLayout mboundView13;
    @NonNull
    private final ImageView mboundView14;
    @NonNull
    private final ImageView mboundView15;
    /**
     * The order currently shown. It may be null, in which case executeBindings still runs, leaves
     * the click listeners null and builds labels that end in the text "null".
     */
    @Nullable
    private UserOrder mModel;
    /**
     * These listener objects are created on the first bind with a non-null order and then reused;
     * only their target order is swapped through setValue.
     */
    private CellUserOrderBinding.OnClickListenerImpl2 mModelCancelOrderAndroidViewViewOnClickListener;
    private CellUserOrderBinding.OnClickListenerImpl1 mModelExecuteClickAndroidViewViewOnClickListener;
    private CellUserOrderBinding.OnClickListenerImpl mModelClickSelfBtnAndroidViewViewOnClickListener;
    /**
     * Starts with every bit set, but the constructor's invalidateAll immediately narrows it to 16,
     * which every mask in executeBindings includes.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final TextView textView;

    public CellUserOrderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the number of observable slots the base class tracks, matching local field ids
        // 0 to 2 used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 3);
        // mapBindings walks the view tree and fills 18 slots: tagged bound views land at their tag
        // index, and the two id-only views land at 16 and 17 through sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.imageView = (ImageView) bindings[16];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clearing the tag removes the binding marker once the view is captured; this is done for
        // each tagged view but not for imageView and textView, which were found by id.
        this.mboundView0.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (LinearLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (ImageView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (ImageView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.textView = (TextView) bindings[17];
        // Links the root view to this binding so DataBindingUtil can find the binding from the
        // view later.
        this.setRootTag(root);
        // Schedules a first full bind, so the views show model-less values until setModel is
        // called.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR replaces any pending bits; 16 alone is enough because
            // every mask tested in executeBindings contains it.
            this.mDirtyFlags = 16L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Only this binding's own flags are checked; a nonzero value means executeBindings
            // still has work to do.
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Only BR.model maps to the model. Any other id is ignored and false is returned.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.model == variableId) {
            // A value of another type passed under BR.model fails this cast with a
            // ClassCastException.
            this.setModel((UserOrder) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setModel(@Nullable UserOrder Model) {
        // Registering first moves the property listener from the old order to the new one under id
        // 2, so changes on a replaced order stop reaching this binding.
        this.updateRegistration(2, Model);
        this.mModel = Model;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(BR.model);
        // The views are refreshed later in executeBindings, not here, so several setter calls
        // before the next frame collapse into one pass.
        super.requestRebind();
    }

    @Nullable
    public UserOrder getModel() {
        return this.mModel;
    }

    /**
     * localFieldId is the slot given to updateRegistration; returning true tells the base class
     * that a rebind is needed.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeModelDistributorWashingMachineWashingMachine((WashingMachine) object, fieldId);
            case 1:
                return this.onChangeModelDistributorWashingMachine((DistributorWashingMachine) object, fieldId);
            case 2:
                return this.onChangeModel((UserOrder) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeModelDistributorWashingMachineWashingMachine(WashingMachine ModelDistributorWashingMachineWashingMachine, int fieldId) {
        // Only BR._all, a whole-object change, triggers a refresh. Other fields of the washing
        // machine are ignored.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Bit 2 is part of masks 22 and 23, so a whole-object change on the distributor machine
     * refreshes the start-self icon visibility and the self-cleaning views.
     */
    private boolean onChangeModelDistributorWashingMachine(DistributorWashingMachine ModelDistributorWashingMachine, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * BR._all dirties all model-driven views (bit 4). BR.startSelf sets bit 8, which only the
     * start-self icon mask (28) reads.
     */
    private boolean onChangeModel(UserOrder Model, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }

            return true;
        } else if (fieldId == BR.startSelf) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }

            return true;
        } else {
            return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and zeroing under the lock means a change that arrives while the views are
            // updated sets fresh bits and requests another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        View.OnClickListener ModelClickSelfBtnAndroidViewViewOnClickListener = null;
        View.OnClickListener ModelExecuteClickAndroidViewViewOnClickListener = null;
        View.OnClickListener ModelCancelOrderAndroidViewViewOnClickListener = null;
        String ModelWashingMachineAddressTitle = null;
        String ModelStaStr = null;
        Integer ModelSta = null;
        String ModelNum = null;
        String ModelMoneyStr = null;
        String ModelFunction = null;
        String ModelCreatetime = null;
        String ModelWashingMachineNum = null;
        Integer ModelStartSelf = null;
        int ModelStaInt = 0;
        String ModelNumText = null;
        String ModelStaText = null;
        String ModelMoneyText = null;
        String ModelFunctionText = null;
        String ModelCreatetimeText = null;
        String ModelAddressText = null;
        // Visibility values: 8 = View.GONE, 0 = View.VISIBLE
        int ModelStaAtLeast2ViewGONEViewVISIBLE = 0;
        int ModelStaAbove2ViewGONEViewVISIBLE = 0;
        Drawable ModelStartSelfDrawable = null;
        DistributorWashingMachine ModelDistributorWashingMachine = null;
        Integer distributorWashingMachineSta = null;
        int distributorWashingMachineStaInt4ViewGONEViewVISIBLE = 0;
        boolean distributorWashingMachineStaInt5 = false;
        WashingMachine modelDistributorWashingMachineWashingMachine = null;
        String modelDistributorWashingMachineWashingMachineSelfCleaningCommand = null;
        boolean DistributorWashingMachineWashingMachineSelfCleaningCommandNull = false;
        int selfCleaningViewGONEViewVISIBLE = 0;
        UserOrder Model = this.mModel;
        // Mask 31 covers every input bit; the derived bits set further down are only local and
        // never stored back into mDirtyFlags.
        if ((dirtyFlags & 31L) != 0L) {
            // Mask 20 means the order or a full refresh changed: all labels and click wiring are
            // read directly from the order.
            if ((dirtyFlags & 20L) != 0L) {
                if (Model != null) {
                    CellUserOrderBinding.OnClickListenerImpl clickSelfBtnListener;
                    if (this.mModelClickSelfBtnAndroidViewViewOnClickListener == null) {
                        clickSelfBtnListener = new CellUserOrderBinding.OnClickListenerImpl();
                        this.mModelClickSelfBtnAndroidViewViewOnClickListener = clickSelfBtnListener;
                    } else {
                        clickSelfBtnListener = this.mModelClickSelfBtnAndroidViewViewOnClickListener;
                    }

                    // Inside this branch the order is non-null, so setValue returns the listener
                    // itself; with a null order the locals stay null and the views below lose
                    // their click handlers.
                    ModelClickSelfBtnAndroidViewViewOnClickListener = clickSelfBtnListener.setValue(Model);
                    CellUserOrderBinding.OnClickListenerImpl1 executeClickListener;
                    if (this.mModelExecuteClickAndroidViewViewOnClickListener == null) {
                        executeClickListener = new CellUserOrderBinding.OnClickListenerImpl1();
                        this.mModelExecuteClickAndroidViewViewOnClickListener = executeClickListener;
                    } else {
                        executeClickListener = this.mModelExecuteClickAndroidViewViewOnClickListener;
                    }

                    ModelExecuteClickAndroidViewViewOnClickListener = executeClickListener.setValue(Model);
                    ModelWashingMachineAddressTitle = Model.getWashingMachineAddressTitle();
                    ModelStaStr = Model.getStaStr();
                    ModelSta = Model.getSta();
                    ModelNum = Model.getNum();
                    ModelMoneyStr = Model.getMoneyStr();
                    ModelFunction = Model.getFunction();
                    ModelCreatetime = Model.getCreatetime();
                    ModelWashingMachineNum = Model.getWashingMachineNum();
                    CellUserOrderBinding.OnClickListenerImpl2 cancelOrderListener;
                    if (this.mModelCancelOrderAndroidViewViewOnClickListener == null) {
                        cancelOrderListener = new CellUserOrderBinding.OnClickListenerImpl2();
                        this.mModelCancelOrderAndroidViewViewOnClickListener = cancelOrderListener;
                    } else {
                        cancelOrderListener = this.mModelCancelOrderAndroidViewViewOnClickListener;
                    }

                    ModelCancelOrderAndroidViewViewOnClickListener = cancelOrderListener.setValue(Model);
                }

                // Labels are built even when the order is null, because StringBuilder turns null
                // parts into the text "null". The address ends up as title[number], for example
                // title A and number 7 give A[7].
                String ModelAddressTitleOpen = (new StringBuilder()).append(ModelWashingMachineAddressTitle).append("[").toString();
                // The number and status prefixes are read through a view's Resources, so they
                // follow the current configuration.
                ModelStaText = (new StringBuilder()).append(this.mboundView7.getResources().getString(R.string.userOrderStaTitle)).append(ModelStaStr).toString();
                // DynamicUtil.safeUnbox maps a null status to 0.
                ModelStaInt = DynamicUtil.safeUnbox(ModelSta);
                ModelNumText = (new StringBuilder()).append(this.mboundView2.getResources().getString(R.string.userOrderNumTitle)).append(ModelNum).toString();
                // The money, function and creation-time prefixes are fixed literals, unlike the
                // resource-based prefixes for number and status.
                ModelMoneyText = (new StringBuilder()).append("金额 : ").append(ModelMoneyStr).toString();
                ModelFunctionText = (new StringBuilder()).append("功能 : ").append(ModelFunction).toString();
                ModelCreatetimeText = (new StringBuilder()).append("下单时间 : ").append(ModelCreatetime).toString();
                String ModelAddressTitleNum = (new StringBuilder()).append(ModelAddressTitleOpen).append(ModelWashingMachineNum).toString();
                // Example: status 2 makes at-least-2 true and above-2 false, so mboundView10 goes
                // GONE while mboundView3 stays VISIBLE; status 3 hides both, and status 1 or null
                // hides neither.
                boolean ModelStaAtLeast2 = ModelStaInt >= 2;
                boolean ModelStaAbove2 = ModelStaInt > 2;
                if ((dirtyFlags & 20L) != 0L) {
                    if (ModelStaAtLeast2) {
                        dirtyFlags |= 64L;
                    } else {
                        dirtyFlags |= 32L;
                    }
                }

                if ((dirtyFlags & 20L) != 0L) {
                    if (ModelStaAbove2) {
                        dirtyFlags |= 1024L;
                    } else {
                        dirtyFlags |= 512L;
                    }
                }

                ModelAddressText = (new StringBuilder()).append(ModelAddressTitleNum).append("]").toString();
                ModelStaAtLeast2ViewGONEViewVISIBLE = ModelStaAtLeast2 ? 8 : 0;
                ModelStaAbove2ViewGONEViewVISIBLE = ModelStaAbove2 ? 8 : 0;
            }

            // Mask 28 adds the startSelf bit, so a startSelf-only change refreshes just the icon
            // without rebuilding the labels.
            if ((dirtyFlags & 28L) != 0L) {
                if (Model != null) {
                    ModelStartSelf = Model.getStartSelf();
                }

                // A null startSelf unboxes to 0 and therefore gets the quan_icon drawable.
                boolean ModelStartSelfInt0 = DynamicUtil.safeUnbox(ModelStartSelf) == 0;
                if ((dirtyFlags & 28L) != 0L) {
                    if (ModelStartSelfInt0) {
                        dirtyFlags |= 16384L;
                    } else {
                        dirtyFlags |= 8192L;
                    }
                }

                if (ModelStartSelfInt0) {
                    ModelStartSelfDrawable = this.getDrawableFromResource(this.mboundView15, R.drawable.quan_icon);
                } else {
                    ModelStartSelfDrawable = this.getDrawableFromResource(this.mboundView15, R.drawable.select_icon);
                }
            }

            // Mask 23 includes the distributor and washing machine bits, because the self-cleaning
            // visibility depends on both nested objects.
            if ((dirtyFlags & 23L) != 0L) {
                if (Model != null) {
                    ModelDistributorWashingMachine = Model.getDistributorWashingMachine();
                }

                // Re-registering under id 1 on each pass follows the order's current distributor
                // machine; passing null drops the listener on the previous one.
                this.updateRegistration(1, ModelDistributorWashingMachine);
                if (ModelDistributorWashingMachine != null) {
                    distributorWashingMachineSta = ModelDistributorWashingMachine.getSta();
                }

                // A missing distributor machine or a null status counts as 0, which is neither 4
                // nor 5.
                int distributorWashingMachineStaInt = DynamicUtil.safeUnbox(distributorWashingMachineSta);
                if ((dirtyFlags & 22L) != 0L) {
                    boolean distributorWashingMachineStaInt4 = distributorWashingMachineStaInt == 4;
                    if ((dirtyFlags & 22L) != 0L) {
                        if (distributorWashingMachineStaInt4) {
                            dirtyFlags |= 65536L;
                        } else {
                            dirtyFlags |= 32768L;
                        }
                    }

                    distributorWashingMachineStaInt4ViewGONEViewVISIBLE = distributorWashingMachineStaInt4 ? 8 : 0;
                }

                // Of the branch bits set here, only 128 (status not 5) is read later; it gates the
                // washing-machine lookup below.
                distributorWashingMachineStaInt5 = distributorWashingMachineStaInt == 5;
                if ((dirtyFlags & 23L) != 0L) {
                    if (distributorWashingMachineStaInt5) {
                        dirtyFlags |= 256L;
                    } else {
                        dirtyFlags |= 128L;
                    }
                }
            }
        }

        // The washing machine and its self-cleaning command are fetched only when the distributor
        // status is not 5, since status 5 already decides the outcome; slot 0 keeps its previous
        // registration in that case.
        if ((dirtyFlags & 128L) != 0L) {
            if (ModelDistributorWashingMachine != null) {
                modelDistributorWashingMachineWashingMachine = ModelDistributorWashingMachine.getWashingMachine();
            }

            // Registering under id 0 lets a whole-object change on the washing machine set bit 1
            // and reach the self-cleaning views.
            this.updateRegistration(0, modelDistributorWashingMachineWashingMachine);
            if (modelDistributorWashingMachineWashingMachine != null) {
                modelDistributorWashingMachineWashingMachineSelfCleaningCommand = modelDistributorWashingMachineWashingMachine.getSelfCleaningCommand();
            }

            DistributorWashingMachineWashingMachineSelfCleaningCommandNull = modelDistributorWashingMachineWashingMachineSelfCleaningCommand == null;
        }

        if ((dirtyFlags & 23L) != 0L) {
            // Example: status 5 hides regardless of the command; status 3 with a null command
            // hides; status 3 with any non-null command shows mboundView12 and mboundView13.
            boolean hideSelfCleaning = distributorWashingMachineStaInt5 ? true : DistributorWashingMachineWashingMachineSelfCleaningCommandNull;
            if ((dirtyFlags & 23L) != 0L) {
                if (hideSelfCleaning) {
                    dirtyFlags |= 4096L;
                } else {
                    dirtyFlags |= 2048L;
                }
            }

            selfCleaningViewGONEViewVISIBLE = hideSelfCleaning ? 8 : 0;
        }

        // These views are driven straight by the order; the static UserOrder helpers receive the
        // target view and the order, which may be null.
        if ((dirtyFlags & 20L) != 0L) {
            // setTopBg gets the unboxed status, so a null status arrives as 0.
            UserOrder.setTopBg(this.mboundView1, ModelStaInt);
            this.mboundView10.setVisibility(ModelStaAtLeast2ViewGONEViewVISIBLE);
            this.mboundView11.setOnClickListener(ModelCancelOrderAndroidViewViewOnClickListener);
            // mboundView13 gets its click handler here under mask 20 and its visibility at the
            // self-cleaning step under mask 23, so the two can change independently.
            this.mboundView13.setOnClickListener(ModelClickSelfBtnAndroidViewViewOnClickListener);
            UserOrder.selfStaImageView(this.mboundView14, Model);
            TextViewBindingAdapter.setText(this.mboundView2, ModelNumText);
            // The visibility is set before setSuperTime, which receives the same view together
            // with the order.
            this.mboundView3.setVisibility(ModelStaAbove2ViewGONEViewVISIBLE);
            UserOrder.setSuperTime(this.mboundView3, Model);
            TextViewBindingAdapter.setText(this.mboundView4, ModelAddressText);
            TextViewBindingAdapter.setText(this.mboundView5, ModelFunctionText);
            TextViewBindingAdapter.setText(this.mboundView6, ModelMoneyText);
            TextViewBindingAdapter.setText(this.mboundView7, ModelStaText);
            TextViewBindingAdapter.setText(this.mboundView8, ModelCreatetimeText);
            this.mboundView9.setOnClickListener(ModelExecuteClickAndroidViewViewOnClickListener);
            UserOrder.executePanelStyle(this.mboundView9, Model);
        }

        if ((dirtyFlags & 23L) != 0L) {
            this.mboundView12.setVisibility(selfCleaningViewGONEViewVISIBLE);
            this.mboundView13.setVisibility(selfCleaningViewGONEViewVISIBLE);
        }

        if ((dirtyFlags & 28L) != 0L) {
            // Runs on a startSelf-only change (bit 8) without touching this view's visibility,
            // which follows the distributor status instead.
            ImageViewBindingAdapter.setImageDrawable(this.mboundView15, ModelStartSelfDrawable);
        }

        if ((dirtyFlags & 22L) != 0L) {
            // Distributor status 4 hides the start-self icon whatever drawable it holds.
            this.mboundView15.setVisibility(distributorWashingMachineStaInt4ViewGONEViewVISIBLE);
        }

    }

    @NonNull
    public static CellUserOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent; the four-argument form accepts a custom
        // one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CellUserOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the cell layout by its id and creates the matching binding;
        // with attachToRoot true the new view is also added to root.
        return (CellUserOrderBinding) DataBindingUtil.inflate(inflater, R.layout.cell_user_order, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static CellUserOrderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CellUserOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the root tag check runs on this
        // path too.
        return bind(inflater.inflate(R.layout.cell_user_order, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static CellUserOrderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CellUserOrderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root tag is the marker written for this layout's root; any other view, including the
        // root of a different layout, is rejected with a RuntimeException.
        if (!"layout/cell_user_order_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new CellUserOrderBinding(bindingComponent, view);
        }
    }

    static {
        sIncludes = null;
        // Slots 16 and 17 follow the tagged views at 0 to 15, which is why mapBindings is given 18
        // slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView, 16);
        sViewsWithIds.put(R.id.textView, 17);
    }

    /**
     * Each of the three listener classes forwards clicks to the order it was last given. setValue
     * returns null for a null order, so executeBindings can pass the result straight to
     * setOnClickListener and clear the handler.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private UserOrder value;

        public CellUserOrderBinding.OnClickListenerImpl setValue(UserOrder value) {
            this.value = value;
            return value == null ? null : this;
        }

        public void onClick(View arg0) {
            // The listener is only handed to a view after setValue received a non-null order, so
            // value is set whenever this runs from that view.
            this.value.clickSelfBtn(arg0);
        }
    }

    /**
     * Forwards clicks to executeClick; executeBindings installs it on mboundView9.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener {
        private UserOrder value;

        public CellUserOrderBinding.OnClickListenerImpl1 setValue(UserOrder value) {
            this.value = value;
            return value == null ? null : this;
        }

        public void onClick(View arg0) {
            this.value.executeClick(arg0);
        }
    }

    /**
     * Forwards clicks to cancelOrder; executeBindings installs it on mboundView11.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener {
        private UserOrder value;

        public CellUserOrderBinding.OnClickListenerImpl2 setValue(UserOrder value) {
            this.value = value;
            return value == null ? null : this;
        }

        public void onClick(View arg0) {
            this.value.cancelOrder(arg0);
        }
    }
}
