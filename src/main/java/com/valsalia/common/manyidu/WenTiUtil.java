/*
 * Holds the question texts of the fixed satisfaction survey as static arrays, one per section, in
 * display order. Every array except caigouyiyuan is read from string resources when the class is
 * initialised. The resources come from the running Application, found through reflection, so the
 * class must first be used while an application exists; otherwise initialisation throws and the
 * class cannot be used afterwards.
 */
package com.valsalia.common.manyidu;

import android.app.Application;
import android.content.res.Resources;

import com.valsalia.R;

/**
 * 满意度调查固定问题（旧版问卷页面使用），每个数组是一部分的问题，按显示顺序排列。
 * 题目取自同名的字符串资源（gangcaizhiliangtwo_*、gonghuonengli_*、fuwuzhiliang_*、fuwuzhiliangtwo_*、
 * xiaoshoujiage_*）；采购意愿没有对应的资源。
 */
public class WenTiUtil {

	/** 第四部分：钢材质量Ⅱ */
	public static String[] gangcai2 = texts(R.string.gangcaizhiliangtwo_one, R.string.gangcaizhiliangtwo_two,
			R.string.gangcaizhiliangtwo_three, R.string.gangcaizhiliangtwo_four, R.string.gangcaizhiliangtwo_five,
			R.string.gangcaizhiliangtwo_six, R.string.gangcaizhiliangtwo_seven, R.string.gangcaizhiliangtwo_eight,
			R.string.gangcaizhiliangtwo_nine, R.string.gangcaizhiliangtwo_teen, R.string.gangcaizhiliangtwo_eleven,
			R.string.gangcaizhiliangtwo_twelve, R.string.gangcaizhiliangtwo_thirteen, R.string.gangcaizhiliangtwo_fourteen,
			R.string.gangcaizhiliangtwo_fifteen, R.string.gangcaizhiliangtwo_sixteen, R.string.gangcaizhiliangtwo_seventeen,
			R.string.gangcaizhiliangtwo_eighteen, R.string.gangcaizhiliangtwo_nineteen, R.string.gangcaizhiliangtwo_twenty);

	/** 第五部分：供货能力 */
	public static String[] gonghuonengli = texts(R.string.gonghuonengli_one, R.string.gonghuonengli_two,
			R.string.gonghuonengli_three, R.string.gonghuonengli_four, R.string.gonghuonengli_five);

	/** 第六部分：服务质量Ⅰ */
	public static String[] fuwuzhil = texts(R.string.fuwuzhiliang_a, R.string.fuwuzhiliang_b, R.string.fuwuzhiliang_c,
			R.string.fuwuzhiliang_d, R.string.fuwuzhiliang_e, R.string.fuwuzhiliang_f, R.string.fuwuzhiliang_g,
			R.string.fuwuzhiliang_h, R.string.fuwuzhiliang_i, R.string.fuwuzhiliang_j, R.string.fuwuzhiliang_k,
			R.string.fuwuzhiliang_l, R.string.fuwuzhiliang_m, R.string.fuwuzhiliang_n, R.string.fuwuzhiliang_o);

	/** 第七部分：服务质量Ⅱ */
	public static String[] fuwuzhiltwo = texts(R.string.fuwuzhiliangtwo_a, R.string.fuwuzhiliangtwo_b,
			R.string.fuwuzhiliangtwo_c, R.string.fuwuzhiliangtwo_d, R.string.fuwuzhiliangtwo_e, R.string.fuwuzhiliangtwo_f,
			R.string.fuwuzhiliangtwo_g, R.string.fuwuzhiliangtwo_h, R.string.fuwuzhiliangtwo_i, R.string.fuwuzhiliangtwo_j,
			R.string.fuwuzhiliangtwo_k, R.string.fuwuzhiliangtwo_l, R.string.fuwuzhiliangtwo_m, R.string.fuwuzhiliangtwo_n,
			R.string.fuwuzhiliangtwo_o, R.string.fuwuzhiliangtwo_p, R.string.fuwuzhiliangtwo_q, R.string.fuwuzhiliangtwo_r,
			R.string.fuwuzhiliangtwo_s);

	/** 第八部分：销售价格 */
	public static String[] xiaoshoujiage = texts(R.string.xiaoshoujiage_a, R.string.xiaoshoujiage_b,
			R.string.xiaoshoujiage_c);

	/** 第九部分：采购意愿 */
	public static String[] caigouyiyuan = { "今后继续采购我司钢材的意愿", "增加采购量的意愿", "采购我司新产品的意愿",
			"向他人推荐我司钢材的意愿" };

	/** The texts of these string resources, read from the running application (the pages are open by then). */
	private static String[] texts(int... ids) {
		Resources res;
		try {
			// The static initialisers have no Context, so ActivityThread.currentApplication is
			// called by reflection. If it returns null, the getResources call throws inside the
			// try and ends up in the catch.
			res = ((Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null))
					.getResources();
		} catch (Exception e) {
			// Any failure, such as a missing method or a null application, becomes this one
			// exception; during class initialisation it surfaces as an
			// ExceptionInInitializerError.
			throw new IllegalStateException("no application to read the questions from", e);
		}
		// The result keeps the order of the ids, so question i of a section is the i-th resource
		// passed; for example, gonghuonengli_three lands at index 2.
		String[] texts = new String[ids.length];
		for (int i = 0; i < ids.length; i++) {
			// getString throws Resources.NotFoundException if the running package lacks an id.
			texts[i] = res.getString(ids[i]);
		}
		return texts;
	}
}
