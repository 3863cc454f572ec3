/*
 * Backs a ListView with one data-binding row layout. Count and items come straight from the public
 * datas list, which callers fill. getView inflates a row's binding once and reuses it when the row
 * is recycled. It then sets the item at the row's position as variableId and runs the bindings at
 * once, before returning the root view.
 */
package com.library.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a data-binding row layout: each row is bound to datas at its position through
 * the variable variableId.
 */
public class BaseListViewAdapter<T> extends BaseAdapter {

    public List<T> datas = new ArrayList<>();

    Context context;
    int layoutId;
    int variableId;

    public BaseListViewAdapter(Context context, int layoutId, int variableId) {
        this.context = context;
        this.layoutId = layoutId;
        this.variableId = variableId;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so an item's id changes when items before it are added to or
        // removed from datas.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already carries the binding made when it was inflated, so it is looked up
        // instead of inflated again. attachToParent is false because the ListView adds the row
        // itself.
        ViewDataBinding binding = convertView == null
                ? DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, parent, false)
                : DataBindingUtil.getBinding(convertView);
        binding.setVariable(variableId, datas.get(position));
        // Without this the new item would be applied only on the next frame, and a reused row
        // would briefly show its previous item.
        binding.executePendingBindings();
        return binding.getRoot();
    }
}
