/*
 * A grid adapter over a caller-supplied list of PayTypeBean. Each cell shows its bean's icon and
 * name, and getPayType turns a tapped position back into its Platform. The list is read live, so
 * changes to it show up on the next redraw.
 */
package com.drateno.android.sdk.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drateno.android.core.utils.RR;
import com.drateno.android.sdk.Yodo1PayCallback.Platform;

import java.util.List;

/**
 * 收银台支付方式的格子列表
 *
 */
public class Yodo1CashierGridViewAdapter extends BaseAdapter {

	private Context context;
	private List<PayTypeBean> data;

	public Yodo1CashierGridViewAdapter(Context context, List<PayTypeBean> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// data must not be null; it is read on every call.
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are stable only while the list order is
		// unchanged.
		return position;
	}

	public Platform getPayType(int position) {
		return data.get(position).payType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is reused as it is; both views are rebound below, so no icon or name
		// carries over from an earlier position.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(RR.layout(context, "drateno_games_item_paytype"), parent, false);
		}
		PayTypeBean bean = data.get(position);
		// The ids are resolved by resource name through RR on every bind.
		ImageView icon = (ImageView) convertView.findViewById(RR.id(context, "cashier_item_paytype_icon"));
		TextView name = (TextView) convertView.findViewById(RR.id(context, "cashier_item_paytype_name"));
		icon.setImageResource(bean.image);
		name.setText(bean.name);
		return convertView;
	}

	/**
	 * image is a drawable resource id passed to setImageResource; payType is what getPayType
	 * returns for the cell.
	 */
	public static class PayTypeBean {
		public int image;
		public String name;
		public Platform payType;
	}
}
