/*
 * Hosts a LocalMapDepotFragment under a fixed title and shows or hides the inherited delete button
 * when the fragment asks. The delete button opens a confirmation dialog, and after pictures are
 * deleted a preference flag is set and result code 11 is returned.
 */
package com.dalvenor.lockscreen;

import android.os.Bundle;
import android.view.View;

import com.dalvenor.lockscreen.fragment.LocalMapDepotFragment;
import com.dalvenor.lockscreen.utils.PrefsHelper;
import com.dalvenor.lockscreen.views.ConfirmDialog;

public class LocalMapDepotActivity extends BaseActivity implements
		LocalMapDepotFragment.OnFragmentInteractionListener {
	public static final int RESULT_LOCAL_CHANGED = 801;
	LocalMapDepotFragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_localmapdepot);
		homeDrawable.setProgress(1.0F);
		homeTitle.setText("私人画册");
		fragment = LocalMapDepotFragment.newInstance("", false);
		getSupportFragmentManager().beginTransaction()
				.add(R.id.localmapdepot_framelayout, fragment).commit();
		deleteButton.setOnClickListener(new LocalMapDepotClickListener(this));
	}

	@Override
	public void onHideDelayRequested(int requestCode) {
		switch (requestCode) {
		case 800:
			deleteButton.setVisibility(View.GONE);
			break;
		case 801:
			deleteButton.setVisibility(View.VISIBLE);
			break;
		}
	}

	final void showDeleteConfirm() {
		ConfirmDialog dialog = new ConfirmDialog(this, "提示",
				"确定要删除图片吗？", "确定", "取消");
		dialog.setListener(new LocalMapDepotActionListener(this));
		dialog.show();
	}

	@Override
	public void onPicturesDeleted() {
		// Sets the shared flag for other screens and result code 11 for the caller.
		PrefsHelper.getInstance(this).putBoolean("sf_local_img_change", true);
		setResult(11);
	}

}
