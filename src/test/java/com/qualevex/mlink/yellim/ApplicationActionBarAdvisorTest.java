/*
 * Builds ApplicationActionBarAdvisor's cool bar on a plain shell without a workbench. It then
 * checks that picking an account in the shop combo logs in to MarketStandIn exactly once with that
 * account, whose password and API key contain commas. A proxy configurer that answers null and an
 * intro action planted by reflection let fillCoolBar run.
 */
package com.qualevex.mlink.yellim;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import market.MarketStandIn;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.CoolBarManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.junit.jupiter.api.Test;

/** 툴바의 쇼핑몰 콤보: 계정을 고르면 그 계정으로 로그인한다 (스탠드인 + MariaDB). */
class ApplicationActionBarAdvisorTest {

	/** 워크벤치 없이 툴바를 채울 때 makeActions 대신 넣는 시작화면 동작 */
	static class IntroAction extends Action implements ActionFactory.IWorkbenchAction {
		/**
		 * Nothing to release; the interface requires the method.
		 */
		public void dispose() {}
	}

	/**
	 * Depth-first search of the control tree; returns the first Combo found, or null.
	 */
	static Combo combo(Control control) {
		if (control instanceof Combo c) return c;
		if (control instanceof Composite parent)
			for (Control child : parent.getChildren()) {
				Combo found = combo(child);
				if (found != null) return found;
			}
		return null;
	}

	@Test
	void shopComboLogsTheChosenAccountInEvenWithACommaInItsPassword() throws Exception {
		MarketStandIn standIn = MarketStandIn.startForTests();
		standIn.reset();
		// The seller registered in MarketStandIn matches the database row inserted below, so the
		// login can succeed.
		standIn.put("seller | market=11st | id=comma11st | pw=pa,ss11 | apikey=key,11");
		TestSupport.resetDatabase();
		TestSupport.update("INSERT INTO shoppingmall (COMPNO, SHOPCD, SHOPSEQ, SHOPNM, SHOPURL, SHOPPINGID, PASSWORD, NICKNM1, APIKEY) "
				+ "VALUES ('4', 'shop0003', 1, '11번가', 'http://soffice.11st.co.kr', 'comma11st', 'pa,ss11', '11번가', 'key,11')");

		Shell shell = new Shell(Display.getDefault());
		try {
			// Every configurer method returns null.
			IActionBarConfigurer configurer = (IActionBarConfigurer) Proxy.newProxyInstance(getClass().getClassLoader(),
					new Class<?>[] { IActionBarConfigurer.class }, (proxy, method, args) -> null);
			ApplicationActionBarAdvisor advisor = new ApplicationActionBarAdvisor(configurer);
			// makeActions is not run, so introAction is set by reflection before fillCoolBar.
			Field intro = ApplicationActionBarAdvisor.class.getDeclaredField("introAction");
			intro.setAccessible(true);
			intro.set(advisor, new IntroAction());
			CoolBarManager coolBar = new CoolBarManager(SWT.FLAT);
			advisor.fillCoolBar(coolBar);
			coolBar.createControl(shell);
			coolBar.update(true);

			Combo shop = combo(shell);
			assertEquals("11번가-11번가(comma11st)", shop.getItem(1));
			shop.select(1);
			// SWT's select() sends no Selection event, so the listeners are notified by hand.
			shop.notifyListeners(SWT.Selection, new Event());
			assertEquals(1, standIn.logins("11st", "comma11st"));
		} finally {
			// Disposed in finally so a failed assertion does not leak the shell.
			shell.dispose();
		}
	}
}
