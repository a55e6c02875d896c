/*
 * Holds one lazily created, shared contractFilter. getPersonInstance builds it when the static
 * field is null, and distroyContractFilter resets the field so the next call builds a new one.
 */
package com.valsalia.common;

import com.valsalia.model.contractFilter;

public class BeanFactory {

	private static contractFilter contractfilter = null;

	public static contractFilter getPersonInstance() {
		if (contractfilter == null) {
			System.out.println("新建");
			contractfilter = new contractFilter();

		}
		System.out.println("存在");
		return contractfilter;
	}

	public static void distroyContractFilter() {
		contractfilter = null;
		System.gc();
	}

}
