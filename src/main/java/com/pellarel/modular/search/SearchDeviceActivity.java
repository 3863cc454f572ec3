/*
 * Searches devices by keyword and opens one that is online and free. initUIStyle shrinks the
 * SearchView text, then adds a list fragment that posts to the distributor device request sorted
 * by ONLINE in descending order. It registers the same item checks as the reservation screen. Each
 * non-empty change of the query text replaces the searchKey query parameter in requestParams and
 * calls reload, so the results follow typing.
 */
package com.pellarel.modular.search;

import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.SearchView;
import android.widget.TextView;

import com.library.BR;
import com.library.adapter.BaseListViewAdapter;
import com.library.fragment.ZHRefreshListViewFragment;
import com.library.utils.ZHTool;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pellarel.R;
import com.pellarel.app.BackActivity;
import com.pellarel.entity.DistributorWashingMachine;
import com.pellarel.modular.function.DeviceFunctionActivity;
import com.pellarel.request.Request;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SearchDeviceActivity extends BackActivity {

    @ViewInject(R.id.searchView)
    SearchView searchView;

    ZHRefreshListViewFragment refreshListViewFragment;

    /**
     * Holds the searchKey pair added last, so it can be removed before the next one is added and
     * only one searchKey is sent.
     */
    NameValuePair searchPair = null;
    RequestParams requestParams;

    @Override
    protected void initUI() {
        super.initUI();
        setContentView(R.layout.activity_search_device);
    }

    @Override
    protected void initUIStyle() {
        super.initUIStyle();
        // search_src_text is the platform id of the text field inside SearchView; looking it up by
        // name allows its text size to be set to 14sp.
        int id = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView textView = (TextView)searchView.findViewById(id);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);

        refreshListViewFragment=new ZHRefreshListViewFragment();
        // Cleared before the fragment is added and shown; requests then come from the reload calls
        // in the query listener.
        refreshListViewFragment.isInitLoad = false;
        addFragmentsNotSave(R.id.listViewPanel,refreshListViewFragment);
        showFragment(refreshListViewFragment);

        //设置请求数据
        requestParams=new RequestParams();
        requestParams.addBodyParameter("orderByName", "ONLINE");
        requestParams.addBodyParameter("orderByType", "DESC");
        refreshListViewFragment.setRequestParams(requestParams);
        refreshListViewFragment.setRequestUrl(Request.getDistributorWashingMachine(), DistributorWashingMachine.class);
        refreshListViewFragment.setAdapter(new BaseListViewAdapter<>(this, R.layout.cell_device, BR.model));
        refreshListViewFragment.setItemClickListener(new ZHRefreshListViewFragment.ItemClick() {
            @Override
            public <T> void onItemClick(T t) {
                DistributorWashingMachine distributorWashingMachine = (DistributorWashingMachine) t;
                // Same order as the reservation screen: offline first, then a sta of 10 or more is
                // an error, then any other nonzero sta means locked, and only sta 0 opens
                // DeviceFunctionActivity.
                if (distributorWashingMachine.getOnline()==0) {
                    ZHTool.showMess(SearchDeviceActivity.this, getResources().getString(R.string.deviceNoLine));
                } else if (distributorWashingMachine.getSta()>=10) {
                    ZHTool.showMess(SearchDeviceActivity.this, getResources().getString(R.string.deviceError));
                } else if (distributorWashingMachine.getSta()!=0) {
                    ZHTool.showMess(SearchDeviceActivity.this, getResources().getString(R.string.deviceLocking));
                } else {
                    //打开设备
                    Intent intent = new Intent(SearchDeviceActivity.this, DeviceFunctionActivity.class);
                    intent.putExtra(DistributorWashingMachine.class.getName(), distributorWashingMachine);
                    startActivity(intent);
                }
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit handling to the SearchView default; results
                // already update on each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Empty text is ignored, so no request is sent.
                if(!TextUtils.isEmpty(s)) {
                    if (searchPair!=null){
                        // Drop the previous pair so the query carries a single searchKey; on the
                        // first change searchPair is still null and nothing is removed.
                        requestParams.getQueryStringParams().remove(searchPair);
                    }
                    searchPair =new BasicNameValuePair("searchKey",s);
                    requestParams.addQueryStringParameter(searchPair);
                    refreshListViewFragment.reload();
                }
                return false;
            }
        });
    }
}
