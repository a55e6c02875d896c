/*
 * Checks More_change as the unit picker after login. With a logged-in session in ObjectStores and
 * index_mark set to khfw, it fills its list from two server requests. Picking a unit stores that
 * unit's codes in ObjectStores and opens Khfw_indexActivity.
 */
package com.valsalia.gd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.widget.TextView;

import com.andframework.common.ObjectStores;
import com.andframework.ui.CustomListView;
import com.valsalia.R;
import com.valsalia.TestSupport;
import com.valsalia.khfw.Khfw_indexActivity;

@RunWith(RobolectricTestRunner.class)
public class More_changeTest {

	@Before
	public void loggedInAsDemo() {
		TestSupport.startServer();
		ObjectStores.getInst().putObject("companyCode", "C10001");
		ObjectStores.getInst().putObject("parameter_userid", "C10001");
		ObjectStores.getInst().putObject("parameter_usertokenid", "TK-DEMO-0001");
		// segNo starts empty, so the SU02 checked later can only come from the pick.
		ObjectStores.getInst().putObject("segNo", "");
		RuntimeEnvironment.getApplication().getSharedPreferences("index_mark", Context.MODE_PRIVATE).edit()
				.putString("index", "khfw").commit();
	}

	@Test
	public void pickingAUnitStoresItAndOpensCustomerService() {
		More_change change = Robolectric.buildActivity(More_change.class).setup().get();
		CustomListView list = (CustomListView) change.findViewById(R.id.fw_rowslist);
		// one contract window of the first request, two units of the second, after the header
		TestSupport.waitFor(() -> list.getCount() == 4);
		// Row 3 is the second unit; getView builds that row here so its text2 label can be read.
		assertEquals("华南服务中心", ((TextView) list.getAdapter().getView(3, null, list).findViewById(R.id.text2))
				.getText().toString());
		list.performItemClick(null, 3, 3);
		TestSupport.waitFor(() -> shadowOf(change).peekNextStartedActivity() != null);
		assertEquals(Khfw_indexActivity.class.getName(),
				shadowOf(change).getNextStartedActivity().getComponent().getClassName());
		assertEquals("SU02", ObjectStores.getInst().getObject("segNo"));
		assertEquals("CU10002", ObjectStores.getInst().getObject("customerId"));
		// Along with segNo and customerId, the pick sets index_sign to 2.
		assertEquals("2", ObjectStores.getInst().getObject("index_sign"));
	}
}
