/*
 * Adapter for the list of invited friends, each row showing the invited user's code and the invite
 * date from an InviteFriend item.
 */
package com.renverix.bacco.util.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renverix.bacco.R;
import com.renverix.bacco.entity.InviteFriend;
import com.renverix.bacco.util.adapter.base.BaseListAdapter;

import java.util.List;

/**
 * 已邀请的好友
 *
 */
public class InviteListAdapter extends BaseListAdapter {

	public InviteListAdapter(Context context, List list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated and wired only when no recycled view is offered; a reused row already
		// carries its ViewHolder in its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.invite_list_item, null);
			holder = new ViewHolder();
			holder.userCode = (TextView) convertView.findViewById(R.id.tvUserCode);
			holder.date = (TextView) convertView.findViewById(R.id.tvDate);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		InviteFriend friend = (InviteFriend) items.get(position);
		holder.userCode.setText(friend.getInvitedUserCode());
		holder.date.setText(friend.getInviteDate());
		return convertView;
	}

	/**
	 * Declared static, so holders keep no reference to the adapter.
	 */
	static class ViewHolder {
		TextView userCode;
		TextView date;
	}
}
