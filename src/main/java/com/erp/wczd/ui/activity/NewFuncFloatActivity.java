/*
 * Lets the user choose which second-level function modules appear in their grid. Selected models
 * are shown in a grid, and unselected ones are shown in a list grouped under their parent module.
 * initData passes mFuncHandler to loadNewFuncList, and any message to that handler reads
 * FuncListUtils' lists, builds the grid adapter and rebuilds the grouped list. Tapping a grid cell
 * moves that model to the unselected list and writes status 0 through FuncListDAO. selectFuncModel
 * does the reverse, allows at most 12 selected models, and inserts or updates a status-1 row. Both
 * moves change the shared select and unselect lists and then regroup the list.
 */
package com.erp.wczd.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.erp.wczd.R;
import com.erp.wczd.db.FuncListDAO;
import com.erp.wczd.model.SecondLevelFuncModel;
import com.erp.wczd.ui.adapter.MyFuncGirdViewAdapter;
import com.erp.wczd.ui.adapter.UnSelectFunctionListAdapter;
import com.erp.wczd.ui.view.MyDefineGridView;
import com.erp.wczd.utils.FuncListUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewFuncFloatActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	MyDefineGridView myGridView;
	MyFuncGirdViewAdapter myFuncGirdViewAdapter;

	UnSelectFunctionListAdapter listAdapter;
	/**
	 * Replaced by a fresh list on every handleUnSelectFunc call, so the empty list made in
	 * initListAdapter only serves until the first load finishes.
	 */
	List<ItemEntity> itemEntities;

	List<SecondLevelFuncModel> allFuncModels;
	List<SecondLevelFuncModel> unselectFuncModels;
	List<SecondLevelFuncModel> selectFuncModels;

	private static final String TAG = "NewFuncFloatActivity";

	ListView myFuncListView;

	/**
	 * Created while the activity is built on the main thread, so the handler posts to the main
	 * looper and can touch views. It ignores the message's contents, and any message causes a full
	 * reload from FuncListUtils.
	 */
	Handler mFuncHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			allFuncModels = FuncListUtils.instance().getAllFuncModels();
			// The grid gets its adapter only here, so the grid has no cells to tap before the
			// first load. This is also what guarantees that selectFuncModels and
			// myFuncGirdViewAdapter are set before unSelectFuncModel uses them.
			splitSelectFunc();
			handleUnSelectFunc();
		}
	};

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_func_float);

		// initView must come first because the load callback uses myGridView and listAdapter,
		// which initView creates.
		initView();
		initData();
	}

	private void initView() {
		myGridView = (MyDefineGridView) findViewById(R.id.my_func_gridview);
		myGridView.setOnItemClickListener(this);

		myFuncListView = (ListView) findViewById(R.id.my_func_listview);

		initListAdapter();

	}

	protected void initData() {

		FuncListUtils.instance().loadNewFuncList(this, mUserInfoModel,
				mFuncHandler);

	}

	private void splitSelectFunc() {
		selectFuncModels = FuncListUtils.instance().getSelectFuncModels();
		myFuncGirdViewAdapter = new MyFuncGirdViewAdapter(this,
				selectFuncModels);
		myGridView.setAdapter(myFuncGirdViewAdapter);
	}

	private void initListAdapter() {

		itemEntities = new ArrayList<>();
		listAdapter = new UnSelectFunctionListAdapter(this, itemEntities);

		myFuncListView.setAdapter(listAdapter);

	}

	/**
	 * Groups unselected models by parent. The key is belongtoid, or the model's own id when
	 * belongtoid is "0" (a top-level model). For example, A(belongtoid "5"), B(belongtoid "5") and
	 * C(id "7", belongtoid "0") give two entities: "5" holding [A, B] and "7" holding [C]. Each
	 * entity's first title is the modelname of its first member.
	 */
	private void handleUnSelectFunc() {

		unselectFuncModels = FuncListUtils.instance().getUnSelectFUncModels();

		itemEntities = new ArrayList<>();
		String belongtoId;
		ItemEntity itemEntity;
		Map<String, ItemEntity> map = new HashMap<>();

		for (SecondLevelFuncModel secondLevelFuncModel : unselectFuncModels) {
			belongtoId = secondLevelFuncModel.getBelongtoid();
			if (belongtoId.equals("0")) {
				belongtoId = secondLevelFuncModel.getId();
			}

			if (map.containsKey(belongtoId)) {
				itemEntity = map.get(belongtoId);
				itemEntity.addFuncModel(secondLevelFuncModel);
			} else {
				itemEntity = new ItemEntity(
						secondLevelFuncModel.getModelname(),
						secondLevelFuncModel.getBelongtoid(),
						secondLevelFuncModel);
				map.put(belongtoId, itemEntity);
			}

		}

		String id;
		allFuncModels = FuncListUtils.instance().getAllFuncModels();

		// Second pass: a top-level model whose id matches a group key supplies that group's title
		// and showorder. A group with no matching top-level model keeps its first member's name
		// and showorder 0.
		for (SecondLevelFuncModel secondLevelFuncModel : allFuncModels) {
			if (secondLevelFuncModel.getBelongtoid().equals("0")) {
				id = secondLevelFuncModel.getId();
				if (map.containsKey(id)) {
					itemEntity = map.get(id);
					itemEntity.setTitle(secondLevelFuncModel.getModelname());
					itemEntity.setShoworder(secondLevelFuncModel.getShoworder());
				}

			}

		}

		// HashMap iteration order is unspecified, so the sort below fixes the display order.
		// Collections.sort is stable, so groups with equal showorder keep the map's order.
		for (ItemEntity itemEntity1 : map.values()) {

			itemEntities.add(itemEntity1);

		}

		Collections.sort(itemEntities);
		listAdapter.setItemEntities(itemEntities);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Log.i(TAG, "id = " + view.getId());

		// The model is found by the tapped cell's view id written as a decimal string, so a cell
		// is only matched when its view id equals a model id.
		unSelectFuncModel(view.getId() + "");

	}

	/**
	 * Scans every selected model and keeps the last one whose id matches. It then moves that model
	 * to the unselected list, refreshes both views and stores status 0 for that id.
	 */
	private void unSelectFuncModel(String viewId) {

		SecondLevelFuncModel model = null;

		for (SecondLevelFuncModel secondLevelFuncModel : selectFuncModels) {
			if (secondLevelFuncModel.getId().equals(viewId)) {
				model = secondLevelFuncModel;
			}
		}

		model.setSelect(false);

		selectFuncModels.remove(model);
		unselectFuncModels.add(model);
		myFuncGirdViewAdapter.setSelectModels(selectFuncModels);
		handleUnSelectFunc();
		new FuncListDAO(this).updateStatusById(viewId, 0);

	}

	public void selectFuncModel(String viewId) {

		// The check runs before any change. With 12 or more already selected, it shows a centered
		// toast and leaves the lists and the database untouched.
		if (selectFuncModels.size() >= 12) {
			Toast toast = Toast.makeText(NewFuncFloatActivity.this,
					"您已经选择超过12个模块", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return;
		}

		SecondLevelFuncModel model = null;
		for (SecondLevelFuncModel secondLevelFuncModel : unselectFuncModels) {
			if (secondLevelFuncModel.getId().equals(viewId)) {
				model = secondLevelFuncModel;
			}
		}

		model.setSelect(true);
		unselectFuncModels.remove(model);
		selectFuncModels.add(model);
		myFuncGirdViewAdapter.setSelectModels(selectFuncModels);
		handleUnSelectFunc();

		// 插入数据库或更新数据库
		FuncListDAO dao = new FuncListDAO(this);
		// A status of -1 is taken to mean that no row exists for this id, so a row is inserted.
		// Any other value has its status updated to 1.
		int status = dao.queryFuncSelectById(viewId);
		if (status == -1) {
			dao.insertFunc(viewId, 1);
		} else {
			dao.updateStatusById(viewId, 1);
		}

	}

	public void doBack(View view) {

		finish();

	}

	/**
	 * Back presses and doBack both end here, so the caller always receives result code 1001.
	 */
	@Override
	public void finish() {
		setResult(1001);
		super.finish();
	}

	/**
	 * One group row in the unselected list: a parent title, its sort order and the member models.
	 * Instances are rebuilt from scratch on every regroup.
	 */
	public class ItemEntity implements Comparable<ItemEntity> {

		private String title;
		private String belongtoid;
		private int showorder;
		private List<SecondLevelFuncModel> models;

		/**
		 * Starts the group with its first member. showorder stays 0 until the second pass in
		 * handleUnSelectFunc sets it.
		 */
		public ItemEntity(String title, String belongtoid,
				SecondLevelFuncModel model) {
			super();
			this.title = title;
			this.belongtoid = belongtoid;
			models = new ArrayList<>();

			models.add(model);
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getBelongtoid() {
			return belongtoid;
		}

		public void setBelongtoid(String belongtoid) {
			this.belongtoid = belongtoid;
		}

		public int getShoworder() {
			return showorder;
		}

		public void setShoworder(int showorder) {
			this.showorder = showorder;
		}

		public void addFuncModel(SecondLevelFuncModel model) {
			models.add(model);
		}

		public List<SecondLevelFuncModel> getModels() {
			return models;
		}

		public void setModels(List<SecondLevelFuncModel> models) {
			this.models = models;
		}

		@Override
		public int compareTo(@NonNull ItemEntity other) {
			return showorder < other.showorder ? -1
					: (showorder == other.showorder ? 0 : 1);
		}

	}

}
