/*
 * Shows washing machine types as tabs, each with its own refreshable list of devices, and opens a
 * device when the user taps one that is free. initUIStyle requests all types over HTTP, and the
 * success callback passes them to drawWashingMachine. That method builds a tab adapter whose
 * getView creates a list fragment for each type inside deviceListView and records it in
 * refreshListViewFragments. The tab click listener swaps the icon and text color of the selected
 * and the previous tab, and shows only the fragment at the clicked index. The search button opens
 * SearchDeviceActivity.
 */
package com.pellarel.modular.reserve;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.library.BR;
import com.library.adapter.BaseListViewAdapter;
import com.library.fragment.ZHRefreshListViewFragment;
import com.library.utils.XHttpTool;
import com.library.utils.XRequestCallBack;
import com.library.utils.ZHTool;
import com.library.view.ZHImageView;
import com.library.view.ZHTabView;
import com.library.view.ZHTextView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pellarel.R;
import com.pellarel.app.BackActivity;
import com.pellarel.entity.DistributorWashingMachine;
import com.pellarel.entity.WashingMachine;
import com.pellarel.modular.function.DeviceFunctionActivity;
import com.pellarel.modular.search.SearchDeviceActivity;
import com.pellarel.request.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 首预约界面
 */
public class ReserveActivity extends BackActivity {


    @ViewInject(R.id.menuPanelView)
    ZHTabView menuPanelView;

    @ViewInject(R.id.devicePanelView)
    RelativeLayout devicePanelView;

    /**
     * Filled by the adapter's getView; position i must hold the fragment made for tab i, because
     * the tab click handler shows refreshListViewFragments.get(i).
     */
    List<ZHRefreshListViewFragment> refreshListViewFragments = new ArrayList<>();

    @Override
    protected void initUI() {
        super.initUI();
        setContentView(R.layout.activity_reserve);
    }

    @Override
    protected void initUIStyle() {
        super.initUIStyle();
        // Fetching runs after the base style setup; the tab bar stays empty until the request
        // succeeds.
        getWashingMachine();
    }

    @OnClick(R.id.deviceSearchView)
    public void openSearchView(View view) {
        Intent intent = new Intent(this, SearchDeviceActivity.class);
        startActivity(intent);
    }

    /**
     * 获取所有洗衣机
     */
    private void getWashingMachine() {
        XHttpTool httpTool = new XHttpTool(this);
        httpTool.setRequestCallBack(new XRequestCallBack() {
            @Override
            public <T> void onSuccessForEntitys(List<T> resultEntitys) throws Exception {
                // The cast holds because sendPost below names WashingMachine.class as the entity
                // type to parse.
                drawWashingMachine((List<WashingMachine>) resultEntitys);
            }
        });
        httpTool.sendPost(Request.getWashingMachine(), WashingMachine.class);
    }

