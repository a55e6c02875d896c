/*
 * Single-ListView file browser that returns a chosen path. The files list holds the File behind
 * each row, in the same order as the names given to the adapter, so a tap's position indexes it
 * directly. Tapping a directory relists it. Tapping a file, or long-pressing a directory when that
 * is allowed, returns its path with RESULT_OK and finishes.
 */
package com.velnevik.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 文件列表：从 START_PATH 开始浏览，点目录进入，点文件返回其路径（RESULT_PATH）。
 * CAN_SELECT_DIR 为 true 时长按目录返回该目录。
 */
public class FileDialogActivity extends Activity {

	public static final String START_PATH = "START_PATH";
	public static final String CAN_SELECT_DIR = "CAN_SELECT_DIR";
	public static final String RESULT_PATH = "RESULT_PATH";

	private ListView listView;
	private List<File> files = new ArrayList<File>();
	private boolean canSelectDir;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Picking a directory stays off unless the caller passes CAN_SELECT_DIR as true.
		canSelectDir = getIntent().getBooleanExtra(CAN_SELECT_DIR, false);
		String start = getIntent().getStringExtra(START_PATH);
		listView = new ListView(this);
		setContentView(listView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				File f = files.get(position);
				if (f.isDirectory()) {
					showDir(f);
				} else {
					pick(f);
				}
			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				File f = files.get(position);
				if (canSelectDir && f.isDirectory()) {
					pick(f);
					return true;
				}
				// Returning false leaves the long press unconsumed.
				return false;
			}
		});
		// Without START_PATH, browsing starts at the filesystem root.
		showDir(new File(start == null ? "/" : start));
	}

	/** 列出目录内容，第一行为上级目录 */
	private void showDir(File dir) {
		setTitle(dir.getPath());
		files.clear();
		List<String> names = new ArrayList<String>();
		// The root has no parent, so it gets no ../ row; everywhere else, row 0 leads up one
		// level.
		if (dir.getParentFile() != null) {
			files.add(dir.getParentFile());
			names.add("../");
		}
		File[] children = dir.listFiles();
		// listFiles returns null for a path that is not a directory or cannot be read, which
		// leaves only the ../ row.
		if (children != null) {
			// File's natural order compares path names, so directories and files are interleaved
			// rather than grouped.
			Arrays.sort(children);
			for (File f : children) {
				files.add(f);
				names.add(f.isDirectory() ? f.getName() + "/" : f.getName());
			}
		}
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}

	private void pick(File f) {
		Intent data = new Intent();
		data.putExtra(RESULT_PATH, f.getPath());
		setResult(RESULT_OK, data);
		finish();
	}
}
