/*
 * Paged list screen. When its view is set up, it wires a pull-down refresh layout, a list with a
 * footer loading view and an empty-data message, and loads page one if isInitLoad is set. load()
 * sends pageSize and pageNo with a POST to requestUrl. For a reply with code 1 it parses data.list
 * into clazz items and adds them to adapter.datas. Scrolling to the bottom while idle asks for the
 * next page, and a pull-down or reload() starts again from page one. isLoading, isOver and pageNum
 * are shared by the scroll listener, the refresh callback and the request callbacks. setAdapter
 * and setRequestUrl must come before any load.
 */
package com.library.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.library.R;
import com.library.adapter.BaseListViewAdapter;
import com.library.utils.ReadJson;
import com.library.view.ZHLoadingMessView;
import com.library.view.ZHLoadingView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ZHRefreshListViewFragment<T> extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    private BGARefreshLayout mRefreshLayout;

    /**
     * 请求地址
     */
    public String requestUrl;

    /**
     * 每页请求数据
     */
    public int pageSize = 10;

    /**
     * 请求页数
     */
    public int pageNum = 1;

    /**
     * 表单提交数据
     */
    public RequestParams requestParams;

    /**
     * 初始化加载
     */
    public boolean isInitLoad = true;

    /**
     * 列表
     */
    public ListView listView;

    /**
     * 加载对象
     */
    public ZHLoadingMessView loadingView;

    /**
     * 用于请求数据的Adapter
     */
    public BaseListViewAdapter adapter;

    /**
     * 列表数据解析的类
     */
    public Class clazz;


    /**
     * listView 列表点击事件
     * */
    ItemClick itemClickListener;


    /**
     * Receives the data item at the clicked position.
     */
    public interface ItemClick {
        public <T> void onItemClick(T t);
    }



    //请求页参数
    NameValuePair pageSizePair;
    /**
     * The pairs added last are kept so that load can remove them by name and value before adding
     * new ones. Without this, pageNo and pageSize would pile up in the query across loads.
     */
    NameValuePair pageNoPair;

    /**
     * 列表点击能力
     */
    public boolean listViewClickable = true;

    /**
     * 列表分割线是否显示
     */
    public boolean listViewLine = true;

    /**
     * 提示信息
     */
    public TextView notDataMessView;

    /**
     * 底部加载对象
     */
    public View loadNextView;

    /**
     *  列表位置
     */
    int itemIndex;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must hold the refreshView, notDataMessView, listView and loadingView that
        // initUI looks up.
        return inflater.inflate(R.layout.fragment_refresh_listview, container, false);
    }

    @Override
    public void initUI() {
        super.initUI();
        mRefreshLayout = (BGARefreshLayout)thisView.findViewById(R.id.refreshView);

        // 设置下拉刷新和上拉加载更多的风格     参数1：应用程序上下文，参数2：是否具有上拉加载更多功能
        BGANormalRefreshViewHolder bgaNormalRefreshViewHolder = new BGANormalRefreshViewHolder(getContext(), false);

        // Load-more in the layout is off (false above). Paging is done by the scroll listener, and
        // onBGARefreshLayoutBeginLoadingMore returns false.
        bgaNormalRefreshViewHolder.setTopAnimDuration(250);

        // 为BGARefreshLayout 设置下拉刷新以及上拉加载更多的风格
        mRefreshLayout.setRefreshViewHolder(bgaNormalRefreshViewHolder);

        // 为BGARefreshLayout 设置代理
        mRefreshLayout.setDelegate(this);


        //列表信息为空时，提示信息设置
        notDataMessView = (TextView) thisView.findViewById(R.id.notDataMessView);
        // Only the text set before initUI runs is shown; later setNotDataMess calls do not update
        // it.
        notDataMessView.setText(notDataMess);


        //列表加载动画，属性设置
        listView = (ListView) thisView.findViewById(R.id.listView);
        // Each child starts 0.09 of the animation's length after the one before it.
        LayoutAnimationController addViewAnimation = new LayoutAnimationController(
                AnimationUtils.loadAnimation(getContext(), R.anim.list_view_in_for_button_to_top));
        // 设置控件显示间隔时间
        addViewAnimation.setDelay(0.09f);
        // 设置控件显示顺序
        addViewAnimation.setOrder(LayoutAnimationController.ORDER_NORMAL);
        listView.setLayoutAnimation(addViewAnimation);

        //滚动监听
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // The count includes the footer, so with 10 items the count is 11 and the
                    // bottom is reached when the last visible position is 10.
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:

                        //判断是否滚动到底部
                        if (view.getLastVisiblePosition() == view.getCount() - 1) {
                            //加载更多功能的代码
                            if(!isOver && !isLoading){
                                //加载下一页
                                loadNextView.setVisibility(View.VISIBLE);
                                // pageNum is advanced before the request. Failure paths step it
                                // back, so the same page is asked for again.
                                pageNum++;
                                load();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Records the first visible position on every scroll.
                itemIndex = firstVisibleItem;
            }
        });

        // The flag is read only here, so setListViewClickable must be called before the view is
        // set up.
        if (listViewClickable) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if(itemClickListener != null)
                    itemClickListener.onItemClick(adapter.datas.get(position));
                }
            });
        } else {
            // An empty drawable as the selector removes the press highlight.
            listView.setSelector(new BitmapDrawable());
        }

        //是否显示线样式
        if (!listViewLine) {
            listView.setDividerHeight(0);
        }


        //加载对象
        loadingView = (ZHLoadingMessView) thisView.findViewById(R.id.loadingView);
        loadingView.setVisibility(View.GONE);
        loadNextView = LayoutInflater.from(getContext()).inflate(R.layout.view_next_loading,null);
        loadNextView.setVisibility(View.GONE);
        ZHLoadingView nextLoadingView = (ZHLoadingView)loadNextView.findViewById(R.id.loadingView);
        // The spinner is started once. Showing or hiding the footer is what shows or hides it.
        nextLoadingView.start();

        // The footer is added before load sets the adapter; older platforms reject addFooterView
        // once an adapter is set.
        listView.addFooterView(loadNextView,null,false);
        listView.setFooterDividersEnabled(false);
        // Page one is requested at once, so the setters must run before the view is created.
        if (isInitLoad) {
            nextLoadingView.setVisibility(View.VISIBLE);
            load();
        }
    }


    String notDataMess = "暂无数据";

    /**
     * 设置无数据时的提示信息
     * @param notDataMess
     * */
    public void setNotDataMess(String notDataMess) {
        this.notDataMess = notDataMess;
    }
    /**
     * 设置列表是否可点击
     * @param listViewClickable
     * */
    public void setListViewClickable(boolean listViewClickable) {
        this.listViewClickable = listViewClickable;
    }

    /**
     * 设置列表分割线是否显示
     * @param listViewLine
     * */
    public void setListViewLine(boolean listViewLine) {
        this.listViewLine = listViewLine;
    }
    /**
     * 设置列表点击事件
     * @param itemClickListener
     * */
    public void setItemClickListener(ItemClick itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    /**
     * 设置Adapter
     * @param adapter
     * @return
     * */
    public ZHRefreshListViewFragment setAdapter(BaseListViewAdapter adapter) {
        // Returns this so the setters can be chained.
        this.adapter = adapter;
        return this;
    }



    /**
     * 设置请求地址及数据解析的类
     * @param requestUrl
     * @param clazz
     * @return
     * */
    public ZHRefreshListViewFragment setRequestUrl(String requestUrl, Class clazz) {
        this.requestUrl = requestUrl;
        // Used by ReadJson.startModels as the type of each list item.
        this.clazz = clazz;
        return this;
    }


    /**
     * 设置请求参数
     * @param requestParams
     * @return
     * */
    public ZHRefreshListViewFragment setRequestParams(RequestParams requestParams) {
        this.requestParams = requestParams;
        return this ;
    }

    /**
     * 设置每页数据量
     * @param pageSize
     * @return
     * */
    public ZHRefreshListViewFragment setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this ;
    }



    /**
     * 设置请求页数
     * @param pageNum
     * @return
     * */
    public ZHRefreshListViewFragment setPageNum(int pageNum) {
        // The next load asks for this page. reload and pull-down reset it to 1.
        this.pageNum = pageNum ;
        return this;
    }

    /**
     * True from load() until the matching reply arrives. The scroll listener does not page while
     * it is true.
     */
    Boolean isLoading = false;

    /**
     * Set when a page returns fewer than pageSize items. It stops scroll paging until a pull-down
     * or reload.
     */
    Boolean isOver = false;

    /**
     * 进行刷新
     * */
    public void reload() {
        // Same reset as a pull-down, without the refresh header animation.
        isOver = false;
        pageNum = 1;
        load();
    }


    /**
     * 进行加载
     * */
    public void load() {
        isLoading = true;

        // The adapter is attached on the first load, after the footer has been added.
        if(listView.getAdapter() == null){
            listView.setAdapter(adapter);
        }

        // The caller's RequestParams object is reused and changed in place.
        requestParams = requestParams == null ? new RequestParams() : requestParams;

        //移出原参数
        if(pageSizePair != null){
            requestParams.getQueryStringParams().remove(pageSizePair);
            requestParams.getQueryStringParams().remove(pageNoPair);
        }

        // Example: pageSize 10 and pageNum 3 give pageSize=10 and pageNo=3.
        pageSizePair =  new BasicNameValuePair("pageSize",pageSize + "");
        pageNoPair = new BasicNameValuePair("pageNo" , pageNum + "");
        requestParams.addQueryStringParameter(pageSizePair);
        requestParams.addQueryStringParameter(pageNoPair);

        LogUtils.i("加载:" + pageNum + "页");
        // A pull-down while a later page is loading makes that page's answer stale; it is dropped.
        final int page = pageNum;
        HttpUtils httpUtils = new HttpUtils();
        // An expiry of 1 ms keeps a repeated request from being answered out of the HTTP cache.
        httpUtils.configCurrentHttpCacheExpiry(1);
        httpUtils.send(HttpRequest.HttpMethod.POST, requestUrl, requestParams, new RequestCallBack<Object>() {
            @Override
            public void onStart() {
                super.onStart();
                LogUtils.i("请求数据" + requestUrl);
            }

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                // Example: page 3 is pending when a pull-down sets pageNum to 1, so the page 3
                // reply compares 3 with 1 and is ignored. isLoading stays as the newer load set
                // it.
                if (page != pageNum) return;
                isLoading = false;

                loadingView.setVisibility(View.GONE);
                loadNextView.setVisibility(View.GONE);
                // The refresh header is ended after scroll loads too; the call covers both ways a
                // load starts.
                mRefreshLayout.endRefreshing();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result.toString());

                    // Code 1 means data.list holds the items. Missing keys throw JSONException,
                    // which is caught below and leaves the list unchanged and pageNum stepped back.
                    if(jsonObject.getInt("code") == 1) {
                        // data.list is turned back into a string and parsed into a list of clazz
                        // items.
                        List<T> objModels = ReadJson.startModels(jsonObject.getJSONObject("data").get("list").toString(), clazz);
                        LogUtils.i("数据量为：" + objModels.size());
                        //如果是第一页，则重新加载资源
                        if (pageNum == 1) {
                            // Page one replaces the list, and the empty-data message is updated
                            // only for page one.
                            adapter.datas.clear();
                            notDataMessView.setVisibility(objModels.size() <= 0 ? View.VISIBLE : View.GONE);
                        }
                        //判断是否结束
                        if (objModels.size() < pageSize) {
                            isOver = true;
                        }
                        adapter.datas.addAll(objModels);
                        //通知适配器更新
                        adapter.notifyDataSetChanged();
                    }else {
                        // A failure code steps pageNum back, so the next scroll asks for the same
                        // page again; isOver and the list stay unchanged.
                        if (pageNum > 1) pageNum--;
                        Toast.makeText(getContext() , jsonObject.getString("mess") , Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A parse failure steps pageNum back like a failure code, and the list is left
                    // unchanged.
                    if (pageNum > 1) pageNum--;
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Stale failures are ignored like stale successes. A current failure leaves isOver
                // and the list unchanged.
                if (page != pageNum) return;
                isLoading = false;
                if (pageNum > 1) pageNum--;
                //加载失败操作
                loadingView.setVisibility(View.GONE);
                loadNextView.setVisibility(View.GONE);
                mRefreshLayout.endRefreshing();
            }
        });
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // isLoading is not checked, so this can overlap a pending load; the page check in the
        // callbacks drops the older reply.
        isOver = false;
        pageNum = 1;
        load();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the layout that no load-more has started.
        return false;
    }
}