    /**
     * 绘制洗衣机
     *
     * @param washingMachines
     */
    private void drawWashingMachine(final List<WashingMachine> washingMachines) {

        //适配器
        ZHTabView.Adapter adapter = new ZHTabView.Adapter() {
            @Override
            public int count() {
                return washingMachines.size();
            }

            @Override
            public View getView(int i) {
                final WashingMachine washingMachine = washingMachines.get(i);
                View view = LayoutInflater.from(ReserveActivity.this).inflate(R.layout.cell_tab_view, null);
                ZHImageView imageView = (ZHImageView) view.findViewById(R.id.imageView);
                // The icon resource name comes from the machine name, and the same name with an
                // "_a" suffix is the selected variant. Both ids are stored on the view so the
                // click handler can swap between them.
                imageView.setImageResource(ZHTool.getResource(ReserveActivity.this, WashingMachine.getIcon(washingMachine.getWashingMachineName())));
                imageView.imageRes = ZHTool.getResource(ReserveActivity.this, WashingMachine.getIcon(washingMachine.getWashingMachineName()));
                imageView.selectImageRes = ZHTool.getResource(ReserveActivity.this, WashingMachine.getIcon(washingMachine.getWashingMachineName()) + "_a");

                ZHTextView textView = (ZHTextView) view.findViewById(R.id.textView);
                // selectColor and color are read back by the click handler to color the selected
                // tab and the previous tab.
                textView.selectColor=getResources().getColor(R.color.button1);
                textView.color=Color.GRAY;
                textView.setText(washingMachine.getWashingMachineName());

                ZHRefreshListViewFragment refreshListViewFragment = new ZHRefreshListViewFragment();
                // Each call to getView adds another fragment to deviceListView and to the list, so
                // the list grows with every view built.
                addFragmentsNotSave(R.id.deviceListView, refreshListViewFragment);
                refreshListViewFragments.add(refreshListViewFragment);
                //设置请求数据
                RequestParams params = new RequestParams();
                // Limits the list to devices of this machine type, sorted by the ONLINE field in
                // descending order.
                params.addBodyParameter("washingMachineId", washingMachine.getId());
                params.addBodyParameter("orderByName", "ONLINE");
                params.addBodyParameter("orderByType", "DESC");
                refreshListViewFragment.setRequestParams( params);
                refreshListViewFragment.setRequestUrl(Request.getDistributorWashingMachine(), DistributorWashingMachine.class);
                refreshListViewFragment.setAdapter(new BaseListViewAdapter<>(ReserveActivity.this, R.layout.cell_device, BR.model));
                refreshListViewFragment.setItemClickListener(new ZHRefreshListViewFragment.ItemClick() {
                    @Override
                    public <T> void onItemClick(T t) {
                        DistributorWashingMachine distributorWashingMachine = (DistributorWashingMachine) t;
                        // Checks run in order: offline first, then a sta of 10 or more is an
                        // error, then any other nonzero sta means locked. For example, online 1
                        // with sta 12 shows deviceError, sta 3 or -1 shows deviceLocking, and only
                        // a nonzero online with sta 0 opens the device.
                        if (distributorWashingMachine.getOnline()==0) {
                            ZHTool.showMess(ReserveActivity.this, getResources().getString(R.string.deviceNoLine));
                        } else if (distributorWashingMachine.getSta()>=10) {
                            ZHTool.showMess(ReserveActivity.this, getResources().getString(R.string.deviceError));
                        } else if (distributorWashingMachine.getSta()!=0) {
                            ZHTool.showMess(ReserveActivity.this, getResources().getString(R.string.deviceLocking));
                        } else {
                            //打开设备
                            Intent intent = new Intent(ReserveActivity.this, DeviceFunctionActivity.class);
                            // The device is passed with its class name as the key, so the
                            // receiving activity must read it with the same key.
                            intent.putExtra(DistributorWashingMachine.class.getName(), distributorWashingMachine);
                            startActivity(intent);
                        }
                    }
                });
                return view;
            }
        };

        //菜单点击事件
        menuPanelView.setClickMenuListener((i, view, lastView) -> {
            LogUtils.i("显示:" + i);
            // lastView is null when no tab was selected before, so there is nothing to restore.
            if(lastView!=null) {
                ZHImageView lastImageView = (ZHImageView) lastView.findViewById(R.id.imageView);
                ZHTextView lastTextView = (ZHTextView) lastView.findViewById(R.id.textView);
                lastImageView.setImageResource(lastImageView.imageRes);
                lastTextView.setTextColor(lastTextView.color);
            }
            ZHImageView imageView = (ZHImageView) view.findViewById(R.id.imageView);
            ZHTextView textView = (ZHTextView) view.findViewById(R.id.textView);
            imageView.setImageResource(imageView.selectImageRes);
            textView.setTextColor(textView.selectColor);

            // Hide every fragment first so that only the chosen one remains visible.
            for (ZHRefreshListViewFragment refreshListViewFragment:refreshListViewFragments){
                hideFragment(refreshListViewFragment);
            }
            showFragment(refreshListViewFragments.get(i));
        });
        menuPanelView.setAdapter(adapter);
    }
}
