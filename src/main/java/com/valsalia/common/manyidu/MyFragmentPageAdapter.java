/*
 * Supplies one fragment per survey page, num pages in all, each built from the partGradeList of
 * the matching arrayList entry. getItem labels a page's questions before it creates the fragment.
 * Entries whose parentId is 0 are main questions, numbered Q1, Q2 and so on across all pages.
 * Other entries are sub-questions, numbered under the latest main question. num must not exceed
 * the size of arrayList.
 */
package com.valsalia.common.manyidu;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/*
 * 创建滑动列表和设置导航按钮个数
 */
public class MyFragmentPageAdapter extends FragmentPagerAdapter {
	/**
	 * n, j, str, numname and tarrayList are scratch state rewritten by each getItem call.
	 */
	private int n;
	private int j;
	private int[] len;
	private int num;
	private String[] numname;
	private String str;
	private ArrayList<HashMap<String, Object>> arrayList;
	private ArrayList<HashMap<String, Object>> tarrayList;

	public MyFragmentPageAdapter(FragmentManager fm, int num,ArrayList<HashMap<String, Object>> arrayList) {
		super(fm);
		this.num = num;
		this.arrayList = arrayList;
	}

	@Override
	public int getCount() {

		return num;
	}

	@Override
	public Fragment getItem(int position) {

		tarrayList=(ArrayList<HashMap<String, Object>>) arrayList.get(position).get("partGradeList");
		numname = new String[tarrayList.size()];
		// Questions are numbered across pages: count the main questions of the pages before this one.
		n = 0;
		for (int p = 0; p < position; p++) {
			for (HashMap<String, Object> part : (ArrayList<HashMap<String, Object>>) arrayList.get(p).get("partGradeList")) {
				// String.valueOf lets parentId be stored as a number or a string; a missing
				// parentId reads as null and counts as a sub-question.
				if (String.valueOf(part.get("parentId")).equals("0")) {
					n++;
				}
			}
		}
		// For example, if earlier pages hold two main questions and this page's parentIds are 0,
		// 3, 3, 0, the labels are Q3, Q3_1, Q3_2 and Q4.
		for (int i = 0; i < tarrayList.size(); i++) {
			if (String.valueOf(tarrayList.get(i).get("parentId")).equals("0")) {
				n++;
				str = "Q" + (n);
				j = 0;
			} else {
				j++;
				str = "Q" + (n)+"_" + j;
			}
			numname[i] = str;
		}
		
		return MyFragment.newInstance(position, numname);

	}

}
